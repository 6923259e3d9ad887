package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class FormBinding extends ViewDataBinding {

    public final CheckBox checkBox;
    public final EditText emailEdit;
    public final EditText phoneEdit;
    public final EditText addressEdit;
    public final EditText cityEdit;
    public final EditText stateEdit;
    public final EditText zipEdit;
    public final EditText countryEdit;
    public final EditText noteEdit;
    public final EditText labelEdit;
    public final ImageView iconImage;
    public final AppCompatButton submitButton;
    public final LinearLayout contentLayout;
    public final RelativeLayout footerLayout;

    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          CheckBox checkBox, EditText emailEdit, EditText phoneEdit,
                          EditText addressEdit, EditText cityEdit, EditText stateEdit,
                          EditText zipEdit, EditText countryEdit, EditText noteEdit,
                          EditText labelEdit, ImageView iconImage, AppCompatButton submitButton,
                          LinearLayout contentLayout, RelativeLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.emailEdit = emailEdit;
        this.phoneEdit = phoneEdit;
        this.addressEdit = addressEdit;
        this.cityEdit = cityEdit;
        this.stateEdit = stateEdit;
        this.zipEdit = zipEdit;
        this.countryEdit = countryEdit;
        this.noteEdit = noteEdit;
        this.labelEdit = labelEdit;
        this.iconImage = iconImage;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }


}
