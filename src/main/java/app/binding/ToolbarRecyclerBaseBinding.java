/*
 * Abstract holder of final public references to an included toolbar's binding, a CoordinatorLayout
 * root and a list; ToolbarRecyclerBinding resolves all three and passes them to the protected
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarRecyclerBaseBinding extends ViewDataBinding {

    /**
     * This is a nested binding rather than a view; the subclass links it as contained and forwards
     * rebinds to it.
     */
    public final CustomToolbarBinding toolbarInclude;

    public final CoordinatorLayout rootLayout;

    public final RecyclerView recyclerList;

    protected ToolbarRecyclerBaseBinding(Object obj, View view, int i, CustomToolbarBinding toolbarInclude, CoordinatorLayout rootLayout, RecyclerView recyclerList) {
        super(obj, view, i);
        this.toolbarInclude = toolbarInclude;
        this.rootLayout = rootLayout;
        this.recyclerList = recyclerList;
    }
}
