/*
 * Builds the form binding from an inflated view tree and keeps it in step with its included
 * toolbar. The static tables tell mapBindings which of eleven slots each view lands in. The
 * constructor casts the slots into the parent's fields, links the toolbar, tags the root and marks
 * everything dirty. With no variables declared, a binding pass only clears mDirtyFlags and runs
 * the toolbar's pending bindings.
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

public class CoordinatorFormBindingImpl extends CoordinatorFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  static {
    // There are eleven slots: slot 0 is the CoordinatorLayout root, slot 1 is the include tagged
    // custom_tool_bar, and slots 2 through 10 hold the views listed below.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, new String[]{"custom_tool_bar"}, new int[]{1}, new int[]{LayoutIds.custom_tool_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdIds.image_title, 2);
    sViewsWithIds.put(IdIds.fixed_panel, 3);
    sViewsWithIds.put(IdIds.account_spinner, 4);
    sViewsWithIds.put(IdIds.save_btn, 5);
    sViewsWithIds.put(IdIds.periodic_panel, 6);
    sViewsWithIds.put(IdIds.remind_spinner, 7);
    sViewsWithIds.put(IdIds.menu_text_title, 8);
    sViewsWithIds.put(IdIds.desc_edit, 9);
    sViewsWithIds.put(IdIds.select_check_in_btn, 10);
  }

  public CoordinatorFormBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 11 must match the IncludedLayouts size and be one past the highest slot index,
    // which is 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private CoordinatorFormBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Fields take slots by argument position. For example, eventTypeSpinner gets bindings[4]
    // (IdIds.account_spinner), machineNumberInput gets bindings[9] (IdIds.desc_edit), and
    // createCallButton gets bindings[10] (IdIds.select_check_in_btn).
    super(bindingComponent, root, 1
        , (android.widget.Spinner) bindings[4]
        , (CustomToolbarBinding) bindings[1]
        , (android.widget.EditText) bindings[9]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.Spinner) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[10]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        );
    // Routes the toolbar's rebind requests through this binding, so that executeBindings runs the
    // toolbar.
    setContainedBinding(this.customToolBar);
    // Clears the tag that the inflated root carried for mapBindings, now that the view is held in
    // bindings[0].
    this.snackLayout.setTag(null);
    // Stores this binding on the root view, so it can be found from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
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
    // Covers the case where only the toolbar was invalidated: this binding's flags are then 0, but
    // a pass is still due.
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
    // The flags are reset first and under the lock, so an invalidation during the toolbar's pass
    // is not lost.
    executeBindingsOn(customToolBar);
  }
}
