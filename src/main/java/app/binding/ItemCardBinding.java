/*
 * Binds a card layout that has no variables and also embeds a toolbar through an include. The
 * public constructor has mapBindings fill a 16-slot array: the root goes to slot 0, the included
 * toolbar's binding to slot 1 and the id-mapped views to slots 2 to 15. The private constructor
 * casts those slots into ItemCardBaseBinding's fields and links the toolbar as a contained
 * binding. invalidateAll, executeBindings and hasPendingBindings each act on dirtyFlags under the
 * instance lock and then carry the work on to the toolbar binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import app.resources.IdIds;

public class ItemCardBinding extends ItemCardBaseBinding {

    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIds;

    static {
        sIncludes = new IncludedLayouts(16);
        // Declares one include at the root (slot 0): the layout named custom_tool_bar, inflated
        // from LayoutIds.custom_tool_bar, whose binding is placed at slot 1.
        sIncludes.setIncludes(0, new String[]{"custom_tool_bar"}, new int[]{1}, new int[]{LayoutIds.custom_tool_bar});
        sViewIds = new SparseIntArray();
        sViewIds.put(IdIds.item_card_item_layout_two, 2);
        sViewIds.put(IdIds.item_card_hint_text, 3);
        sViewIds.put(IdIds.item_card_action_text, 4);
        sViewIds.put(IdIds.item_card_price_text, 5);
        sViewIds.put(IdIds.item_card_status_text, 6);
        sViewIds.put(IdIds.item_card_item_layout_three, 7);
        sViewIds.put(IdIds.item_card_icon_image, 8);
        sViewIds.put(IdIds.item_card_title_text, 9);
        sViewIds.put(IdIds.item_card_item_layout_one, 10);
        sViewIds.put(IdIds.item_card_badge_image, 11);
        sViewIds.put(IdIds.item_card_count_text, 12);
        sViewIds.put(IdIds.item_card_header_layout, 13);
        sViewIds.put(IdIds.item_card_thumbnail_image, 14);
        sViewIds.put(IdIds.item_card_description_text, 15);
    }

    public ItemCardBinding(DataBindingComponent bindingComponent, View view) {
        // The slot count of 16 must match the size given to IncludedLayouts and cover the highest
        // id slot, 15.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, sIncludes, sViewIds));
    }

    private ItemCardBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots are cast in the parent's parameter order. For example, deviceNameText takes slot
        // 5, filled from IdIds.item_card_price_text, and slot 1 must hold the toolbar binding
        // rather than a view. A wrong type at any slot throws a ClassCastException here.
        super(bindingComponent, view, 1, (ImageView) objArr[8], (TextView) objArr[9], (ImageView) objArr[14], (TextView) objArr[15], (RelativeLayout) objArr[13], (CustomToolbarBinding) objArr[1], (TextView) objArr[5], (RelativeLayout) objArr[10], (RelativeLayout) objArr[2], (RelativeLayout) objArr[7], (ImageView) objArr[11], (TextView) objArr[12], (TextView) objArr[6], (RelativeLayout) objArr[0], (TextView) objArr[4], (TextView) objArr[3]);
        // Links the toolbar binding to this one, so a rebind the toolbar requests is routed
        // through this binding's requestRebind.
        setContainedBinding(this.toolbarInclude);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings after clearing this binding's flag, so a single pass
        // updates both.
        executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released: pending work in the toolbar alone is enough to
        // report true.
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reads as pending; in this class the value 2 is only ever compared
            // with zero.
            this.dirtyFlags = 2;
        }
        // Invalidates the toolbar before scheduling, so the next pass also refreshes it through
        // executeBindingsOn.
        this.toolbarInclude.invalidateAll();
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
