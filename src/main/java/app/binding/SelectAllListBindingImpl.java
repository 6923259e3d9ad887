/*
 * Builds the list screen binding from an inflated view tree and keeps it in step with its included
 * toolbar. The static tables give four slots: the root, the toolbar include and two views with
 * ids. The constructor casts them into the parent's fields, links the toolbar, tags the root and
 * marks everything dirty. Binding passes clear mDirtyFlags and run the toolbar's pending bindings,
 * because the layout declares no variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;
import app.resources.LayoutIds;

public class SelectAllListBindingImpl extends SelectAllListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // Slot 0 holds the include tagged select_all_tooldbar, which is bound as a nested binding in
    // slot 1.
    sIncludes.setIncludes(0, new String[]{"select_all_tooldbar"}, new int[]{1}, new int[]{LayoutIds.select_all_tooldbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdIds.item_list, 2);
    sViewsWithIds.put(IdIds.title_text, 3);
  }

  public SelectAllListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 4 covers slots 0 to 3: the root, the toolbar include, IdIds.item_list and
    // IdIds.title_text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SelectAllListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // userNameText gets bindings[3], the view with IdIds.title_text, and itemList gets
    // bindings[2].
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[3]
        , (ToolbarTitleBinding) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // Routes the toolbar's rebind requests through this binding, so executeBindings can run it.
    setContainedBinding(this.selectAllToolbar);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Dirties the toolbar as well, so the pass started by requestRebind refreshes it too.
    selectAllToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Catches the case where only the toolbar is dirty and this binding's own flags are 0.
    if (selectAllToolbar.hasPendingBindings()) {
        return true;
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
      mDirtyFlags = 0;
    }
    // The flags are reset under the lock first, so an invalidation while the toolbar runs still
    // leaves a pass pending.
    executeBindingsOn(selectAllToolbar);
  }
}
