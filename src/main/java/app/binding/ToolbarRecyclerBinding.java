/*
 * Binds a layout that has a toolbar include and a list, and no variables. The public constructor
 * has mapBindings fill a three-slot array: the CoordinatorLayout root at slot 0, the include's
 * binding at slot 1 and the list at slot 2. The private constructor passes these to
 * ToolbarRecyclerBaseBinding and links the toolbar as contained. dirtyFlags, under the instance
 * lock, records pending work. invalidateAll and executeBindings also invalidate or run the toolbar
 * binding, and hasPendingBindings also counts the toolbar's pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.IdIds;

public class ToolbarRecyclerBinding extends ToolbarRecyclerBaseBinding {

    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIds;

    static {
        sIncludes = new IncludedLayouts(3);
        // One include at the root (slot 0): the custom_tool_bar layout from
        // LayoutIds.custom_tool_bar, with its binding at slot 1.
        sIncludes.setIncludes(0, new String[]{"custom_tool_bar"}, new int[]{1}, new int[]{LayoutIds.custom_tool_bar});
        sViewIds = new SparseIntArray();
        // The list takes slot 2, the first slot after the root and the include.
        sViewIds.put(IdIds.toolbar_recycler_list, 2);
    }

    public ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View view) {
        // Three slots: the root, the toolbar binding and the list.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewIds));
    }

    private ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot 1 must hold the toolbar's binding and slot 0 the CoordinatorLayout, or the casts
        // throw a ClassCastException.
        super(bindingComponent, view, 1, (CustomToolbarBinding) objArr[1], (CoordinatorLayout) objArr[0], (RecyclerView) objArr[2]);
        // Links the toolbar binding so its rebind requests go through this binding's
        // requestRebind.
        setContainedBinding(this.toolbarInclude);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings after clearing this binding's flag, so both update
        // in one pass.
        executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after releasing the lock; if only the toolbar is dirty, this still returns true.
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // Invalidates the toolbar before requesting the pass, so the pass refreshes it through
        // executeBindingsOn.
        this.toolbarInclude.invalidateAll();
        requestRebind();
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
