/*
 * Builds the app bar binding from an inflated view tree and keeps it in step with its included
 * toolbar. The static tables tell mapBindings where each view lands in a ten-slot array. The
 * constructor casts those slots into the parent's fields, links the toolbar binding, tags the root
 * and marks everything dirty. The layout has no variables, so each binding pass only clears
 * mDirtyFlags and runs the toolbar's pending bindings through executeBindingsOn.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;
import app.resources.LayoutIds;

public class AppBarContentBindingImpl extends AppBarContentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // Slot 0 is the root, and its include tagged custom_tool_bar is bound as a nested binding in
    // slot 1.
    sIncludes.setIncludes(0, new String[]{"custom_tool_bar"}, new int[]{1}, new int[]{LayoutIds.custom_tool_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdIds.detail_label, 2);
    sViewsWithIds.put(IdIds.subtitle_label, 3);
    sViewsWithIds.put(IdIds.second_value_text, 4);
    sViewsWithIds.put(IdIds.third_value_text, 5);
    sViewsWithIds.put(IdIds.title_label, 6);
    sViewsWithIds.put(IdIds.summary_label, 7);
    sViewsWithIds.put(IdIds.first_value_text, 8);
    sViewsWithIds.put(IdIds.fourth_value_text, 9);
  }

  public AppBarContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 10 must equal the IncludedLayouts size and exceed every slot index used, which
    // runs from 0 to 9 here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private AppBarContentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots map to fields by argument position. For example, mifareTypeText gets bindings[9], the
    // view with IdIds.fourth_value_text, and appBar gets bindings[0]. A slot holding a view of
    // another type throws ClassCastException here.
    super(bindingComponent, root, 1
        , (CustomToolbarBinding) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (com.google.android.material.appbar.AppBarLayout) bindings[0]
        );
    // Links the toolbar binding to this one, so its rebind requests go through this binding and it
    // is then run from executeBindings.
    setContainedBinding(this.customToolBar);
    this.appBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags with 0x2 rather than OR-ing bits in. Any nonzero value makes
        // hasPendingBindings true until executeBindings resets it to 0.
        mDirtyFlags = 0x2L;
    }
    // Invalidates the toolbar as well, so the next pass refreshes it instead of finding it clean.
    customToolBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Own flags can be 0 while the toolbar is still dirty, so both are checked before reporting no
    // pending work.
    if (customToolBar.hasPendingBindings()) {
        return true;
    }
    return false;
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

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The flags are cleared under the lock before the toolbar runs, so an invalidation that
    // arrives during the pass leaves the flags nonzero for another pass.
    executeBindingsOn(customToolBar);
  }
}
