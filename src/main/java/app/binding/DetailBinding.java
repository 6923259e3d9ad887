/*
 * Keeps final references to eight views of one screen, each assigned once in the constructor. The
 * base ViewDataBinding supplies the rebind lifecycle, and a subclass looks the views up and passes
 * them in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {
  public final ImageView setupButton;

  public final ImageView logoImage;

  public final ImageView appIconImage;

  public final RelativeLayout rootLayout;

  public final RelativeLayout headerLayout;

  public final TextView signInButton;

  public final TextView textFooter;

  public final TextView textHeader;

  /**
   * The parameters are in a different order from the fields, so callers must pass views
   * positionally in exactly this sequence.
   */
  protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textFooter, ImageView setupButton, ImageView logoImage, TextView textHeader,
      ImageView appIconImage, TextView signInButton, RelativeLayout rootLayout,
      RelativeLayout headerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.setupButton = setupButton;
    this.logoImage = logoImage;
    this.appIconImage = appIconImage;
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.signInButton = signInButton;
    this.textFooter = textFooter;
    this.textHeader = textHeader;
  }
}
