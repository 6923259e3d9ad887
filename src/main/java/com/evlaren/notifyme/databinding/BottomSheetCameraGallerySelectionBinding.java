/*
 * Binds the bottom_sheet_camera_gallery_selection layout to typed fields. inflate builds the view
 * tree and passes its root to bind, which looks up the three TextView children by id and wraps
 * them with the LinearLayout root. A missing child stops binding with a NullPointerException
 * naming that id, so the layout and these fields must stay in step.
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

public final class BottomSheetCameraGallerySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonCamera;

  @NonNull
  public final TextView buttonGallery;

  @NonNull
  public final TextView removeBtn;

  private BottomSheetCameraGallerySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonCamera, @NonNull TextView buttonGallery, @NonNull TextView removeBtn) {
    this.rootView = rootView;
    this.buttonCamera = buttonCamera;
    this.buttonGallery = buttonGallery;
    this.removeBtn = removeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCameraGallerySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCameraGallerySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, and false keeps the result as
    // the layout's own root. The view is then added by hand only when asked, and parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.bottom_sheet_camera_gallery_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCameraGallerySelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.button_camera;
      TextView buttonCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonCamera == null) {
        break missingId;
      }

      id = R.id.button_gallery;
      TextView buttonGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonGallery == null) {
        break missingId;
      }

      id = R.id.remove_btn;
      TextView removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      // This cast fails with a ClassCastException if the layout's root is not a LinearLayout.
      return new BottomSheetCameraGallerySelectionBinding((LinearLayout) rootView, buttonCamera,
          buttonGallery, removeBtn);
    }
    // getResourceName turns the id into its full resource name; for example, a missing remove_btn
    // yields a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
