/*
 * Holds final references to this layout's views: an included toolbar binding, a spinner, labels,
 * two relative-layout rows and a next button. The protected constructor stores these after
 * ViewDataBinding receives the binding component, root and local field count.
 */
package com.evlaren.notifyme.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDeviceBinding extends ViewDataBinding {
  @NonNull
  public final CustomToolBarBinding customToolBar;

  @NonNull
  public final RelativeLayout deviceNameRelative;

  @NonNull
  public final Spinner deviceNameSpinner;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final RelativeLayout deviceNumberRelative;

  /**
   * deviceNumberTV and deviceNumberTv differ only in letter case, yet they are separate fields
   * bound to different views, so a case slip compiles and silently uses the other view.
   */
  @NonNull
  public final TextView deviceNumberTV;

  @NonNull
  public final TextView deviceNumberTv;

  @NonNull
  public final TextView nxtBtn;

  @NonNull
  public final CoordinatorLayout topContainer;

  protected ActivityDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomToolBarBinding customToolBar, RelativeLayout deviceNameRelative, Spinner deviceNameSpinner,
      TextView deviceNameTv, RelativeLayout deviceNumberRelative, TextView deviceNumberTV,
      TextView deviceNumberTv, TextView nxtBtn, CoordinatorLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customToolBar = customToolBar;
    this.deviceNameRelative = deviceNameRelative;
    this.deviceNameSpinner = deviceNameSpinner;
    this.deviceNameTv = deviceNameTv;
    this.deviceNumberRelative = deviceNumberRelative;
    this.deviceNumberTV = deviceNumberTV;
    this.deviceNumberTv = deviceNumberTv;
    this.nxtBtn = nxtBtn;
    this.topContainer = topContainer;
  }
}
