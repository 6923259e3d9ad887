/*
 * Binds a toolbar layout whose root is an AppBarLayout holding a toolbar, an icon and a title
 * text, and supplies ToolbarLayoutBinding's three fields. With no variables, its methods only set,
 * test and clear a dirty flag. A binding that includes this layout, such as
 * RecyclerContentBindingImpl, forwards those calls here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;

public class SoundToolbarBindingImpl extends ToolbarLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(IdIds.toolbar, 1);
    sViewsWithIds.put(IdIds.toolbarIcon, 2);
    sViewsWithIds.put(IdIds.titleText, 3);
  }

  /**
   * The root view from slot 0; the parent class has no field for it.
   */
  private final com.google.android.material.appbar.AppBarLayout appBar;

  private long mDirtyFlags = -1L;

  public SoundToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // Four slots: the root plus the three ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SoundToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 becomes icon, slot 1 toolbar and slot 3 title, matching the parent's parameter order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.appBar = (com.google.android.material.appbar.AppBarLayout) bindings[0];
    this.appBar.setTag(null);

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
        // No view is written; clearing the flag ends the pending state.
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
