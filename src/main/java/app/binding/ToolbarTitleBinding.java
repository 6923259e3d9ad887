/*
 * Holds final references to a toolbar and its icon, title and subtitle views, each assigned once
 * from positional constructor arguments.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarTitleBinding extends ViewDataBinding {
  public final ImageView imageIcon;

  public final Toolbar toolbar;

  public final TextView textSubtitle;

  public final TextView textTitle;

  /**
   * The two text views come subtitle first, then title, so swapping the arguments puts each view
   * in the other's field.
   */
  protected ToolbarTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageIcon, Toolbar toolbar, TextView textSubtitle, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.toolbar = toolbar;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }
}
