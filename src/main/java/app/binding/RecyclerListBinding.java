/*
 * Holds a list layout's title text, its included select-all toolbar as a ToolbarTitleBinding, and
 * its RecyclerView; the root is not exposed here, and the subclass constructor sets each final
 * field once by parameter position.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {

    public final TextView titleText;
    public final ToolbarTitleBinding selectAllToolbar;
    public final RecyclerView recyclerView;

    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView titleText, ToolbarTitleBinding selectAllToolbar,
                                  RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.selectAllToolbar = selectAllToolbar;
        this.recyclerView = recyclerView;
    }


}
