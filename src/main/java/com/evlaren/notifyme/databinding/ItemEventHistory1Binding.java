/*
 * Wraps the event-history row layout, either inflating it or taking an already inflated view, and
 * resolves each named child once so callers can use typed fields instead of repeated view
 * searches. Both inflate overloads lead into bind. bind looks the children up in a fixed order and
 * either builds the holder or throws, naming the first view it could not find. The root must be a
 * LinearLayout, and topLL refers to that same root object.
 */
package com.evlaren.notifyme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlaren.notifyme.R;

/**
 * A view binding for item_event_history1.xml which statically references
 * view IDs.
 */
public final class ItemEventHistory1Binding implements ViewBinding {
  /**
   * This is the root that was passed to bind. It is exposed only through getRoot and is the same
   * object as topLL.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelDeviceName;

  @NonNull
  public final TextView labelDeviceType;

  @NonNull
  public final TextView lableStatus;

  /**
   * This is not a separate child, because bind assigns the root itself here. Anything done to
   * topLL acts on the whole row.
   */
  @NonNull
  public final LinearLayout topLL;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDeviceName;

  @NonNull
  public final TextView txtDeviceType;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  /**
   * The constructor is private, so instances come only from bind, after every reference has been
   * checked as non-null.
   */
  private ItemEventHistory1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView labelDeviceName, @NonNull TextView labelDeviceType,
      @NonNull TextView lableStatus, @NonNull LinearLayout topLL, @NonNull TextView txtDate,
      @NonNull TextView txtDeviceName, @NonNull TextView txtDeviceType, @NonNull TextView txtStatus,
      @NonNull TextView txtTime, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.labelDeviceName = labelDeviceName;
    this.labelDeviceType = labelDeviceType;
    this.lableStatus = lableStatus;
    this.topLL = topLL;
    this.txtDate = txtDate;
    this.txtDeviceName = txtDeviceName;
    this.txtDeviceType = txtDeviceType;
    this.txtStatus = txtStatus;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventHistory1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventHistory1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Passing the parent with false still lets
    // the parent supply layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_event_history1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventHistory1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break out of this labeled block skips the return and lands at the error path with id still
    // holding the lookup that failed. For example, if txt_date is absent, the three label lookups
    // succeed and the exception names txt_date.
    missingId: {
      id = R.id.label_device_name;
      TextView labelDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (labelDeviceName == null) {
        break missingId;
      }

      id = R.id.label_device_type;
      TextView labelDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (labelDeviceType == null) {
        break missingId;
      }

      id = R.id.lable_status;
      TextView lableStatus = ViewBindings.findChildViewById(rootView, id);
      if (lableStatus == null) {
        break missingId;
      }

      // topLL is the root itself, taken by cast rather than searched for among the children. A
      // root that is not a LinearLayout throws ClassCastException here instead of the missing-view
      // error.
      LinearLayout topLL = (LinearLayout) rootView;

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_device_name;
      TextView txtDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceName == null) {
        break missingId;
      }

      id = R.id.txt_device_type;
      TextView txtDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceType == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemEventHistory1Binding((LinearLayout) rootView, labelDeviceName,
          labelDeviceType, lableStatus, topLL, txtDate, txtDeviceName, txtDeviceType, txtStatus,
          txtTime, txtTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view is reported as a NullPointerException, so callers see one exception type
    // whichever view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
