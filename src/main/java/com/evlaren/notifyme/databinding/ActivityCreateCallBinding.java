package com.evlaren.notifyme.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityCreateCallBinding extends ViewDataBinding {
  @NonNull
  public final Spinner callTypeSp;

  /**
   * This is a nested binding for an included toolbar layout rather than a plain view, so the
   * toolbar's own views are reached through it.
   */
  @NonNull
  public final CustomToolBarBinding customToolBar;

  @NonNull
  public final EditText descripionET;

  @NonNull
  public final RelativeLayout deviceNameRelative;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final TextView deviceNumberTv;

  @NonNull
  public final RelativeLayout machineNoRelative;

  @NonNull
  public final Spinner machineNoSp;

  @NonNull
  public final TextView machineNoTv;

  @NonNull
  public final TextView nxtBtn;

  @NonNull
  public final CoordinatorLayout topContainer;

  /**
   * Each argument is stored exactly as given, and because the fields are final, a binding's views
   * cannot be replaced after construction.
   */
  protected ActivityCreateCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner callTypeSp, CustomToolBarBinding customToolBar, EditText descripionET,
      RelativeLayout deviceNameRelative, TextView deviceNameTv, TextView deviceNumberTv,
      RelativeLayout machineNoRelative, Spinner machineNoSp, TextView machineNoTv, TextView nxtBtn,
      CoordinatorLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callTypeSp = callTypeSp;
    this.customToolBar = customToolBar;
    this.descripionET = descripionET;
    this.deviceNameRelative = deviceNameRelative;
    this.deviceNameTv = deviceNameTv;
    this.deviceNumberTv = deviceNumberTv;
    this.machineNoRelative = machineNoRelative;
    this.machineNoSp = machineNoSp;
    this.machineNoTv = machineNoTv;
    this.nxtBtn = nxtBtn;
    this.topContainer = topContainer;
  }
}
