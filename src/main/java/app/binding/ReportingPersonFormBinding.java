package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ReportingPersonFormBinding extends ViewDataBinding {
  public final AppCompatButton buttonSave;

  public final CheckBox checkBox;

  public final EditText fieldAddress;

  public final EditText fieldCity;

  public final EditText fieldCode;

  public final EditText fieldEmail;

  public final EditText fieldExtra;

  public final EditText fieldName;

  public final EditText fieldNote;

  public final EditText fieldPhone;

  public final EditText fieldZip;

  public final ImageView imageAvatar;

  public final LinearLayout layoutForm;

  public final RelativeLayout layoutRoot;

  protected ReportingPersonFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, EditText fieldName, EditText fieldEmail, EditText fieldPhone,
      EditText fieldAddress, EditText fieldCity, EditText fieldZip, EditText fieldNote,
      EditText fieldExtra, EditText fieldCode, ImageView imageAvatar, AppCompatButton buttonSave,
      LinearLayout layoutForm, RelativeLayout layoutRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.fieldName = fieldName;
    this.fieldEmail = fieldEmail;
    this.fieldPhone = fieldPhone;
    this.fieldAddress = fieldAddress;
    this.fieldCity = fieldCity;
    this.fieldZip = fieldZip;
    this.fieldNote = fieldNote;
    this.fieldExtra = fieldExtra;
    this.fieldCode = fieldCode;
    this.imageAvatar = imageAvatar;
    this.buttonSave = buttonSave;
    this.layoutForm = layoutForm;
    this.layoutRoot = layoutRoot;
  }
}
