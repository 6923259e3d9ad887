/*
 * Binds a CoordinatorLayout root that includes the custom toolbar layout: mapBindings fills a
 * five-slot array, the include at slot 1 becomes a CustomToolbarBinding, and slots 2 to 4 come
 * from the ids below. The layout has no expressions, so the overridden methods only manage
 * dirtyFlags and forward the same call to the included toolbar.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;
import app.resources.LayoutIds;

public class RecyclerToolbarBindingImpl extends RecyclerToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts includedBindings;
    private static final SparseIntArray viewIdMap;

    static {
        // The 5 matches the array count in mapBindings, covering the root, the include and three
        // mapped ids.
        includedBindings = new ViewDataBinding.IncludedLayouts(5);
        includedBindings.setIncludes(0, new String[] {"custom_tool_bar"}, new int[] {1}, new int[] {LayoutIds.custom_tool_bar});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(IdIds.content_view, 2);
        viewIdMap.put(IdIds.recycler_view, 3);
        // content_view in slot 2 becomes noCallsText and list_subtitle_text in slot 4 becomes
        // subtitleText, per the casts in the private constructor.
        viewIdMap.put(IdIds.list_subtitle_text, 4);
    }

    public RecyclerToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedBindings, viewIdMap));
    }
    private RecyclerToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[2]
                , (app.binding.CustomToolbarBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                );
        // Links the child so its rebind requests go through this binding.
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
        // Runs the toolbar's own pending work in the same pass.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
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
