/*
 * Builds a RecyclerContentBinding whose tree contains an included toolbar layout. mapBindings
 * creates a binding for that include in slot 1. Every invalidate, pending check and execute call
 * here is forwarded to it, so the parent and the include stay in step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;
import app.resources.LayoutIds;

public class RecyclerContentBindingImpl extends RecyclerContentBinding {
  /**
   * The array size is 5: the root in slot 0, the include in slot 1, and three id-bearing views in
   * slots 2 to 4.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);

  private static final SparseIntArray sViewsWithIds;

  static {
    // Inside the root (slot 0), the included layout goes to slot 1 and is bound with the given
    // layout id.
    sIncludes.setIncludes(
        0, new String[] {"custom_tool_sound_bar"},
        new int[] {1},
        new int[] {LayoutIds.custom_tool_sound_bar});

    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdIds.listItems, 2);
    sViewsWithIds.put(IdIds.textInfo, 3);
    sViewsWithIds.put(IdIds.textEmpty, 4);
  }

  private long mDirtyFlags = -1L;

  public RecyclerContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private RecyclerContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A field count of 1 reserves one local field for the included binding.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (app.binding.ToolbarLayoutBinding) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        );
    this.layoutEmpty.setTag(null);
    setContainedBinding(toolbarInclude);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 belongs to the one local field, so the whole-layout flag uses 0x2.
        mDirtyFlags = 0x2L;
    }
    toolbarInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Reports pending work even when only the include is dirty.
    if (toolbarInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(toolbarInclude);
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
