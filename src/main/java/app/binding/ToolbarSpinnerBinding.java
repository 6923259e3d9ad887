/*
 * Holds the views of a screen built around a spinner: the included custom toolbar as a
 * CustomToolbarBinding, content and bottom RelativeLayouts, a Spinner, four text views and the
 * CoordinatorLayout root. The subclass constructor sets each final field once; since four
 * parameters are TextViews, only their position decides which resolved view becomes titleText,
 * subtitleText, deviceNumberText or nextButton.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarSpinnerBinding extends ViewDataBinding {

    /**
     * A child binding for the included toolbar layout, not a view.
     */
    public final CustomToolbarBinding toolbar;
    public final RelativeLayout contentLayout;
    public final Spinner deviceSpinner;
    public final TextView titleText;
    public final RelativeLayout bottomLayout;
    public final TextView subtitleText;
    public final TextView deviceNumberText;
    public final TextView nextButton;
    public final CoordinatorLayout coordinatorLayout;

    protected ToolbarSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    CustomToolbarBinding toolbar, RelativeLayout contentLayout,
                                    Spinner deviceSpinner, TextView titleText, RelativeLayout bottomLayout,
                                    TextView subtitleText, TextView deviceNumberText, TextView nextButton,
                                    CoordinatorLayout coordinatorLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.deviceSpinner = deviceSpinner;
        this.titleText = titleText;
        this.bottomLayout = bottomLayout;
        this.subtitleText = subtitleText;
        this.deviceNumberText = deviceNumberText;
        this.nextButton = nextButton;
        this.coordinatorLayout = coordinatorLayout;
    }


}
