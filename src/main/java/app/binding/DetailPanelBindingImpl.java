/*
 * Creates the panel binding from an inflated view tree that has no includes and no variables. The
 * static id table places 35 views in slots 1 to 35 of a 36-slot array, with the root in slot 0.
 * The constructor casts each slot to the field type the parent constructor expects, tags the root
 * and marks the binding dirty. A binding pass has nothing to set, so executeBindings only clears
 * mDirtyFlags, the value hasPendingBindings reads.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;

public class DetailPanelBindingImpl extends DetailPanelBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  static {
    // With no included layouts, mapBindings receives null here, and no nested binding is created
    // or tracked.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each listed id gets a fixed slot. A view whose id is absent from this table is not captured
    // in the array.
    sViewsWithIds.put(IdIds.header_layout, 1);
    sViewsWithIds.put(IdIds.contact_is_tran_image, 2);
    sViewsWithIds.put(IdIds.edit_image, 3);
    sViewsWithIds.put(IdIds.window_label, 4);
    sViewsWithIds.put(IdIds.image_label, 5);
    sViewsWithIds.put(IdIds.range_panel, 6);
    sViewsWithIds.put(IdIds.select_respone, 7);
    sViewsWithIds.put(IdIds.date_checkin_title, 8);
    sViewsWithIds.put(IdIds.more_info_checkin, 9);
    sViewsWithIds.put(IdIds.asset_accoun_btn, 10);
    sViewsWithIds.put(IdIds.arrow_menu, 11);
    sViewsWithIds.put(IdIds.country_panel, 12);
    sViewsWithIds.put(IdIds.field_image, 13);
    sViewsWithIds.put(IdIds.currency_text, 14);
    sViewsWithIds.put(IdIds.account_name_text, 15);
    sViewsWithIds.put(IdIds.account_type_panel, 16);
    sViewsWithIds.put(IdIds.asset_image, 17);
    sViewsWithIds.put(IdIds.date_checkin_panel, 18);
    sViewsWithIds.put(IdIds.currency_image, 19);
    sViewsWithIds.put(IdIds.return_account_btn, 20);
    sViewsWithIds.put(IdIds.qualification_image, 21);
    sViewsWithIds.put(IdIds.due_date_btn, 22);
    sViewsWithIds.put(IdIds.history_image, 23);
    sViewsWithIds.put(IdIds.address_text, 24);
    sViewsWithIds.put(IdIds.address_panel, 25);
    sViewsWithIds.put(IdIds.account_status_image, 26);
    sViewsWithIds.put(IdIds.follower_panel, 27);
    sViewsWithIds.put(IdIds.patient_image, 28);
    sViewsWithIds.put(IdIds.empty_image, 29);
    sViewsWithIds.put(IdIds.note_name_panel, 30);
    sViewsWithIds.put(IdIds.contact_image, 31);
    sViewsWithIds.put(IdIds.email_panel, 32);
    sViewsWithIds.put(IdIds.checkphoto_image, 33);
    sViewsWithIds.put(IdIds.return_website_title, 34);
    sViewsWithIds.put(IdIds.account_type_text, 35);
  }

  public DetailPanelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 36 is one more than the highest slot, 35, so adding an id at slot 36 means raising
    // it to 37.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
  }

  private DetailPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // The local field count is 0. Fields take slots by argument position: eventsLabel gets
    // bindings[15] (IdIds.account_name_text), complianceIcon gets bindings[26]
    // (IdIds.account_status_image), and zonesTile gets bindings[20] (IdIds.return_account_btn).
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[15]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.RelativeLayout) bindings[16]
        , (android.widget.TextView) bindings[35]
        , (android.widget.RelativeLayout) bindings[25]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[24]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[33]
        , (android.widget.ImageView) bindings[31]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[18]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[29]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.RelativeLayout) bindings[22]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.RelativeLayout) bindings[32]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.RelativeLayout) bindings[27]
        , (android.widget.RelativeLayout) bindings[30]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[34]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.RelativeLayout) bindings[20]
        );
    // Clears the tag the inflated root carried for mapBindings, now that rootLayout holds it.
    this.rootLayout.setTag(null);
    // Stores this binding on the root view, so it can be looked up from that view later.
    setRootTag(root);
    // Marks the binding dirty at once, so hasPendingBindings reports true until the first pass
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // No included binding exists to cascade to. Apart from the initial -1, 0x1 is the only
        // nonzero value this class stores.
        mDirtyFlags = 0x1L;
    }
    // Schedules a later pass that ends in executeBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The flags are read under the same lock that executeBindings uses to clear them, so this
        // read sees the whole long value and its latest write.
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
      // The layout has no variables or expressions, so resetting the flags is the whole pass.
      mDirtyFlags = 0;
    }
  }
}
