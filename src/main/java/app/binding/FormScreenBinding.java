/*
 * Binds a form layout that has no variables or expressions: it maps the inflated views into
 * FormFieldsBinding's fields and otherwise only tracks whether a rebind is pending. The public
 * constructor has ViewDataBinding.mapBindings walk the view tree into a 21-slot array keyed by
 * sViewIds. The private constructor then casts each slot into the parent's parameter order.
 * dirtyFlags is the only mutable state: invalidateAll sets it and schedules a rebind,
 * executeBindings clears it and hasPendingBindings reads it, each under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdIds;

public class FormScreenBinding extends FormFieldsBinding {

    /**
     * Starts with every bit set; the constructor's call to invalidateAll overwrites it with 1
     * before any binding pass runs.
     */
    private long dirtyFlags = -1;
    /**
     * The layout has no includes, so mapBindings receives null here.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewIds;

    static {
        // Maps each view id to its slot in the array mapBindings returns. Slot 0 is kept for the
        // root, so the ids fill slots 1 to 20 and the array needs 21 entries.
        sViewIds = new SparseIntArray();
        sViewIds.put(IdIds.form_footer_layout, 1);
        sViewIds.put(IdIds.form_avatar_image, 2);
        sViewIds.put(IdIds.form_icon_image, 3);
        sViewIds.put(IdIds.form_label_two, 4);
        sViewIds.put(IdIds.form_email_input, 5);
        sViewIds.put(IdIds.form_logo_image, 6);
        sViewIds.put(IdIds.form_label_three, 7);
        sViewIds.put(IdIds.form_phone_input, 8);
        sViewIds.put(IdIds.form_photo_image, 9);
        sViewIds.put(IdIds.form_label_one, 10);
        sViewIds.put(IdIds.form_address_input, 11);
        sViewIds.put(IdIds.form_close_image, 12);
        sViewIds.put(IdIds.form_title_text, 13);
        sViewIds.put(IdIds.form_item_list, 14);
        sViewIds.put(IdIds.form_option_group, 15);
        sViewIds.put(IdIds.form_option_no, 16);
        sViewIds.put(IdIds.form_option_yes, 17);
        sViewIds.put(IdIds.form_name_input, 18);
        sViewIds.put(IdIds.form_button_cancel, 19);
        sViewIds.put(IdIds.form_button_save, 20);
    }

    public FormScreenBinding(DataBindingComponent bindingComponent, View view) {
        // The slot count of 21 must cover the highest index in sViewIds (20) plus the root at slot
        // 0.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, sIncludes, sViewIds));
    }

    private FormScreenBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots are cast in the parent's parameter order, not in index order. For example,
        // escalateButton takes slot 20, which sViewIds fills from IdIds.form_button_save, and
        // contentLayout takes slot 0, the root. If the view at a slot is not of the cast type, a
        // ClassCastException is thrown here.
        super(bindingComponent, view, 0, (AppCompatButton) objArr[20], (AppCompatButton) objArr[19], (TextView) objArr[13], (EditText) objArr[18], (EditText) objArr[5], (EditText) objArr[8], (EditText) objArr[11], (ImageView) objArr[2], (ImageView) objArr[3], (ImageView) objArr[6], (ImageView) objArr[9], (ImageView) objArr[12], (TextView) objArr[10], (TextView) objArr[4], (TextView) objArr[7], (RadioGroup) objArr[15], (RadioButton) objArr[17], (RadioButton) objArr[16], (RecyclerView) objArr[14], (RelativeLayout) objArr[0], (RelativeLayout) objArr[1]);
        // Clears the plain tag on the root; setRootTag then records this binding on the root view
        // so it can be found from there.
        this.contentLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a pass only clears the flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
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
        // Called after releasing the lock; requestRebind schedules a pass rather than running it
        // at once.
        requestRebind();
    }

    // This layout declares no variables.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false reports that the variable id was not accepted, so a call with any id
        // changes nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change in a tracked observable never triggers a rebind.
        return false;
    }
}
