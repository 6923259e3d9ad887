/*
 * Binds the list screen, whose toolbar comes from an included layout and is therefore its own
 * binding object. Invalidation, pending checks and execution each act on this binding's flag and
 * then on the toolbar's, so the two rebind together.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;
import app.resources.LayoutIds;

public class RecyclerScreenBindingImpl extends RecyclerScreenBinding {

  private static final @Nullable androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final @Nullable android.util.SparseIntArray sViewsWithIds;

  static {
    // The include table has three slots to match mapBindings. The entry says the view in slot 0
    // contains the custom_tool_bar include, whose binding lands in slot 1.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[]{"custom_tool_bar"}, new int[]{1},
        new int[]{LayoutIds.custom_tool_bar});

    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(IdIds.item_list, 2);
  }

  private long mDirtyFlags = -1L;

  public RecyclerScreenBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private RecyclerScreenBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    super(bindingComponent, root, 1, (CustomToolbarBinding) bindings[1],
        (androidx.recyclerview.widget.RecyclerView) bindings[2],
        (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]);
    // Registers the toolbar as a child binding, so the toolbar's rebind requests go through this
    // binding.
    setContainedBinding(this.toolbar);
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Returns true when only the toolbar has work, even if this binding's own flag is zero.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Runs the toolbar's pending bindings after this binding's flag is cleared.
    ViewDataBinding.executeBindingsOn(toolbar);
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
