/*
 * Wraps the sound list row, resolving a check-mark image, a divider and a text label into typed
 * fields under a RelativeLayout root. inflate produces the tree and passes it to bind. bind looks
 * up the three children in order and returns the holder only if all are present; otherwise it
 * throws, naming the first absent id.
 */
package com.evlaren.notifyme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlaren.notifyme.R;

/**
 * A view binding for sound_row.xml which statically references view IDs.
 */
public final class SoundRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkMark;

  /**
   * The divider is held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final TextView txtClub;

  private SoundRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkMark,
      @NonNull View divider1, @NonNull TextView txtClub) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.divider1 = divider1;
    this.txtClub = txtClub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Adding to the parent is done below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.sound_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break leaves this block with id naming the lookup that failed. For example, a row lacking
    // divider_1 is reported as divider_1 even though check_mark was found.
    missingId: {
      id = R.id.check_mark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.txt_club;
      TextView txtClub = ViewBindings.findChildViewById(rootView, id);
      if (txtClub == null) {
        break missingId;
      }

      // The holder is reached only after all three lookups are non-null. The cast requires the
      // root to be a RelativeLayout.
      return new SoundRowBinding((RelativeLayout) rootView, checkMark, divider1, txtClub);
    }
    // The failing id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
