/*
 * Binds a layout whose AppBarLayout root holds the custom toolbar's views: the public constructor
 * runs one mapBindings pass into a five-slot array, and the private one passes slots 1 to 4 to
 * CustomToolbarBinding and keeps slot 0 itself. With no variables or observed fields, dirtyFlags
 * only marks a pending rebind, which executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarToolbarBindingImpl extends CustomToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts includedBindings;
    private static final SparseIntArray viewIdMap;

    static {
        includedBindings = null;
        viewIdMap = new SparseIntArray();
        // The view with id toolbar lands in bindings[1] and is cast to Toolbar in the private
        // constructor; a new id here needs slot 5 and a count above 5 in the mapBindings call.
        viewIdMap.put(IdIds.toolbar, 1);
        viewIdMap.put(IdIds.toolbar_icon_image, 2);
        viewIdMap.put(IdIds.toolbar_title_text, 3);
        viewIdMap.put(IdIds.action_text, 4);
    }
    private final AppBarLayout appBarLayout;

    public AppBarToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedBindings, viewIdMap));
    }
    private AppBarToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (android.widget.TextView) bindings[4]
                );
        this.appBarLayout = (com.google.android.material.appbar.AppBarLayout) bindings[0];
        // Clears the layout tag that let the mapping pass find the root.
        this.appBarLayout.setTag(null);

        setRootTag(root);
        invalidateAll();

    }


    /**
     * Field initializers run before the constructor body, so the constructor's invalidateAll turns
     * this -1 into 0x1.
     */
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
