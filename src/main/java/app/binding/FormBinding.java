/*
 * Declares the fields of a form layout: a check box, nine edit texts, a back image, an AppCompat
 * submit button and content and header containers. A subclass hands every view through the
 * protected constructor, and each argument goes to the final field of the same name by position,
 * so swapping two of the nine EditText arguments still compiles but wires the wrong input.
 */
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
    public final EditText address1Input;
    public final EditText address2Input;
    public final EditText countryInput;
    public final EditText firstNameInput;
    public final EditText lastNameInput;
    public final EditText zipEdit;
    public final EditText contactNumberInput;
    public final EditText otherInfoInput;
    public final EditText stateInput;
    public final ImageView backButton;
    public final AppCompatButton submitButton;
    public final LinearLayout contentLayout;
    public final RelativeLayout headerLayout;

    /**
     * The local field count goes to ViewDataBinding first; the fourteen views are then stored as
     * given, with no null check, so a view absent from the layout leaves its field null.
     */
    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          CheckBox checkBox, EditText address1Input, EditText address2Input,
                          EditText countryInput, EditText firstNameInput, EditText lastNameInput,
                          EditText zipEdit, EditText contactNumberInput, EditText otherInfoInput,
                          EditText stateInput, ImageView backButton, AppCompatButton submitButton,
                          LinearLayout contentLayout, RelativeLayout headerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.address1Input = address1Input;
        this.address2Input = address2Input;
        this.countryInput = countryInput;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.zipEdit = zipEdit;
        this.contactNumberInput = contactNumberInput;
        this.otherInfoInput = otherInfoInput;
        this.stateInput = stateInput;
        this.backButton = backButton;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
    }


}
