/*
 * Fills MainContentBinding's sixteen fields from an inflated tree. The id table gives fifteen
 * views slots 1 to 15, mapBindings puts them and the root (slot 0) into a 16-element array, and
 * the constructor casts each slot into the parent's parameter order. The layout has no variables,
 * so invalidateAll, hasPendingBindings and executeBindings manage a single dirty flag and never
 * write to a view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;

public class MainContentBindingImpl extends MainContentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The slot numbers here are the indexes the constructor reads, and the array size 16 must stay
   * one more than the largest slot, 15.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(IdIds.headerLayout, 1);
    sViewsWithIds.put(IdIds.imageArrow, 2);
    sViewsWithIds.put(IdIds.imageCheck, 3);
    sViewsWithIds.put(IdIds.textTitle, 4);
    sViewsWithIds.put(IdIds.textSubtitle, 5);
    sViewsWithIds.put(IdIds.textFooter, 6);
    sViewsWithIds.put(IdIds.rowLayout, 7);
    sViewsWithIds.put(IdIds.imageBadge, 8);
    sViewsWithIds.put(IdIds.rowDetail, 9);
    sViewsWithIds.put(IdIds.imageHeader, 10);
    sViewsWithIds.put(IdIds.rowTheme, 11);
    sViewsWithIds.put(IdIds.imageLogo, 12);
    sViewsWithIds.put(IdIds.rowLanguage, 13);
    sViewsWithIds.put(IdIds.imageIcon, 14);
    sViewsWithIds.put(IdIds.textValue, 15);
  }

  private long mDirtyFlags = -1L;

  public MainContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private MainContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are not passed in order: slot 2 goes first, slot 0 (the root) becomes venueEventTile
    // in tenth place, and slot 12 comes last.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.TextView) bindings[15]
        , (android.widget.ImageView) bindings[12]
        );
    // The root is venueEventTile; its layout tag is cleared here before setRootTag stores this
    // binding on the root.
    this.venueEventTile.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules a pass that ends in executeBindings.
    requestRebind();
  }

  /**
   * Returns true while the flag is nonzero, from construction until the first executeBindings.
   */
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
