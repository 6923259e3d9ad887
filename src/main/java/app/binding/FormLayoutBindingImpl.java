/*
 * Creates the form binding from an inflated view tree that has no includes and no variables. The
 * static id table puts 29 views in slots 1 to 29 of a 30-slot array, with the root in slot 0. The
 * constructor casts each slot into the parent's fields, tags the root and marks the binding dirty.
 * Binding passes have nothing to set, so executeBindings only clears mDirtyFlags, the value
 * hasPendingBindings reads.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;

public class FormLayoutBindingImpl extends FormLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  static {
    // With no includes, mapBindings receives null and no nested binding exists.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each listed id maps to a fixed slot, and views with unlisted ids are not captured.
    sViewsWithIds.put(IdIds.header_layout, 1);
    sViewsWithIds.put(IdIds.account_money_image, 2);
    sViewsWithIds.put(IdIds.account_money_clear_image, 3);
    sViewsWithIds.put(IdIds.account_money_edit, 4);
    sViewsWithIds.put(IdIds.account_money_title, 5);
    sViewsWithIds.put(IdIds.change_money_edit, 6);
    sViewsWithIds.put(IdIds.change_money_clear_image, 7);
    sViewsWithIds.put(IdIds.change_money_title, 8);
    sViewsWithIds.put(IdIds.number_from_edit, 9);
    sViewsWithIds.put(IdIds.number_from_clear_image, 10);
    sViewsWithIds.put(IdIds.number_from_title, 11);
    sViewsWithIds.put(IdIds.number_to_edit, 12);
    sViewsWithIds.put(IdIds.number_to_clear_image, 13);
    sViewsWithIds.put(IdIds.number_to_title, 14);
    sViewsWithIds.put(IdIds.country_spinner, 15);
    sViewsWithIds.put(IdIds.spinner_arrow_image, 16);
    sViewsWithIds.put(IdIds.country_title, 17);
    sViewsWithIds.put(IdIds.search_status_btn, 18);
    sViewsWithIds.put(IdIds.account_name_title, 19);
    sViewsWithIds.put(IdIds.item_list, 20);
    sViewsWithIds.put(IdIds.type_radio_group, 21);
    sViewsWithIds.put(IdIds.all_category_in_outcome_radio, 22);
    sViewsWithIds.put(IdIds.all_type_radio, 23);
    sViewsWithIds.put(IdIds.list_menu_image, 24);
    sViewsWithIds.put(IdIds.list_action_image, 25);
    sViewsWithIds.put(IdIds.form_title, 26);
    sViewsWithIds.put(IdIds.company_note_edit, 27);
    sViewsWithIds.put(IdIds.cancel_btn, 28);
    sViewsWithIds.put(IdIds.confirm_btn, 29);
  }

  public FormLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 30 is one past the highest slot, 29, which belongs to IdIds.confirm_btn.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }

  private FormLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // Fields take slots by argument position. For example, primaryButton gets bindings[29]
    // (IdIds.confirm_btn), secondaryButton gets bindings[28] (IdIds.cancel_btn), machineIdInput
    // gets bindings[6] (IdIds.change_money_edit) and locationSpinner gets bindings[15]
    // (IdIds.country_spinner). A view of another type in any slot throws ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[26]
        , (android.widget.ImageView) bindings[18]
        , (androidx.appcompat.widget.AppCompatButton) bindings[29]
        , (androidx.appcompat.widget.AppCompatButton) bindings[28]
        , (android.widget.TextView) bindings[19]
        , (android.widget.EditText) bindings[27]
        , (android.widget.EditText) bindings[4]
        , (android.widget.TextView) bindings[17]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[9]
        , (android.widget.EditText) bindings[12]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[11]
        , (android.widget.RadioGroup) bindings[21]
        , (android.widget.RadioButton) bindings[23]
        , (android.widget.RadioButton) bindings[22]
        , (androidx.recyclerview.widget.RecyclerView) bindings[20]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.Spinner) bindings[15]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[1]
        );
    // Clears the tag the inflated root carried for mapBindings, now that formPanel holds the view.
    this.formPanel.setTag(null);
    // Stores this binding on the root view, so it can be found from that view.
    setRootTag(root);
    // Leaves the binding dirty from the start, so hasPendingBindings is true until the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Apart from the initial -1, the only nonzero value this class sets is 0x1, and
        // executeBindings always resets it to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The flags are read under the same lock executeBindings uses to clear them, so this read
        // sees the current long value.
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
    synchronized(this) {
      // With no variables, clearing the flags is the entire pass.
      mDirtyFlags = 0;
    }
  }
}
