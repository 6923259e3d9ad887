/*
 * Binds a RelativeLayout root that includes the select_all_tooldbar layout: mapBindings fills a
 * four-slot array, turning the include at slot 1 into a ToolbarTitleBinding. No expressions live
 * here, so executeBindings, hasPendingBindings and invalidateAll only manage dirtyFlags and pass
 * the same call on to that child.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;
import app.resources.LayoutIds;

public class NotifyGroupListBindingImpl extends NotifyGroupListBinding  {

    private static final ViewDataBinding.IncludedLayouts includedBindings;
    private static final SparseIntArray viewIdMap;

    static {
        includedBindings = new ViewDataBinding.IncludedLayouts(4);
        includedBindings.setIncludes(0, new String[] {"select_all_tooldbar"}, new int[] {1}, new int[] {LayoutIds.select_all_tooldbar});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(IdIds.select_recycler_view, 2);
        // The view with id empty_view lands in slot 3 and is exposed as userNameText;
        // select_recycler_view in slot 2 becomes recyclerView.
        viewIdMap.put(IdIds.empty_view, 3);
    }

    public NotifyGroupListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedBindings, viewIdMap));
    }
    private NotifyGroupListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[3]
                , (app.binding.ToolbarTitleBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                );
        // Links the child so its rebind requests go through this binding.
        setContainedBinding(this.selectAllToolbar);
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();

    }


    private long dirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
        // Runs the child's pending work in the same pass, after this binding's flags are cleared.
        ViewDataBinding.executeBindingsOn(selectAllToolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (selectAllToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This layout uses 0x2, the bit above the one local field counted in the super
                // call; any nonzero value keeps hasPendingBindings true until the next pass.
                dirtyFlags = 0x2L;
        }
        selectAllToolbar.invalidateAll();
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
