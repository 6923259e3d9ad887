/*
 * Binds the dialog_image layout: two ImageViews, a toolbar RelativeLayout and a title TextView
 * found by id, plus rootLayout, which is the RelativeLayout root itself. inflate builds the view
 * tree and passes its root to bind. A child that cannot be found ends binding with a
 * NullPointerException naming its id.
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

public final class DialogImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView FRImageView;

  @NonNull
  public final ImageView ivBack;

  /**
   * This is the same object as the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView tvTitle;

  private DialogImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView FRImageView,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout toolbarLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.FRImageView = FRImageView;
    this.ivBack = ivBack;
    this.rootLayout = rootLayout;
    this.toolbarLayout = toolbarLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached; it is added afterwards only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.FRImageView;
      ImageView FRImageView = ViewBindings.findChildViewById(rootView, id);
      if (FRImageView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // No lookup happens here: rootLayout is the root view cast directly, so id still holds
      // ivBack's id, and this step can fail only with a ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.toolbarLayout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogImageBinding((RelativeLayout) rootView, FRImageView, ivBack, rootLayout,
          toolbarLayout, tvTitle);
    }
    // id names the first lookup that found nothing; for example, a missing toolbarLayout gives a
    // message naming toolbarLayout, since FRImageView and ivBack were found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
