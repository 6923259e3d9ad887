/*
 * Holds final references to a form's fourteen views: a save button, a checkbox, nine text inputs,
 * an image and two layouts. The constructor assigns each one once; a subclass looks the views up
 * and passes them positionally.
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

public abstract class ReportingPersonFormBinding extends ViewDataBinding {
  public final AppCompatButton buttonSave;

  public final CheckBox checkBox;

  public final EditText firstNameInput;

  public final EditText otherInfoInput;

  public final EditText stateInput;

  public final EditText address1Input;

  public final EditText countryInput;

  public final EditText lastNameInput;

  public final EditText contactNumberInput;

  public final EditText address2Input;

  public final EditText fieldZip;

  public final ImageView backButton;

  public final LinearLayout layoutForm;

  public final RelativeLayout headerLayout;

  /**
   * The parameter order differs from the field order: lastNameInput comes second and
   * firstNameInput fifth. Passing views in field order would put them in the wrong fields.
   */
  protected ReportingPersonFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, EditText lastNameInput, EditText address1Input, EditText address2Input,
      EditText firstNameInput, EditText otherInfoInput, EditText fieldZip, EditText contactNumberInput,
      EditText countryInput, EditText stateInput, ImageView backButton, AppCompatButton buttonSave,
      LinearLayout layoutForm, RelativeLayout headerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.lastNameInput = lastNameInput;
    this.address1Input = address1Input;
    this.address2Input = address2Input;
    this.firstNameInput = firstNameInput;
    this.otherInfoInput = otherInfoInput;
    this.fieldZip = fieldZip;
    this.contactNumberInput = contactNumberInput;
    this.countryInput = countryInput;
    this.stateInput = stateInput;
    this.backButton = backButton;
    this.buttonSave = buttonSave;
    this.layoutForm = layoutForm;
    this.headerLayout = headerLayout;
  }
}
