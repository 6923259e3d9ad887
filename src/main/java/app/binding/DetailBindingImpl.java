/*
 * Turns an inflated view tree into a DetailBinding. The static id table assigns slots, mapBindings
 * fills an array by slot, and the private constructor passes those views up as fields. With no
 * layout variables, the only state is a dirty flag that invalidateAll sets, hasPendingBindings
 * tests and executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;

public class DetailBindingImpl extends DetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is reserved for the root view, so ids start at 1, and the array size 8 given to
   * mapBindings is one past the highest slot.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(IdIds.headerLayout, 1);
    sViewsWithIds.put(IdIds.detailImageFirst, 2);
    sViewsWithIds.put(IdIds.detailImageSecond, 3);
    sViewsWithIds.put(IdIds.detailImageThird, 4);
    sViewsWithIds.put(IdIds.detailTextFirst, 5);
    sViewsWithIds.put(IdIds.detailTextHeader, 6);
    sViewsWithIds.put(IdIds.detailTextFooter, 7);
  }

  /**
   * With every bit set, the binding counts as pending from the start; the constructor's
   * invalidateAll then narrows the flag to 0x1.
   */
  private long mDirtyFlags = -1L;

  public DetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[1]
        );
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the flag; the layout has no expressions, so no view is written.
    synchronized(this) {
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
