/*
 * Holds a list layout's views: the included select-all toolbar typed as its own
 * ToolbarTitleBinding, a text view, a RecyclerView and the RelativeLayout root. The subclass
 * constructor sets each final field once, matched by parameter position.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NotifyGroupListBinding extends ViewDataBinding {

    public final TextView userNameText;
    /**
     * A child binding, not a view; the toolbar's views are reached through its own fields.
     */
    public final ToolbarTitleBinding selectAllToolbar;
    public final RecyclerView recyclerView;
    public final RelativeLayout rootLayout;

    protected NotifyGroupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView userNameText, ToolbarTitleBinding selectAllToolbar,
                                    RecyclerView recyclerView, RelativeLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userNameText = userNameText;
        this.selectAllToolbar = selectAllToolbar;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }


}
