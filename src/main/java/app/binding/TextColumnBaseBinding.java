package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TextColumnBaseBinding extends ViewDataBinding {

    public final TextView titleText;

    public final TextView subtitleText;

    public final CustomToolbarBinding toolbarInclude;

    public final TextView firstLabel;
    public final TextView secondLabel;

    public final TextView thirdLabel;

    public final TextView fourthLabel;

    public final TextView fifthLabel;
    public final TextView sixthLabel;

    public final CoordinatorLayout rootLayout;

    protected TextColumnBaseBinding(Object obj, View view, int i, TextView titleText, TextView subtitleText,
                                    CustomToolbarBinding toolbarInclude, TextView firstLabel, TextView secondLabel,
                                    TextView thirdLabel, TextView fourthLabel, TextView fifthLabel, TextView sixthLabel,
                                    CoordinatorLayout rootLayout) {
        super(obj, view, i);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbarInclude = toolbarInclude;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.rootLayout = rootLayout;
    }
}
