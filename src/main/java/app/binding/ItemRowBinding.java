/*
 * Binds the views of a list-row layout by looking up each required child by id and failing at once
 * if any is absent. inflate creates the row and delegates to bind, which returns an object holding
 * the root plus four children. Unlike the data-binding classes, it keeps no dirty state and never
 * rebinds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.IdIds;
import app.resources.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding {
  private final RelativeLayout rootView;

  public final ImageView imageEnd;

  public final ImageView imageStart;

  public final RelativeLayout layoutMain;

  public final RelativeLayout layoutSub;

  public final TextView textContent;

  private ItemRowBinding(RelativeLayout rootView, ImageView imageEnd,
      ImageView imageStart, RelativeLayout layoutMain,
      RelativeLayout layoutSub, TextView textContent) {
    this.rootView = rootView;
    this.imageEnd = imageEnd;
    this.imageStart = imageStart;
    this.layoutMain = layoutMain;
    this.layoutSub = layoutSub;
    this.textContent = textContent;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate so layout parameters resolve against it, but attaching is done
   * separately; attachToParent true with a null parent throws NullPointerException at addView.
   */
  public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block sends every failed lookup to one error path, with id holding whichever id
   * was tried last. The root must be a RelativeLayout, or the cast throws ClassCastException.
   */
  public static ItemRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = IdIds.imageEnd;
      ImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      id = IdIds.imageStart;
      ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      // The root view itself serves as the main layout.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = IdIds.layoutSub;
      RelativeLayout layoutSub = ViewBindings.findChildViewById(rootView, id);
      if (layoutSub == null) {
        break missingId;
      }

      id = IdIds.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      return new ItemRowBinding(layoutMain, imageEnd, imageStart, layoutMain,
          layoutSub, textContent);
    }
    // Turns the numeric id into its resource name; for example, an absent textContent view puts
    // that resource's full name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
