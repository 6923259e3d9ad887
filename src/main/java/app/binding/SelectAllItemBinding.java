/*
 * Holds a text view and a RecyclerView of a list layout as final fields, set once by the subclass
 * constructor with the TextView first.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectAllItemBinding extends ViewDataBinding {

    public final TextView emptyView;
    public final RecyclerView recyclerView;

    protected SelectAllItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView emptyView, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }


}
