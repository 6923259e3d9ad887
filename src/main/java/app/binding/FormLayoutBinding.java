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
  public final TextView formTitle;

  @NonNull
  public final ImageView searchStatusBtn;

  @NonNull
  public final AppCompatButton confirmBtn;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final TextView accountNameTitle;

  @NonNull
  public final EditText companyNoteEdit;

  @NonNull
  public final EditText accountMoneyEdit;

  @NonNull
  public final TextView countryTitle;

  @NonNull
  public final EditText changeMoneyEdit;

  @NonNull
  public final EditText numberFromEdit;

  @NonNull
  public final EditText numberToEdit;

  @NonNull
  public final ImageView accountMoneyImage;

  @NonNull
  public final ImageView accountMoneyClearImage;

  @NonNull
  public final ImageView changeMoneyClearImage;

  @NonNull
  public final ImageView numberFromClearImage;

  @NonNull
  public final ImageView numberToClearImage;

  @NonNull
  public final ImageView spinnerArrowImage;

  @NonNull
  public final TextView numberToTitle;

  @NonNull
  public final TextView accountMoneyTitle;

  @NonNull
  public final TextView changeMoneyTitle;

  @NonNull
  public final TextView numberFromTitle;

  @NonNull
  public final RadioGroup typeRadioGroup;

  @NonNull
  public final RadioButton allTypeRadio;

  @NonNull
  public final RadioButton allCategoryInOutcomeRadio;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final ImageView listActionImage;

  @NonNull
  public final ImageView listMenuImage;

  @NonNull
  public final Spinner countrySpinner;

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
    this.formTitle = formTitle;
    this.searchStatusBtn = searchStatusBtn;
    this.confirmBtn = confirmBtn;
    this.cancelBtn = cancelBtn;
    this.accountNameTitle = accountNameTitle;
    this.companyNoteEdit = companyNoteEdit;
    this.accountMoneyEdit = accountMoneyEdit;
    this.countryTitle = countryTitle;
    this.changeMoneyEdit = changeMoneyEdit;
    this.numberFromEdit = numberFromEdit;
    this.numberToEdit = numberToEdit;
    this.accountMoneyImage = accountMoneyImage;
    this.accountMoneyClearImage = accountMoneyClearImage;
    this.changeMoneyClearImage = changeMoneyClearImage;
    this.numberFromClearImage = numberFromClearImage;
    this.numberToClearImage = numberToClearImage;
    this.spinnerArrowImage = spinnerArrowImage;
    this.numberToTitle = numberToTitle;
    this.accountMoneyTitle = accountMoneyTitle;
    this.changeMoneyTitle = changeMoneyTitle;
    this.numberFromTitle = numberFromTitle;
    this.typeRadioGroup = typeRadioGroup;
    this.allTypeRadio = allTypeRadio;
    this.allCategoryInOutcomeRadio = allCategoryInOutcomeRadio;
    this.historyRecyclerView = historyRecyclerView;
    this.listActionImage = listActionImage;
    this.listMenuImage = listMenuImage;
    this.countrySpinner = countrySpinner;
    this.formPanel = formPanel;
    this.headerLayout = headerLayout;
  }
}
