/*
 * Binds the toolbar screen. An include table places the custom_tool_bar binding in slot 1, an id
 * table places eleven more views in slots 2 to 12, and the root takes slot 0, giving the 13-slot
 * array that mapBindings fills. The constructor casts each slot into ToolbarContentBinding's
 * parameter list, links the toolbar as a child binding, tags the root and requests the first
 * rebind. Invalidation, pending checks and execution act on this binding's flag and then forward
 * to the toolbar.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdIds;
import app.resources.LayoutIds;

public class ToolbarScreenBindingImpl extends ToolbarContentBinding {

    private static final @Nullable androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final @Nullable android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized 13 to match the mapBindings slot count; slot 0 is the view that holds the include.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0,
                new String[]{"custom_tool_bar"}, new int[]{1}, new int[]{LayoutIds.custom_tool_bar});

        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(IdIds.bottom_container, 2);
        sViewsWithIds.put(IdIds.title_text, 3);
        sViewsWithIds.put(IdIds.subtitle_text, 4);
        sViewsWithIds.put(IdIds.email_text, 5);
        sViewsWithIds.put(IdIds.phone_text, 6);
        sViewsWithIds.put(IdIds.content_container, 7);
        sViewsWithIds.put(IdIds.address_text, 8);
        sViewsWithIds.put(IdIds.footer_container, 9);
        sViewsWithIds.put(IdIds.name_text, 10);
        sViewsWithIds.put(IdIds.profile_container, 11);
        sViewsWithIds.put(IdIds.date_text, 12);
    }


    private long mDirtyFlags = -1L;

    public ToolbarScreenBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ToolbarScreenBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Slots are passed in parameter order, not field order. bindings[8], the address_text
        // view, is the first argument and so becomes userNameText, while bindings[0], the root,
        // becomes headerLayout.
        super(bindingComponent, root, 1, (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[12], (CustomToolbarBinding) bindings[1],
                (android.widget.TextView) bindings[5], (android.widget.RelativeLayout) bindings[11],
                (android.widget.RelativeLayout) bindings[2], (android.widget.RelativeLayout) bindings[9],
                (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[6],
                (android.widget.RelativeLayout) bindings[0], (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[3], (android.widget.RelativeLayout) bindings[7]
        );
        setContainedBinding(this.toolbar);
        // headerLayout holds the root from slot 0, and its tag is cleared before setRootTag stores
        // this binding on root.
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Also invalidates the toolbar, so both layouts rebind on the next pass rather than only
        // the outer one.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(toolbar);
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
