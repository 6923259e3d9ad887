package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SpinnerFormBaseBinding extends ViewDataBinding {

    public final ImageView avatarImage;

    public final TextView titleText;

    public final CustomToolbarBinding toolbarInclude;

    public final RelativeLayout headerLayout;

    public final TextView subtitleText;

    public final RelativeLayout sectionOneLayout;

    public final TextView sectionOneTitle;

    public final RelativeLayout sectionTwoLayout;

    public final TextView sectionTwoTitle;

    public final EditText nameInput;
    public final EditText emailInput;
    public final Spinner countrySpinner;

    public final TextView countryLabel;

    public final RelativeLayout phoneLayout;
    public final EditText phoneInput;

    public final TextView footerText;
    public final TextView footerHint;

    public final RelativeLayout footerLayout;

    protected SpinnerFormBaseBinding(Object obj, View view, int i, ImageView avatarImage, TextView titleText,
                                     CustomToolbarBinding toolbarInclude, RelativeLayout headerLayout, TextView subtitleText,
                                     RelativeLayout sectionOneLayout, TextView sectionOneTitle, RelativeLayout sectionTwoLayout,
                                     TextView sectionTwoTitle, EditText nameInput, EditText emailInput, Spinner countrySpinner,
                                     TextView countryLabel, RelativeLayout phoneLayout, EditText phoneInput, TextView footerText,
                                     TextView footerHint, RelativeLayout footerLayout) {
        super(obj, view, i);
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.toolbarInclude = toolbarInclude;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.sectionOneLayout = sectionOneLayout;
        this.sectionOneTitle = sectionOneTitle;
        this.sectionTwoLayout = sectionTwoLayout;
        this.sectionTwoTitle = sectionTwoTitle;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.countrySpinner = countrySpinner;
        this.countryLabel = countryLabel;
        this.phoneLayout = phoneLayout;
        this.phoneInput = phoneInput;
        this.footerText = footerText;
        this.footerHint = footerHint;
        this.footerLayout = footerLayout;
    }
}
