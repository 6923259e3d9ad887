/*
 * Holds final references to sixteen views of a main screen, each set once by the constructor: six
 * images, six relative layouts and four text views. A subclass finds the views and calls the
 * constructor, and ViewDataBinding provides the rebind lifecycle around them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MainContentBinding extends ViewDataBinding {
  public final ImageView imageArrow;

  public final ImageView imageBadge;

  public final ImageView imageCheck;

  public final ImageView backIcon;

  public final ImageView imageIcon;

  public final ImageView imageLogo;

  public final RelativeLayout rowDetail;

  public final RelativeLayout rowLanguage;

  public final RelativeLayout machineEventTile;

  public final RelativeLayout venueEventTile;

  public final RelativeLayout thirdPartyTile;

  public final RelativeLayout titleBar;

  public final TextView textFooter;

  public final TextView textSubtitle;

  public final TextView textTitle;

  public final TextView textValue;

  /**
   * Arguments are matched by position, and their order is not the field order. The second
   * parameter is textFooter and the last is imageLogo, so a subclass must follow this list
   * exactly.
   */
  protected MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageArrow, TextView textFooter, ImageView imageBadge, ImageView imageCheck,
      RelativeLayout rowDetail, ImageView backIcon, RelativeLayout rowLanguage,
      ImageView imageIcon, RelativeLayout machineEventTile, RelativeLayout venueEventTile,
      RelativeLayout thirdPartyTile, TextView textSubtitle, TextView textTitle,
      RelativeLayout titleBar, TextView textValue, ImageView imageLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageArrow = imageArrow;
    this.imageBadge = imageBadge;
    this.imageCheck = imageCheck;
    this.backIcon = backIcon;
    this.imageIcon = imageIcon;
    this.imageLogo = imageLogo;
    this.rowDetail = rowDetail;
    this.rowLanguage = rowLanguage;
    this.machineEventTile = machineEventTile;
    this.venueEventTile = venueEventTile;
    this.thirdPartyTile = thirdPartyTile;
    this.titleBar = titleBar;
    this.textFooter = textFooter;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.textValue = textValue;
  }
}
