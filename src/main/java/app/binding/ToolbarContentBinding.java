/*
 * Holds the views of a screen that places a toolbar include above header, profile, content, footer
 * and bottom RelativeLayouts, with TextViews for names, email, group and device details. The
 * protected constructor forwards the component, root and local field count to ViewDataBinding and
 * then fills each final field once.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarContentBinding extends ViewDataBinding {

  /**
   * Arguments bind by position, and this parameter order differs from the order of the assignments
   * below. A subclass must therefore follow the parameter list, not the field list, when passing
   * views; two swapped TextViews would still compile.
   */
  protected ToolbarContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView userNameText, TextView deviceNameText, CustomToolbarBinding toolbar,
      TextView emailView, RelativeLayout profileLayout, RelativeLayout bottomLayout,
      RelativeLayout footerLayout, TextView nameView, TextView userGroupText, RelativeLayout headerLayout,
      TextView subtitleView, TextView titleView, RelativeLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.toolbar = toolbar;
    this.deviceNameText = deviceNameText;
    this.profileLayout = profileLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.nameView = nameView;
    this.emailView = emailView;
    this.contentLayout = contentLayout;
    this.userGroupText = userGroupText;
    this.userNameText = userNameText;
    this.bottomLayout = bottomLayout;
  }

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final CustomToolbarBinding toolbar;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView emailView;

  @NonNull
  public final TextView userGroupText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout bottomLayout;
}
