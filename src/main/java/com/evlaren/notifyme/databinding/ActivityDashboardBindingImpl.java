/*
 * Wires the dashboard layout to its binding. A static map assigns each of 24 view ids to a slot,
 * the public constructor has mapBindings fill a 25-slot array from the inflated root, and the
 * private constructor casts every slot into a base-class field. The layout has no variables, no
 * included layouts and no observed fields. So the dirty-flag cycle through invalidateAll,
 * hasPendingBindings and executeBindings only records and clears a rebind request and updates no
 * view.
 */
package com.evlaren.notifyme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlaren.notifyme.R;

public class ActivityDashboardBindingImpl extends ActivityDashboardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is reserved for the root, which has no entry here. The ids map to slots 1 through
        // 24, so the array needs 25 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 1);
        sViewsWithIds.put(R.id.imgNFC, 2);
        sViewsWithIds.put(R.id.logoutIV, 3);
        sViewsWithIds.put(R.id.userNameTv, 4);
        sViewsWithIds.put(R.id.deviceNameTv, 5);
        sViewsWithIds.put(R.id.eventHistoryRl, 6);
        sViewsWithIds.put(R.id.eventIMg, 7);
        sViewsWithIds.put(R.id.eventRl, 8);
        sViewsWithIds.put(R.id.my_eventIMg, 9);
        sViewsWithIds.put(R.id.compliance_rl, 10);
        sViewsWithIds.put(R.id.icon_compliance, 11);
        sViewsWithIds.put(R.id.incident_reg_rl, 12);
        sViewsWithIds.put(R.id.incodent_reg_icon, 13);
        sViewsWithIds.put(R.id.zoneRl, 14);
        sViewsWithIds.put(R.id.zoneIMg, 15);
        sViewsWithIds.put(R.id.notifyGrupRl, 16);
        sViewsWithIds.put(R.id.notifyImg, 17);
        sViewsWithIds.put(R.id.emailLogBtn, 18);
        sViewsWithIds.put(R.id.createcall, 19);
        sViewsWithIds.put(R.id.changePassImg, 20);
        sViewsWithIds.put(R.id.soundRl, 21);
        sViewsWithIds.put(R.id.soundIMg, 22);
        sViewsWithIds.put(R.id.logoutImg, 23);
        sViewsWithIds.put(R.id.versionNumberTv, 24);
    }

    public ActivityDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 25 must cover slot 0 for the root plus the highest mapped slot, 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ActivityDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Each cast takes its slot from
        // sViewsWithIds: R.id.changePassImg maps to 20, so bindings[20] becomes changePassImg,
        // while bindings[0], the root, becomes topContainer.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[20]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[19]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[18]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[24]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.RelativeLayout) bindings[14]
        );
        // The root's tag is cleared and setRootTag records this binding on root, then
        // invalidateAll requests the first rebind.
        this.topContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used, and unlike the toolbar screens there is no child binding to
            // invalidate.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        // The flags are cleared under the lock, and with no variables or includes there is nothing
        // further to apply.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
