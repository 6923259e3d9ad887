/*
 * Binds a layout with a CoordinatorLayout root and a toolbar holding an image and two texts, and
 * no variables. The public constructor has mapBindings fill a five-slot array: the root at slot 0
 * and the toolbar, image and two texts at slots 1 to 4. The private constructor hands the four
 * child views to ToolbarTitleBinding and keeps the root privately. A single dirty flag under the
 * instance lock is set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;

public class ToolbarCoordinatorBinding extends ToolbarTitleBinding {

    private final CoordinatorLayout rootLayout;
    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        // Ids fill slots 1 to 4, leaving slot 0 for the root.
        sViewIds.put(IdIds.toolbar, 1);
        sViewIds.put(IdIds.toolbar_image, 2);
        sViewIds.put(IdIds.toolbar_title, 3);
        sViewIds.put(IdIds.toolbar_text, 4);
    }

    public ToolbarCoordinatorBinding(DataBindingComponent bindingComponent, View view) {
        // Five slots: the root plus four id-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewIds));
    }

    private ToolbarCoordinatorBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The parent receives the image (slot 2), the toolbar (slot 1) and then the texts at slots
        // 4 and 3, so the text registered as toolbar_text comes before toolbar_title.
        super(bindingComponent, view, 0, (ImageView) objArr[2], (Toolbar) objArr[1], (TextView) objArr[4], (TextView) objArr[3]);
        // Kept only as a private reference so its tag can be cleared; it is not passed to the
        // parent.
        this.rootLayout = (CoordinatorLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The layout has no expressions, so a pass only clears the flag.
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
