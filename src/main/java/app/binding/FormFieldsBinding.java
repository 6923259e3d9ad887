package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FormFieldsBinding extends ViewDataBinding {

    public final AppCompatButton buttonSave;
    public final AppCompatButton buttonCancel;

    public final TextView titleText;

    public final EditText nameInput;
    public final EditText emailInput;
    public final EditText phoneInput;
    public final EditText addressInput;

    public final ImageView avatarImage;
    public final ImageView iconImage;
    public final ImageView logoImage;
    public final ImageView photoImage;
    public final ImageView closeImage;

    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;

    public final RadioGroup optionGroup;
    public final RadioButton optionYes;
    public final RadioButton optionNo;

    public final RecyclerView itemList;

    public final RelativeLayout contentLayout;

    public final RelativeLayout footerLayout;

    protected FormFieldsBinding(Object obj, View view, int i, AppCompatButton buttonSave, AppCompatButton buttonCancel, TextView titleText,
                               EditText nameInput, EditText emailInput, EditText phoneInput, EditText addressInput, ImageView avatarImage,
                               ImageView iconImage, ImageView logoImage, ImageView photoImage, ImageView closeImage, TextView labelOne,
                               TextView labelTwo, TextView labelThree, RadioGroup optionGroup, RadioButton optionYes, RadioButton optionNo,
                               RecyclerView itemList, RelativeLayout contentLayout, RelativeLayout footerLayout) {
        super(obj, view, i);
        this.buttonSave = buttonSave;
        this.buttonCancel = buttonCancel;
        this.titleText = titleText;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.logoImage = logoImage;
        this.photoImage = photoImage;
        this.closeImage = closeImage;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.optionGroup = optionGroup;
        this.optionYes = optionYes;
        this.optionNo = optionNo;
        this.itemList = itemList;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }
}
