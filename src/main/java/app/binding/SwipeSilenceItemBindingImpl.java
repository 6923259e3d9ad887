/*
 * Binds the swipe-to-silence item layout: one mapBindings pass over the root fills a
 * twenty-two-slot array, with the RelativeLayout root at slot 0, the included custom toolbar built
 * as a CustomToolbarBinding at slot 1, and twenty mapped ids at slots 2 to 21. The private
 * constructor casts the slots into the superclass fields in its parameter order. The layout has no
 * expressions, so rebinding only clears dirtyFlags and runs the included toolbar's pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;
import app.resources.LayoutIds;

public class SwipeSilenceItemBindingImpl extends SwipeSilenceItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includedBindings;
    private static final SparseIntArray viewIdMap;

    static {
        // 22 matches the array count in mapBindings: the root, the include and the twenty ids
        // below.
        includedBindings = new ViewDataBinding.IncludedLayouts(22);
        includedBindings.setIncludes(0, new String[] {"custom_tool_bar"}, new int[] {1}, new int[] {LayoutIds.custom_tool_bar});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(IdIds.sound_layout, 2);
        viewIdMap.put(IdIds.end_text, 3);
        viewIdMap.put(IdIds.start_text, 4);
        viewIdMap.put(IdIds.time_text, 5);
        viewIdMap.put(IdIds.silence_time_text, 6);
        viewIdMap.put(IdIds.icon_layout, 7);
        viewIdMap.put(IdIds.icon_image, 8);
        viewIdMap.put(IdIds.item_title_text, 9);
        viewIdMap.put(IdIds.silence_layout, 10);
        viewIdMap.put(IdIds.vibrate_icon, 11);
        viewIdMap.put(IdIds.silence_text, 12);
        viewIdMap.put(IdIds.row_layout, 13);
        viewIdMap.put(IdIds.chevron_image, 14);
        viewIdMap.put(IdIds.summary_text, 15);
        viewIdMap.put(IdIds.vibrate_layout, 16);
        viewIdMap.put(IdIds.vibrate_text, 17);
        viewIdMap.put(IdIds.silence_bar, 18);
        viewIdMap.put(IdIds.repeat_layout, 19);
        viewIdMap.put(IdIds.day_text, 20);
        // Slot numbers, not ids, tie these views to fields: icon_image in slot 8 becomes
        // acceptIcon, sound_layout in slot 2 becomes eventContent and silence_bar in slot 18
        // becomes silenceBar.
        viewIdMap.put(IdIds.repeat_text, 21);
    }

    public SwipeSilenceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, includedBindings, viewIdMap));
    }
    /**
     * Each cast must match the view type inflated at that slot, or construction throws
     * ClassCastException; for example slot 19, repeat_layout, must be a RelativeLayout to become
     * lockedOverlay.
     */
    private SwipeSilenceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[8]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.TextView) bindings[15]
                , (app.binding.CustomToolbarBinding) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[20]
                , (android.widget.RelativeLayout) bindings[19]
                , (android.widget.TextView) bindings[21]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (com.evlaren.notifyme.ui.widget.SwipeToSilenceBar) bindings[18]
                , (android.widget.TextView) bindings[6]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                );
        // Links the child so its rebind requests are routed through this binding.
        setContainedBinding(this.toolbar);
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
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the included toolbar is dirty.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This layout uses 0x2, the bit above the one local field counted in the super
                // call; invalidating the toolbar next keeps both dirty until the scheduled pass.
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
