/*
 * Holds the views of a list screen with the included custom toolbar: two text views, the toolbar
 * as a CustomToolbarBinding, a RecyclerView and the CoordinatorLayout root. The subclass
 * constructor sets each final field once, and the argument position, not the view's id, decides
 * which field a view ends up in.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {

    public final TextView noCallsText;
    public final CustomToolbarBinding toolbar;
    public final RecyclerView recyclerView;
    public final TextView subtitleText;
    public final CoordinatorLayout coordinatorLayout;

    protected RecyclerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextView noCallsText, CustomToolbarBinding toolbar,
                                     RecyclerView recyclerView, TextView subtitleText,
                                     CoordinatorLayout coordinatorLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noCallsText = noCallsText;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
        this.coordinatorLayout = coordinatorLayout;
    }


}
