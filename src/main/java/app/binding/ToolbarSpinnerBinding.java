package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarSpinnerBinding extends ViewDataBinding {

    public final CustomToolbarBinding toolbar;
    public final RelativeLayout contentLayout;
    public final Spinner spinner;
    public final TextView titleText;
    public final RelativeLayout bottomLayout;
    public final TextView subtitleText;
    public final TextView countText;
    public final TextView hintText;
    public final CoordinatorLayout coordinatorLayout;

    protected ToolbarSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    CustomToolbarBinding toolbar, RelativeLayout contentLayout,
                                    Spinner spinner, TextView titleText, RelativeLayout bottomLayout,
                                    TextView subtitleText, TextView countText, TextView hintText,
                                    CoordinatorLayout coordinatorLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.spinner = spinner;
        this.titleText = titleText;
        this.bottomLayout = bottomLayout;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.hintText = hintText;
        this.coordinatorLayout = coordinatorLayout;
    }


}
