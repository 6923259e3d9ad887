/*
 * Binds a layout whose only mapped view is its RelativeLayout root. mapBindings fills a one-slot
 * array with no id table and no includes, and the root is kept in a private field rather than
 * passed to PlainBinding. Apart from that, the class only keeps a dirty flag, which invalidateAll
 * sets, executeBindings clears and hasPendingBindings reads.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SingleRelativeBinding extends PlainBinding {

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because no child view needs a field; only the root at slot 0 is mapped.
     */
    private static final SparseIntArray sViewIds = null;

    public SingleRelativeBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewIds));
    }

    private SingleRelativeBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The parent receives no views, only the component, the root and a local field count of
        // zero.
        super(bindingComponent, view, 0);
        this.rootLayout = (RelativeLayout) objArr[0];
        // Clears the root's plain tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing else needs binding, so a pass only resets the flag that hasPendingBindings
            // reads.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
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
