/*
 * Wraps the user-list row layout, resolving its image, two text views and an inner LinearLayout
 * into typed fields. inflate builds the view tree and hands it to bind. bind checks the four
 * children in order and returns a holder only when all of them exist; otherwise it throws, naming
 * the first one missing. The root must be a RelativeLayout.
 */
package com.evlaren.notifyme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlaren.notifyme.R;

/**
 * A view binding for item_user_list.xml which statically references view
 * IDs.
 */
public final class ItemUserListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewGrup;

  @NonNull
  public final TextView textViewName;

  /**
   * Unlike the root, this is a child found by its id, so it is a distinct view nested inside the
   * RelativeLayout.
   */
  @NonNull
  public final LinearLayout topLL;

  private ItemUserListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textViewGrup, @NonNull TextView textViewName,
      @NonNull LinearLayout topLL) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textViewGrup = textViewGrup;
    this.textViewName = textViewName;
    this.topLL = topLL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attachment happens below when
    // attachToParent is true, after inflation and before binding.
    View root = inflater.inflate(R.layout.item_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Leaving the block at the first null keeps id set to that view's id. For example, if only
    // textView_name is absent, the exception names it, even though imageView and textView_grup
    // were already found.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView_grup;
      TextView textViewGrup = ViewBindings.findChildViewById(rootView, id);
      if (textViewGrup == null) {
        break missingId;
      }

      id = R.id.textView_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.topLL;
      LinearLayout topLL = ViewBindings.findChildViewById(rootView, id);
      if (topLL == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException rather than reporting a missing view.
      return new ItemUserListBinding((RelativeLayout) rootView, imageView, textViewGrup,
          textViewName, topLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
