/*
 * Maps the thirteen id-bearing views of a form layout, plus its root, into the fields of
 * ReportingPersonFormBinding. mapBindings fills a 14-slot array from the id table, and the private
 * constructor casts each slot to its widget type and passes it on. The remaining methods only keep
 * a dirty flag, because the layout has no variables or observed fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;

public class FormBindingImpl extends ReportingPersonFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each id gets a fixed slot, and the constructor reads these slots by number, so changing one
   * here means changing the matching bindings index below.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(IdIds.headerLayout, 1);
    sViewsWithIds.put(IdIds.imageAvatar, 2);
    sViewsWithIds.put(IdIds.checkBox, 3);
    sViewsWithIds.put(IdIds.fieldAddress, 4);
    sViewsWithIds.put(IdIds.fieldCity, 5);
    sViewsWithIds.put(IdIds.fieldName, 6);
    sViewsWithIds.put(IdIds.fieldEmail, 7);
    sViewsWithIds.put(IdIds.fieldExtra, 8);
    sViewsWithIds.put(IdIds.fieldCode, 9);
    sViewsWithIds.put(IdIds.fieldPhone, 10);
    sViewsWithIds.put(IdIds.fieldNote, 11);
    sViewsWithIds.put(IdIds.fieldZip, 12);
    sViewsWithIds.put(IdIds.buttonSave, 13);
  }

  private long mDirtyFlags = -1L;

  public FormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A cast throws ClassCastException if the layout's view at that slot is a different widget
    // type; a local field count of 0 means nothing is observed.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[3]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[7]
        , (android.widget.EditText) bindings[10]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (android.widget.EditText) bindings[12]
        , (android.widget.EditText) bindings[11]
        , (android.widget.EditText) bindings[8]
        , (android.widget.EditText) bindings[9]
        , (android.widget.ImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatButton) bindings[13]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[1]
        );
    // Clears the tag that mapBindings used to recognise the root, before setRootTag attaches this
    // binding to it.
    this.layoutForm.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Returning false tells the caller that no variable with this id was accepted.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
