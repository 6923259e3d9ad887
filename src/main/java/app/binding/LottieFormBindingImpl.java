/*
 * Builds the concrete binding for the form layout. A static table maps each view id to a slot,
 * mapBindings walks the inflated root and fills an 18-slot array, and the private constructor
 * casts each slot to its widget type and passes it up. A single dirty-flag word, guarded by the
 * object's monitor, records whether a rebind is pending. invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reads it. The layout has no variables or observable fields, so
 * the binding work consists only of clearing the flag.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.IdIds;

public class LottieFormBindingImpl extends LottieFormBinding {

  private static final @Nullable
  androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final @Nullable
  android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is left for the root view and the ids fill slots 1 to 17, which is why mapBindings
    // below is asked for 18 slots.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(IdIds.inner_container, 1);
    sViewsWithIds.put(IdIds.start_icon, 2);
    sViewsWithIds.put(IdIds.avatar_image, 3);
    sViewsWithIds.put(IdIds.caption_text, 4);
    sViewsWithIds.put(IdIds.country_spinner, 5);
    sViewsWithIds.put(IdIds.end_icon, 6);
    sViewsWithIds.put(IdIds.label_text, 7);
    sViewsWithIds.put(IdIds.status_icon, 8);
    sViewsWithIds.put(IdIds.close_icon, 9);
    sViewsWithIds.put(IdIds.heading_text, 10);
    sViewsWithIds.put(IdIds.input_field, 11);
    sViewsWithIds.put(IdIds.extra_container, 12);
    sViewsWithIds.put(IdIds.check_icon, 13);
    sViewsWithIds.put(IdIds.clear_icon, 14);
    sViewsWithIds.put(IdIds.animation_view, 15);
    sViewsWithIds.put(IdIds.info_icon, 16);
    sViewsWithIds.put(IdIds.submit_button, 17);
  }

  private long mDirtyFlags = -1L;

  public LottieFormBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private LottieFormBindingImpl(
      final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    // Casts follow the slot numbers, not the names. For example, heading_text goes to slot 10 in
    // the table above, and bindings[10] becomes addPhotoText. A slot whose view has another type
    // throws ClassCastException here.
    super(bindingComponent, root, 0,
        (TextView) bindings[10],
        (LottieAnimationView) bindings[15],
        (AppCompatButton) bindings[17],
        (EditText) bindings[11],
        (TextView) bindings[7],
        (ImageView) bindings[2],
        (ImageView) bindings[6],
        (TextView) bindings[4],
        (ImageView) bindings[3],
        (LinearLayout) bindings[12],
        (ImageView) bindings[13],
        (ImageView) bindings[9],
        (ImageView) bindings[16],
        (ImageView) bindings[8],
        (Spinner) bindings[5],
        (ImageView) bindings[14],
        (RelativeLayout) bindings[0],
        (RelativeLayout) bindings[1]);
    this.topLayout.setTag(null);
    setRootTag(root);
    // Called last, so the first rebind is requested only after every field is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  // This layout declares no variables.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
