/*
 * Creates the concrete binding for this layout. Static tables map the included custom_tool_bar to
 * slot 1 and seven view ids to slots 2 through 8, and mapBindings fills a nine-slot array from the
 * root. The private constructor then casts each slot into a field. mDirtyFlags tracks pending
 * work, and because no variables are declared, executeBindings only forwards to the toolbar
 * binding.
 */
package com.evlaren.notifyme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlaren.notifyme.R;

public class ActivityDeviceBindingImpl extends ActivityDeviceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 9 matches the count given to mapBindings: the root at 0, the toolbar at 1, and the views
        // at 2 to 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0
                , new String[]{"custom_tool_bar"}
                , new int[]{1}
                , new int[]{com.evlaren.notifyme.R.layout.custom_tool_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.device_name_tv, 2);
        sViewsWithIds.put(R.id.deviceNameRelative, 3);
        sViewsWithIds.put(R.id.deviceNameSpinner, 4);
        sViewsWithIds.put(R.id.device_number_tv, 5);
        sViewsWithIds.put(R.id.deviceNumberRelative, 6);
        sViewsWithIds.put(R.id.deviceNumberTV, 7);
        sViewsWithIds.put(R.id.nxtBtn, 8);
    }

    public ActivityDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not the slot order. For
        // example, deviceNumberTV comes from slot 7 (R.id.deviceNumberTV), while deviceNumberTv
        // comes from slot 5 (R.id.device_number_tv).
        super(bindingComponent, root, 1
                , (com.evlaren.notifyme.databinding.CustomToolBarBinding) bindings[1]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.Spinner) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        );
        // Links the included toolbar binding to this one; the invalidateAll that follows also
        // invalidates the toolbar.
        setContainedBinding(this.customToolBar);
        this.topContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind, and any nonzero value makes hasPendingBindings return
            // true.
            mDirtyFlags = 0x2L;
        }
        customToolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A toolbar with unapplied changes makes this binding report pending work even when its
        // own flags are zero.
        if (customToolBar.hasPendingBindings()) {
            return true;
        }
        return false;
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags are copied and zeroed under the lock, and the toolbar is then bound outside
        // it.
        executeBindingsOn(customToolBar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
