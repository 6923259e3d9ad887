/*
 * Holds direct references to the views of a form built from RelativeLayouts. These are four
 * RelativeLayouts including the root, five TextViews, one EditText and an included toolbar
 * binding. The constructor passes the component, root and local field count to ViewDataBinding and
 * stores each view in a public final field, in the order RelativeFormBindingImpl passes them.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeFormBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout categoryPanel;

  @NonNull
  public final EditText categoryTabTitle;

  @NonNull
  public final CustomToolbarBinding customToolBar;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final RelativeLayout modifiedPanel;

  @NonNull
  public final TextView modifiedTime;

  @NonNull
  public final RelativeLayout sizePanel;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView userGroupText;

  @NonNull
  public final TextView userNameText;

  /**
   * Views bind by position, and the five TextView parameters in particular can be swapped without
   * a compile error or a failed cast. No argument is null-checked.
   */
  protected RelativeFormBinding(Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, RelativeLayout categoryPanel,
      EditText categoryTabTitle, CustomToolbarBinding customToolBar, TextView deviceNameText,
      RelativeLayout modifiedPanel, TextView modifiedTime, RelativeLayout sizePanel,
      TextView sizeText, RelativeLayout rootLayout, TextView userGroupText,
      TextView userNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryPanel = categoryPanel;
    this.categoryTabTitle = categoryTabTitle;
    this.customToolBar = customToolBar;
    this.deviceNameText = deviceNameText;
    this.modifiedPanel = modifiedPanel;
    this.modifiedTime = modifiedTime;
    this.sizePanel = sizePanel;
    this.sizeText = sizeText;
    this.rootLayout = rootLayout;
    this.userGroupText = userGroupText;
    this.userNameText = userNameText;
  }
}
