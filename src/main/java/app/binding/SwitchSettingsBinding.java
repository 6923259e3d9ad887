/*
 * Holds final references to a settings screen's switch, three text views and the binding of an
 * included toolbar. Each is assigned once from positional constructor arguments.
 */
package app.binding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SwitchSettingsBinding extends ViewDataBinding {
  public final TextView textDetail;

  public final TextView textSubtitle;

  public final TextView textTitle;

  /**
   * A nested binding, so the toolbar's views are reached through this field rather than directly.
   */
  public final CustomToolbarBinding toolbarInclude;

  public final Switch switchEnable;

  protected SwitchSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textDetail, CustomToolbarBinding toolbarInclude, TextView textSubtitle,
      TextView textTitle, Switch switchEnable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textDetail = textDetail;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.toolbarInclude = toolbarInclude;
    this.switchEnable = switchEnable;
  }
}
