/*
 * Binds the item_behaviour layout: a delete ImageView and two TextViews inside a LinearLayout
 * root. inflate builds the view tree and passes its root to bind. bind looks up the three children
 * by id in field order and builds the binding only if each one is found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.evlaren.notifyme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlaren.notifyme.R;

public final class ItemBehaviourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final TextView tvBehaviour;

  @NonNull
  public final TextView tvBehaviourType;

  private ItemBehaviourBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDelete,
      @NonNull TextView tvBehaviour, @NonNull TextView tvBehaviourType) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.tvBehaviour = tvBehaviour;
    this.tvBehaviourType = tvBehaviourType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBehaviourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBehaviourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given parent only for layout params; the view is attached by hand when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_behaviour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBehaviourBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // The ids tv_Behaviour and tv_BehaviourType keep their mixed case, so the layout must use
      // exactly these names.
      id = R.id.tv_Behaviour;
      TextView tvBehaviour = ViewBindings.findChildViewById(rootView, id);
      if (tvBehaviour == null) {
        break missingId;
      }

      id = R.id.tv_BehaviourType;
      TextView tvBehaviourType = ViewBindings.findChildViewById(rootView, id);
      if (tvBehaviourType == null) {
        break missingId;
      }

      return new ItemBehaviourBinding((LinearLayout) rootView, btnDelete, tvBehaviour,
          tvBehaviourType);
    }
    // Only a break reaches this line; for example, if btnDelete is found but tv_Behaviour is not,
    // the message names tv_Behaviour.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
