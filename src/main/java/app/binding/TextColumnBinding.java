/*
 * Binds a column layout that has no variables and includes a toolbar. The public constructor has
 * mapBindings fill a 10-slot array: the CoordinatorLayout root at slot 0, the include's binding at
 * slot 1 and the id-mapped texts at slots 2 to 9. The private constructor casts these into
 * TextColumnBaseBinding's fields and links the toolbar as contained. The dirty flag, guarded by
 * the instance lock, drives hasPendingBindings. invalidateAll and executeBindings also invalidate
 * or run the toolbar binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import app.resources.IdIds;

public class TextColumnBinding extends TextColumnBaseBinding {

    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIds;

    static {
        sIncludes = new IncludedLayouts(10);
        // The include sits at the root (slot 0); the custom_tool_bar layout from
        // LayoutIds.custom_tool_bar gets its binding at slot 1.
        sIncludes.setIncludes(0, new String[]{"custom_tool_bar"}, new int[]{1}, new int[]{LayoutIds.custom_tool_bar});
        sViewIds = new SparseIntArray();
        sViewIds.put(IdIds.text_column_subtitle_text, 2);
        sViewIds.put(IdIds.text_column_title_text, 3);
        sViewIds.put(IdIds.text_column_fifth_label, 4);
        sViewIds.put(IdIds.text_column_sixth_label, 5);
        sViewIds.put(IdIds.text_column_second_label, 6);
        sViewIds.put(IdIds.text_column_first_label, 7);
        sViewIds.put(IdIds.text_column_fourth_label, 8);
        sViewIds.put(IdIds.text_column_third_label, 9);
    }

    public TextColumnBinding(DataBindingComponent bindingComponent, View view) {
        // The slot count of 10 must match the IncludedLayouts size and cover the highest id slot,
        // 9.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewIds));
    }

    private TextColumnBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Casts follow the parent's parameter order. For example, uploadTestButton takes slot 7,
        // filled from IdIds.text_column_first_label, and environmentResultText takes slot 5,
        // filled from IdIds.text_column_sixth_label.
        super(bindingComponent, view, 1, (TextView) objArr[3], (TextView) objArr[2], (CustomToolbarBinding) objArr[1], (TextView) objArr[7], (TextView) objArr[6], (TextView) objArr[9], (TextView) objArr[8], (TextView) objArr[4], (TextView) objArr[5], (CoordinatorLayout) objArr[0]);
        // Links the toolbar binding so its rebind requests are routed through this binding's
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
        // The toolbar's pending bindings run right after this binding's flag is cleared, in the
        // same pass.
        executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked without holding the lock; a dirty toolbar alone makes this report true.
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
        // Invalidates the toolbar first, so the scheduled pass also refreshes it.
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
