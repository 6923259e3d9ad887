/*
 * Binds a settings layout whose root is a CoordinatorLayout, holding a switch, three text views
 * and an included toolbar. mapBindings creates the toolbar's binding in slot 1 and fills slots 2
 * to 5 from the id table. The constructor hands these to SwitchSettingsBinding and keeps the root
 * privately. Invalidation, pending checks and execution are each forwarded to the toolbar binding
 * as well.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;
import app.resources.LayoutIds;

public class SettingsBinding extends SwitchSettingsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes.setIncludes(
        0, new String[] {"custom_tool_bar"},
        new int[] {1},
        new int[] {LayoutIds.custom_tool_bar});

    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdIds.switchEnable, 2);
    sViewsWithIds.put(IdIds.settingsTitle, 3);
    sViewsWithIds.put(IdIds.settingsSubtitle, 4);
    sViewsWithIds.put(IdIds.settingsDetail, 5);
  }

  /**
   * The root view from slot 0, kept only so its tag can be cleared.
   */
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  private long mDirtyFlags = -1L;

  public SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A field count of 1 covers the included toolbar. Slots follow the parent's parameter order,
    // so slot 5 comes first as textDetail.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[5]
        , (app.binding.CustomToolbarBinding) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.Switch) bindings[2]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the include as a child, so the include treats this binding as its container.
    setContainedBinding(this.toolbarInclude);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The include is invalidated too, so a full refresh reaches the toolbar's views.
    toolbarInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbarInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(toolbarInclude);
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
