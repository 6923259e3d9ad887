/*
 * Holds final references to a toolbar, its icon and its title text, each assigned once by a
 * subclass that finds them in the inflated layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
  public final ImageView icon;

  public final Toolbar toolbar;

  public final TextView title;

  protected ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, Toolbar toolbar, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.toolbar = toolbar;
    this.title = title;
  }
}
