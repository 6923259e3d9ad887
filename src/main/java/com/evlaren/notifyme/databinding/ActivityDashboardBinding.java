/*
 * Exposes the views of the dashboard layout as public final fields. These are image views and
 * relative layouts, plus text views such as userNameTv, deviceNameTv, emailLogBtn and
 * versionNumberTv. A subclass resolves every view and passes them all to the protected
 * constructor. That constructor first hands the binding component, root and local field count to
 * ViewDataBinding and then assigns each field once.
 */
package com.evlaren.notifyme.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDashboardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView changePassImg;

  @NonNull
  public final RelativeLayout complianceRl;

  @NonNull
  public final RelativeLayout createcall;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final TextView emailLogBtn;

  @NonNull
  public final RelativeLayout eventHistoryRl;

  @NonNull
  public final ImageView eventIMg;

  @NonNull
  public final RelativeLayout eventRl;

  @NonNull
  public final ImageView iconCompliance;

  @NonNull
  public final ImageView imgNFC;

  @NonNull
  public final RelativeLayout incidentRegRl;

  @NonNull
  public final ImageView incodentRegIcon;

  /**
   * logoutIV and logoutImg are two distinct image views with separate ids, so code that handles a
   * logout view must pick the one that is meant.
   */
  @NonNull
  public final ImageView logoutIV;

  @NonNull
  public final ImageView logoutImg;

  @NonNull
  public final ImageView myEventIMg;

  @NonNull
  public final RelativeLayout notifyGrupRl;

  @NonNull
  public final ImageView notifyImg;

  @NonNull
  public final ImageView soundIMg;

  @NonNull
  public final RelativeLayout soundRl;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final TextView versionNumberTv;

  @NonNull
  public final ImageView zoneIMg;

  @NonNull
  public final RelativeLayout zoneRl;

  /**
   * The twenty-five view parameters are sorted by field name, not by their place in the layout, so
   * each view must be passed in the position of its parameter. Same-typed neighbours such as
   * changePassImg and eventIMg would still compile if swapped, but they would bind the wrong
   * views.
   */
  protected ActivityDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView changePassImg, RelativeLayout complianceRl, RelativeLayout createcall,
      TextView deviceNameTv, TextView emailLogBtn, RelativeLayout eventHistoryRl, ImageView eventIMg,
      RelativeLayout eventRl, ImageView iconCompliance, ImageView imgNFC,
      RelativeLayout incidentRegRl, ImageView incodentRegIcon, ImageView logoutIV,
      ImageView logoutImg, ImageView myEventIMg, RelativeLayout notifyGrupRl, ImageView notifyImg,
      ImageView soundIMg, RelativeLayout soundRl, RelativeLayout topContainer,
      RelativeLayout topLayout, TextView userNameTv, TextView versionNumberTv, ImageView zoneIMg,
      RelativeLayout zoneRl) {
    // ViewDataBinding receives the root and binding component before any field is set, because
    // Java requires the super call to come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.changePassImg = changePassImg;
    this.complianceRl = complianceRl;
    this.createcall = createcall;
    this.deviceNameTv = deviceNameTv;
    this.emailLogBtn = emailLogBtn;
    this.eventHistoryRl = eventHistoryRl;
    this.eventIMg = eventIMg;
    this.eventRl = eventRl;
    this.iconCompliance = iconCompliance;
    this.imgNFC = imgNFC;
    this.incidentRegRl = incidentRegRl;
    this.incodentRegIcon = incodentRegIcon;
    this.logoutIV = logoutIV;
    this.logoutImg = logoutImg;
    this.myEventIMg = myEventIMg;
    this.notifyGrupRl = notifyGrupRl;
    this.notifyImg = notifyImg;
    this.soundIMg = soundIMg;
    this.soundRl = soundRl;
    this.topContainer = topContainer;
    this.topLayout = topLayout;
    this.userNameTv = userNameTv;
    this.versionNumberTv = versionNumberTv;
    this.zoneIMg = zoneIMg;
    this.zoneRl = zoneRl;
  }
}
