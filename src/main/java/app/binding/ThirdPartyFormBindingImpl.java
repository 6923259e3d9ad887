/*
 * Binds a button-driven form layout to the views declared by ButtonFormBaseBinding. A static table
 * assigns each of 24 view ids a slot, mapBindings fills a 25-slot array from the inflated root,
 * and the private constructor casts each slot and passes it up by position. The form has four
 * groups of label, input and icon, plus a section title, an option RecyclerView, an extra input
 * and three buttons. Rebind state is one flag word held under the object's monitor, set by
 * invalidateAll and cleared by executeBindings. With no variables, clearing that flag is the whole
 * binding step.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;

public class ThirdPartyFormBindingImpl extends ButtonFormBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the root view, so the ids run from 1 to 24 and the array needs 25
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(IdIds.inner_container, 1);
        sViewsWithIds.put(IdIds.start_icon, 2);
        sViewsWithIds.put(IdIds.side_icon, 3);
        sViewsWithIds.put(IdIds.title_text, 4);
        sViewsWithIds.put(IdIds.subtitle_text, 5);
        sViewsWithIds.put(IdIds.email_text, 6);
        sViewsWithIds.put(IdIds.first_label, 7);
        sViewsWithIds.put(IdIds.first_input, 8);
        sViewsWithIds.put(IdIds.first_icon, 9);
        sViewsWithIds.put(IdIds.second_label, 10);
        sViewsWithIds.put(IdIds.second_input, 11);
        sViewsWithIds.put(IdIds.second_icon, 12);
        sViewsWithIds.put(IdIds.third_label, 13);
        sViewsWithIds.put(IdIds.third_input, 14);
        sViewsWithIds.put(IdIds.third_icon, 15);
        sViewsWithIds.put(IdIds.fourth_label, 16);
        sViewsWithIds.put(IdIds.fourth_input, 17);
        sViewsWithIds.put(IdIds.fourth_icon, 18);
        sViewsWithIds.put(IdIds.section_text, 19);
        sViewsWithIds.put(IdIds.option_list, 20);
        sViewsWithIds.put(IdIds.input_field, 21);
        sViewsWithIds.put(IdIds.secondary_button, 22);
        sViewsWithIds.put(IdIds.primary_button, 23);
        sViewsWithIds.put(IdIds.confirm_button, 24);
    }

    private long mDirtyFlags = -1L;

    public ThirdPartyFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ThirdPartyFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is 0 because this layout tracks no observable fields. The cast list
        // must follow the superclass constructor's parameter order slot by slot. For instance, the
        // primary_button id maps to slot 23, which is passed first. A view whose type differs from
        // its cast throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[23]
            , (androidx.appcompat.widget.AppCompatButton) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.appcompat.widget.AppCompatButton) bindings[24]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the view tag on leftLayout before setRootTag stores the binding itself on root.
        this.leftLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks a pending rebind. hasPendingBindings only tests for
                // non-zero, so this class never reads which bit is set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
