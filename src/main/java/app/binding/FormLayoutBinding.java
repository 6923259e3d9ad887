package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FormLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText accountMoneyEdit;

  @NonNull
  public final TextView inputLabel;

  @NonNull
  public final EditText thirdInput;

  @NonNull
  public final EditText fourthInput;

  @NonNull
  public final EditText fifthInput;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final TextView numberToTitle;

  @NonNull
  public final TextView accountMoneyTitle;

  @NonNull
  public final TextView changeMoneyTitle;

  @NonNull
  public final TextView numberFromTitle;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RadioButton allTypeRadio;

  @NonNull
  public final RadioButton allCategoryInOutcomeRadio;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ImageView firstActionIcon;

  @NonNull
  public final ImageView secondActionIcon;

  @NonNull
  public final Spinner unitSpinner;

  @NonNull
  public final RelativeLayout formPanel;

  @NonNull
  public final RelativeLayout headerLayout;

  protected FormLayoutBinding(Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, TextView formTitle,
      ImageView searchStatusBtn, AppCompatButton confirmBtn, AppCompatButton cancelBtn,
      TextView accountNameTitle, EditText companyNoteEdit, EditText accountMoneyEdit,
      TextView countryTitle, EditText changeMoneyEdit, EditText numberFromEdit,
      EditText numberToEdit, ImageView accountMoneyImage, ImageView accountMoneyClearImage,
      ImageView changeMoneyClearImage, ImageView numberFromClearImage,
      ImageView numberToClearImage, ImageView spinnerArrowImage, TextView numberToTitle,
      TextView accountMoneyTitle, TextView changeMoneyTitle, TextView numberFromTitle,
      RadioGroup typeRadioGroup, RadioButton allTypeRadio,
      RadioButton allCategoryInOutcomeRadio, RecyclerView historyRecyclerView,
      ImageView listActionImage, ImageView listMenuImage, Spinner countrySpinner,
      RelativeLayout formPanel, RelativeLayout headerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = formTitle;
    this.secondIcon = searchStatusBtn;
    this.primaryButton = confirmBtn;
    this.secondaryButton = cancelBtn;
    this.captionText = accountNameTitle;
    this.firstInput = companyNoteEdit;
    this.accountMoneyEdit = accountMoneyEdit;
    this.inputLabel = countryTitle;
    this.thirdInput = changeMoneyEdit;
    this.fourthInput = numberFromEdit;
    this.fifthInput = numberToEdit;
    this.firstIcon = accountMoneyImage;
    this.logoImage = accountMoneyClearImage;
    this.thirdIcon = changeMoneyClearImage;
    this.fourthIcon = numberFromClearImage;
    this.fifthIcon = numberToClearImage;
    this.sixthIcon = spinnerArrowImage;
    this.numberToTitle = numberToTitle;
    this.accountMoneyTitle = accountMoneyTitle;
    this.changeMoneyTitle = changeMoneyTitle;
    this.numberFromTitle = numberFromTitle;
    this.optionGroup = typeRadioGroup;
    this.allTypeRadio = allTypeRadio;
    this.allCategoryInOutcomeRadio = allCategoryInOutcomeRadio;
    this.itemList = historyRecyclerView;
    this.firstActionIcon = listActionImage;
    this.secondActionIcon = listMenuImage;
    this.unitSpinner = countrySpinner;
    this.formPanel = formPanel;
    this.headerLayout = headerLayout;
  }
}
