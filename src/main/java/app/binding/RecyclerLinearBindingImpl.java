/*
 * Binds a LinearLayout root with no includes: one mapBindings pass fills a five-slot array, slot 0
 * being the root and slots 1 to 4 the ids listed in viewIdMap, which the private constructor casts
 * into the superclass fields. dirtyFlags is the only state and just marks whether a rebind is
 * pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;

public class RecyclerLinearBindingImpl extends RecyclerLinearBinding  {

    private static final ViewDataBinding.IncludedLayouts includedBindings;
    private static final SparseIntArray viewIdMap;

    static {
        includedBindings = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(IdIds.root_layout, 1);
        viewIdMap.put(IdIds.header_icon_image, 2);
        viewIdMap.put(IdIds.linear_recycler_view, 3);
        // header_title_text takes slot 4 and becomes noHistoryText, while root_layout in slot 1
        // becomes rootLayout, which is not the LinearLayout root in slot 0.
        viewIdMap.put(IdIds.header_title_text, 4);
    }

    public RecyclerLinearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedBindings, viewIdMap));
    }
    private RecyclerLinearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[4]
                );
        // Clears the layout tag that marked the root for the mapping pass.
        this.linearLayout.setTag(null);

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
                // 0x1 is enough here because the super call counts no local fields;
                // executeBindings resets it to 0.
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
