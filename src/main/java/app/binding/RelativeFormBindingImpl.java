/*
 * Builds the form binding from an inflated view tree and keeps it in step with its included
 * toolbar. The static tables give each view a slot in an eleven-slot array. The constructor casts
 * those slots into the parent's fields, links the toolbar binding, tags the root and marks
 * everything dirty. With no variables, a binding pass clears mDirtyFlags and runs the toolbar's
 * pending bindings.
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

public class RelativeFormBindingImpl extends RelativeFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  static {
    // Slot 0 is the root and slot 1 is its include tagged custom_tool_bar, bound as a nested
    // binding. Slots 2 to 10 come from the id table below.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, new String[]{"custom_tool_bar"}, new int[]{1}, new int[]{LayoutIds.custom_tool_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdIds.modified_panel, 2);
    sViewsWithIds.put(IdIds.window_label, 3);
    sViewsWithIds.put(IdIds.version_text, 4);
    sViewsWithIds.put(IdIds.image_label, 5);
    sViewsWithIds.put(IdIds.size_text, 6);
    sViewsWithIds.put(IdIds.category_panel, 7);
    sViewsWithIds.put(IdIds.category_tab_title, 8);
    sViewsWithIds.put(IdIds.size_panel, 9);
    sViewsWithIds.put(IdIds.modified_time, 10);
  }

  public RelativeFormBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 11 must match the IncludedLayouts size and exceed the highest slot, 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private RelativeFormBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Fields take slots by argument position. For example, deviceNameText gets bindings[5]
    // (IdIds.image_label), userNameText gets bindings[3] (IdIds.window_label), and userGroupText
    // gets bindings[4] (IdIds.version_text).
    super(bindingComponent, root, 1
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.EditText) bindings[8]
        , (CustomToolbarBinding) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // Makes the toolbar report its rebind requests through this binding, whose executeBindings
    // then runs it.
    setContainedBinding(this.customToolBar);
    // Clears the tag the inflated root carried for mapBindings, now that rootLayout holds it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags with 0x2. Any nonzero value keeps hasPendingBindings true until
        // executeBindings sets it to 0.
        mDirtyFlags = 0x2L;
    }
    // Dirties the toolbar too, so the next pass refreshes it instead of skipping it.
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
    // The toolbar can be dirty while this binding's own flags are 0, so it is checked separately.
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
    // The flags are cleared under the lock before the toolbar runs, so an invalidation during its
    // pass stays pending.
    executeBindingsOn(customToolBar);
  }
}
