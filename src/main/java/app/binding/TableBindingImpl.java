/*
 * Binds a layout with a title, an image, a divider and a table into TableBinding's fields; the
 * table has a header and five label/value rows. mapBindings fills a 16-slot array from the id
 * table, and the constructor passes the slots to the parent and keeps the root privately. Because
 * there are no variables, the remaining methods only manage a dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;

public class TableBindingImpl extends TableBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Labels take the even slots 6 to 14, and values take the odd slots 7 to 15.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(IdIds.titleText, 1);
    sViewsWithIds.put(IdIds.tableImage, 2);
    sViewsWithIds.put(IdIds.divider, 3);
    sViewsWithIds.put(IdIds.tableLayout, 4);
    sViewsWithIds.put(IdIds.tableHeader, 5);
    sViewsWithIds.put(IdIds.firstLabel, 6);
    sViewsWithIds.put(IdIds.firstValue, 7);
    sViewsWithIds.put(IdIds.secondLabel, 8);
    sViewsWithIds.put(IdIds.secondValue, 9);
    sViewsWithIds.put(IdIds.thirdLabel, 10);
    sViewsWithIds.put(IdIds.thirdValue, 11);
    sViewsWithIds.put(IdIds.fourthLabel, 12);
    sViewsWithIds.put(IdIds.fourthValue, 13);
    sViewsWithIds.put(IdIds.fifthLabel, 14);
    sViewsWithIds.put(IdIds.fifthValue, 15);
  }

  /**
   * Holds slot 0, the root, which is used only to clear its tag.
   */
  private final android.widget.RelativeLayout mboundView1;

  private long mDirtyFlags = -1L;

  public TableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The 16 is one past the highest slot, 15.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private TableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The five labels are passed first (slots 6, 8, 10, 12, 14), then the five values (slots 7 to
    // 15), and the title in slot 1 comes last.
    super(bindingComponent, root, 0
        , (android.widget.TableLayout) bindings[4]
        , (android.view.View) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView1 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView1.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules the pass that calls executeBindings, which here just clears the flag.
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
