/*
 * Binds a form layout with a spinner that has no variables and includes a toolbar. The public
 * constructor has mapBindings fill an 18-slot array: the root goes to slot 0, the toolbar
 * include's binding to slot 1 and the id-mapped views to slots 2 to 17. The private constructor
 * casts each slot into SpinnerFormBaseBinding's fields and links the toolbar as a contained
 * binding. dirtyFlags, guarded by the instance lock, records whether a pass is due. invalidateAll,
 * executeBindings and hasPendingBindings all extend their work to the toolbar binding as well.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import app.resources.IdIds;

public class SpinnerFormBinding extends SpinnerFormBaseBinding {

    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIds;

    static {
        sIncludes = new IncludedLayouts(18);
        // Declares the include at the root (slot 0): the layout named custom_tool_bar from
        // LayoutIds.custom_tool_bar, with its binding stored at slot 1.
        sIncludes.setIncludes(0, new String[]{"custom_tool_bar"}, new int[]{1}, new int[]{LayoutIds.custom_tool_bar});
        // The id slots start at 2 because slots 0 and 1 are already taken by the root and the
        // include.
        sViewIds = new SparseIntArray();
        sViewIds.put(IdIds.spinner_form_subtitle_text, 2);
        sViewIds.put(IdIds.spinner_form_header_layout, 3);
        sViewIds.put(IdIds.spinner_form_country_spinner, 4);
        sViewIds.put(IdIds.spinner_form_email_input, 5);
        sViewIds.put(IdIds.spinner_form_section_one_title, 6);
        sViewIds.put(IdIds.spinner_form_section_one_layout, 7);
        sViewIds.put(IdIds.spinner_form_phone_input, 8);
        sViewIds.put(IdIds.spinner_form_section_two_title, 9);
        sViewIds.put(IdIds.spinner_form_phone_layout, 10);
        sViewIds.put(IdIds.spinner_form_name_input, 11);
        sViewIds.put(IdIds.spinner_form_title_text, 12);
        sViewIds.put(IdIds.spinner_form_section_two_layout, 13);
        sViewIds.put(IdIds.spinner_form_avatar_image, 14);
        sViewIds.put(IdIds.spinner_form_footer_text, 15);
        sViewIds.put(IdIds.spinner_form_footer_hint, 16);
        sViewIds.put(IdIds.spinner_form_country_label, 17);
    }

    public SpinnerFormBinding(DataBindingComponent bindingComponent, View view) {
        // The slot count of 18 must equal the size given to IncludedLayouts and exceed the highest
        // id slot, 17.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, sIncludes, sViewIds));
    }

    private SpinnerFormBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Casts follow the parent's parameter order. For example, serverSpinner takes slot 4,
        // filled from IdIds.spinner_form_country_spinner, and ipAddressInput takes slot 11, filled
        // from IdIds.spinner_form_name_input. A view of another type at a slot throws a
        // ClassCastException here.
        super(bindingComponent, view, 1, (ImageView) objArr[14], (TextView) objArr[12], (CustomToolbarBinding) objArr[1], (RelativeLayout) objArr[3], (TextView) objArr[2], (RelativeLayout) objArr[7], (TextView) objArr[6], (RelativeLayout) objArr[13], (TextView) objArr[9], (EditText) objArr[11], (EditText) objArr[5], (Spinner) objArr[4], (TextView) objArr[17], (RelativeLayout) objArr[10], (EditText) objArr[8], (TextView) objArr[15], (TextView) objArr[16], (RelativeLayout) objArr[0]);
        // Links the toolbar binding to this one, so a rebind the toolbar asks for goes through
        // this binding's requestRebind.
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
        // Runs the toolbar's pending work after clearing this binding's flag, so one pass covers
        // both.
        executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Read outside the lock: pending work in the toolbar alone makes this binding report true.
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending; the flag is only compared with zero.
            this.dirtyFlags = 2;
        }
        // Marks the toolbar dirty too, so the scheduled pass refreshes it through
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
