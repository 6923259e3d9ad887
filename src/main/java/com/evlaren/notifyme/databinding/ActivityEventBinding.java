/*
 * Gives typed, final access to the views of the event layout. Accept, reject and close each have a
 * relative layout, an image and a label, and there is also an nfcRL layout with nfcTv. The rest
 * are the title and user and device labels, the main and top layouts, and an included toolbar
 * binding. The protected constructor passes the binding component, root and local field count to
 * ViewDataBinding, then stores each of its eighteen view arguments.
 */
package com.evlaren.notifyme.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityEventBinding extends ViewDataBinding {
  @NonNull
  public final ImageView acceptImg;

  @NonNull
  public final RelativeLayout acceptRL;

  @NonNull
  public final TextView acceptTv;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final TextView closeTv;

  /**
   * This is a nested binding for an included layout, not a view, so its own views are reached
   * through it.
   */
  @NonNull
  public final CustomToolBarBinding customToolBar;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final RelativeLayout mainRl;

  @NonNull
  public final RelativeLayout nfcRL;

  @NonNull
  public final TextView nfcTv;

  @NonNull
  public final ImageView rejectImg;

  @NonNull
  public final RelativeLayout rejectRL;

  @NonNull
  public final TextView rejectTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final TextView userGRoupTV;

  @NonNull
  public final TextView userNameTv;

  /**
   * The parameters follow field-name order, so each group such as acceptImg, acceptRL and acceptTv
   * sits together. Same-typed arguments could be swapped without a compile error.
   */
  protected ActivityEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView acceptImg, RelativeLayout acceptRL, TextView acceptTv, ImageView closeImg,
      RelativeLayout closeRL, TextView closeTv, CustomToolBarBinding customToolBar,
      TextView deviceNameTv, RelativeLayout mainRl, RelativeLayout nfcRL, TextView nfcTv,
      ImageView rejectImg, RelativeLayout rejectRL, TextView rejectTv, TextView titleTv,
      RelativeLayout topContainer, TextView userGRoupTV, TextView userNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptImg = acceptImg;
    this.acceptRL = acceptRL;
    this.acceptTv = acceptTv;
    this.closeImg = closeImg;
    this.closeRL = closeRL;
    this.closeTv = closeTv;
    this.customToolBar = customToolBar;
    this.deviceNameTv = deviceNameTv;
    this.mainRl = mainRl;
    this.nfcRL = nfcRL;
    this.nfcTv = nfcTv;
    this.rejectImg = rejectImg;
    this.rejectRL = rejectRL;
    this.rejectTv = rejectTv;
    this.titleTv = titleTv;
    this.topContainer = topContainer;
    this.userGRoupTV = userGRoupTV;
    this.userNameTv = userNameTv;
  }
}
