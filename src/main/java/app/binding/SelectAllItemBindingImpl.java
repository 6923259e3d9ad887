/*
 * Binds a RelativeLayout root with a list and a text view and no includes: mapBindings fills a
 * three-slot array, and the private constructor passes slots 2 and 1 up as emptyView and
 * recyclerView and keeps the root from slot 0 privately. dirtyFlags only marks a pending rebind,
 * since the layout has no variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;

public class SelectAllItemBindingImpl extends SelectAllItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includedBindings;
    private static final SparseIntArray viewIdMap;

    static {
        includedBindings = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(IdIds.select_recycler_view, 1);
        // Slots follow these indexes, so the array count of 3 in the public constructor must stay
        // one above the largest.
        viewIdMap.put(IdIds.empty_view, 2);
    }
    /**
     * The superclass exposes no root field, so the root is held here to clear its tag.
     */
    private final RelativeLayout rootLayout;

    public SelectAllItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedBindings, viewIdMap));
    }
    private SelectAllItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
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
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 suffices because the super call counts no local fields.
                dirtyFlags = 0x1L;
        }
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
