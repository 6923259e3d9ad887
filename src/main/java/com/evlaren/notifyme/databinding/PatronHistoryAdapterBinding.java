/*
 * Wraps the patron-history list row, resolving its three text views into typed fields under a
 * LinearLayout root. Both inflate overloads build the tree and hand it to bind. bind checks the
 * views in the order alert data, alert type, then date-time. It either returns the holder or
 * throws a NullPointerException naming the first id it could not find.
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
 * A view binding for patron_history_adapter.xml which statically references
 * view IDs.
 */
public final class PatronHistoryAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlertData;

  @NonNull
  public final TextView tvAlertType;

  @NonNull
  public final TextView tvDataTime;

  /**
   * The constructor is private, so every instance holds views that bind has already checked as
   * non-null.
   */
  private PatronHistoryAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAlertData, @NonNull TextView tvAlertType, @NonNull TextView tvDataTime) {
    this.rootView = rootView;
    this.tvAlertData = tvAlertData;
    this.tvAlertType = tvAlertType;
    this.tvDataTime = tvDataTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatronHistoryAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the row's root layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatronHistoryAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached. When attachToParent is true it is added to parent
    // here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.patron_history_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatronHistoryAdapterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each break exits this block with id left at the failed lookup, so the code after the block
    // knows which view to report.
    missingId: {
      id = R.id.tv_alertData;
      TextView tvAlertData = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertData == null) {
        break missingId;
      }

      id = R.id.tv_alertType;
      TextView tvAlertType = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertType == null) {
        break missingId;
      }

      id = R.id.tvDataTime;
      TextView tvDataTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTime == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes that root type. Any other root fails here with
      // ClassCastException.
      return new PatronHistoryAdapterBinding((LinearLayout) rootView, tvAlertData, tvAlertType,
          tvDataTime);
    }
    // The numeric id is converted to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
