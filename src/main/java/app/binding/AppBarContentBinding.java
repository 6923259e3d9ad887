/*
 * Holds direct references to the views of an app bar layout: an included toolbar binding, eight
 * TextViews and the AppBarLayout itself. The constructor hands the binding component, root view
 * and local field count to ViewDataBinding, then stores each view once in a public final field.
 * AppBarContentBindingImpl supplies these views in parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarContentBinding extends ViewDataBinding {
  @NonNull
  public final CustomToolbarBinding customToolBar;

  @NonNull
  public final TextView sectorCountText;

  @NonNull
  public final TextView mifareTypeText;

  @NonNull
  public final TextView groupText;

  @NonNull
  public final TextView tagIdText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView tagNumberText;

  @NonNull
  public final TextView techListText;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Arguments are matched by position, so the subclass's argument list must keep this exact order.
   * Eight parameters share the TextView type, so swapping two of them still compiles but binds the
   * wrong views. No argument is null-checked, because the NonNull marks only inform tools.
   */
  protected AppBarContentBinding(Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, CustomToolbarBinding customToolBar,
      TextView sectorCountText, TextView mifareTypeText, TextView groupText,
      TextView tagIdText, TextView messageText, TextView sizeText,
      TextView tagNumberText, TextView techListText, AppBarLayout appBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customToolBar = customToolBar;
    this.sectorCountText = sectorCountText;
    this.mifareTypeText = mifareTypeText;
    this.groupText = groupText;
    this.tagIdText = tagIdText;
    this.messageText = messageText;
    this.sizeText = sizeText;
    this.tagNumberText = tagNumberText;
    this.techListText = techListText;
    this.appBar = appBar;
  }
}
