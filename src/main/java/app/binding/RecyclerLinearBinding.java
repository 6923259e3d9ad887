/*
 * Holds five views of a header-and-list layout: a RecyclerView, a back image, the LinearLayout
 * root, an inner RelativeLayout and a text view. The protected constructor stores each once;
 * parameter position, not name, decides which resolved view lands in which field, so callers must
 * keep that order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerLinearBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final ImageView backIcon;
    public final LinearLayout linearLayout;
    public final RelativeLayout rootLayout;
    public final TextView noHistoryText;

    protected RecyclerLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    RecyclerView recyclerView, ImageView backIcon,
                                    LinearLayout linearLayout, RelativeLayout rootLayout,
                                    TextView noHistoryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.backIcon = backIcon;
        this.linearLayout = linearLayout;
        this.rootLayout = rootLayout;
        this.noHistoryText = noHistoryText;
    }


}
