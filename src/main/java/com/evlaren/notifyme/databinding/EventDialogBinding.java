/*
 * Binds the event_dialog layout: a cancel ImageView, a heading RelativeLayout, a RecyclerView and
 * a title TextView, all children of a RelativeLayout root. inflate builds the view tree and hands
 * its root to bind. bind finds each child by id in field order and throws a NullPointerException
 * naming the first id it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlaren.notifyme.R;

public final class EventDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final RelativeLayout headingRl;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private EventDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cancelIv,
      @NonNull RelativeLayout headingRl, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelIv = cancelIv;
    this.headingRl = headingRl;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root is added to it by hand when attachToParent is
    // true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.event_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cancelIv;
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.headingRl;
      RelativeLayout headingRl = ViewBindings.findChildViewById(rootView, id);
      if (headingRl == null) {
        break missingId;
      }

      // The field recyclerView comes from the id recycler_view, so the layout must keep that exact
      // id.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast requires the layout root to be a RelativeLayout.
      return new EventDialogBinding((RelativeLayout) rootView, cancelIv, headingRl, recyclerView,
          title);
    }
    // Only a break reaches this line; for example, with cancelIv and headingRl present but no
    // recycler_view, id holds recycler_view and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
