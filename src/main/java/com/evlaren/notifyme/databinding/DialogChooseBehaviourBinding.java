/*
 * Binds the dialog_choose_behaviour layout to typed fields: a done button, two labels and two
 * spinners inside a FrameLayout root. inflate builds the view tree and hands its root to bind,
 * which looks up each child by id in field order and builds the binding only when all five are
 * found. The first absent child ends binding with a NullPointerException naming that id, so
 * renaming or removing a view in the layout breaks binding at runtime.
 */
package com.evlaren.notifyme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlaren.notifyme.R;

public final class DialogChooseBehaviourBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton buttonDone;

  @NonNull
  public final TextView labelBehaviour;

  @NonNull
  public final TextView labelBehaviourType;

  @NonNull
  public final Spinner spinnerBehaviour;

  @NonNull
  public final Spinner spinnerBehaviourType;

  private DialogChooseBehaviourBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton buttonDone, @NonNull TextView labelBehaviour,
      @NonNull TextView labelBehaviourType, @NonNull Spinner spinnerBehaviour,
      @NonNull Spinner spinnerBehaviourType) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.labelBehaviour = labelBehaviour;
    this.labelBehaviourType = labelBehaviourType;
    this.spinnerBehaviour = spinnerBehaviour;
    this.spinnerBehaviourType = spinnerBehaviourType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseBehaviourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseBehaviourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; the root is added to it by hand when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_behaviour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseBehaviourBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.button_done;
      AppCompatButton buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.label_behaviour;
      TextView labelBehaviour = ViewBindings.findChildViewById(rootView, id);
      if (labelBehaviour == null) {
        break missingId;
      }

      // The resource id is label_BehaviourType with a capital letter, and the lookup finds the
      // view only if the layout uses exactly that id.
      id = R.id.label_BehaviourType;
      TextView labelBehaviourType = ViewBindings.findChildViewById(rootView, id);
      if (labelBehaviourType == null) {
        break missingId;
      }

      id = R.id.spinnerBehaviour;
      Spinner spinnerBehaviour = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBehaviour == null) {
        break missingId;
      }

      id = R.id.spinnerBehaviourType;
      Spinner spinnerBehaviourType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBehaviourType == null) {
        break missingId;
      }

      return new DialogChooseBehaviourBinding((FrameLayout) rootView, buttonDone, labelBehaviour,
          labelBehaviourType, spinnerBehaviour, spinnerBehaviourType);
    }
    // Only a break reaches this line, so id is the failing lookup; if both spinners are absent,
    // spinnerBehaviour is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
