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
    public final ImageView iconImage;
    public final LinearLayout linearLayout;
    public final RelativeLayout rootLayout;
    public final TextView titleText;

    protected RecyclerLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    RecyclerView recyclerView, ImageView iconImage,
                                    LinearLayout linearLayout, RelativeLayout rootLayout,
                                    TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.iconImage = iconImage;
        this.linearLayout = linearLayout;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }


}
