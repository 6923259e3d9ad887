/*
 * Wraps the text-input layout, resolving a Material TextInputLayout and the AutoCompleteTextView
 * used for entry into typed fields. inflate builds the tree and hands it to bind. bind finds the
 * two children in order, takes rl straight from the root, and either returns the holder or throws,
 * naming the first missing id.
 */
package com.evlaren.notifyme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.evlaren.notifyme.R;

/**
 * A view binding for text_input.xml which statically references view IDs.
 */
public final class TextInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout edtTxt;

  @NonNull
  public final AutoCompleteTextView input;

  /**
   * This is the same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final RelativeLayout rl;

  private TextInputBinding(@NonNull RelativeLayout rootView, @NonNull TextInputLayout edtTxt,
      @NonNull AutoCompleteTextView input, @NonNull RelativeLayout rl) {
    this.rootView = rootView;
    this.edtTxt = edtTxt;
    this.input = input;
    this.rl = rl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is done separately below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break skips the return and leaves id at the failed lookup. For example, if input is
    // absent, edtTxt is found first and the exception names input.
    missingId: {
      id = R.id.edtTxt;
      TextInputLayout edtTxt = ViewBindings.findChildViewById(rootView, id);
      if (edtTxt == null) {
        break missingId;
      }

      id = R.id.input;
      // The search runs through the root's children and their descendants, so input is found even
      // when it sits inside edtTxt.
      AutoCompleteTextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // rl is the root itself, taken by cast rather than looked up. A root of another type throws
      // ClassCastException here.
      RelativeLayout rl = (RelativeLayout) rootView;

      return new TextInputBinding((RelativeLayout) rootView, edtTxt, input, rl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
