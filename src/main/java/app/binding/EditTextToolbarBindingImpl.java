/*
 * Binds a CoordinatorLayout root that includes the custom toolbar layout: mapBindings fills a
 * four-slot array and builds the include at slot 1 as its own CustomToolbarBinding. The layout has
 * no expressions, so each rebind, invalidation and pending check here just clears or sets
 * dirtyFlags and forwards the same call to that child.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;
import app.resources.LayoutIds;

public class EditTextToolbarBindingImpl extends EditTextToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts includedBindings;
    private static final SparseIntArray viewIdMap;

    static {
        includedBindings = new ViewDataBinding.IncludedLayouts(4);
        // The include hangs off the root at slot 0 and fills slot 1; ids note_edit and hint_text
        // take slots 2 and 3, which the private constructor casts into passwordInput and
        // submitButton.
        includedBindings.setIncludes(0, new String[] {"custom_tool_bar"}, new int[] {1}, new int[] {LayoutIds.custom_tool_bar});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(IdIds.note_edit, 2);
        viewIdMap.put(IdIds.hint_text, 3);
    }

    public EditTextToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedBindings, viewIdMap));
    }
    private EditTextToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (app.binding.CustomToolbarBinding) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.EditText) bindings[2]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                );
        // Links the child so its rebind requests are routed through this binding.
        setContainedBinding(this.toolbar);
        this.coordinatorLayout.setTag(null);

        setRootTag(root);
        invalidateAll();

    }


    private long dirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the included toolbar is dirty.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind; this layout uses 0x2, the bit above
                // the one local field counted in the super call.
                dirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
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
