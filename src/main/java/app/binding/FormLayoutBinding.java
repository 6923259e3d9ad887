/*
 * Holds direct references to the 30 views of a form layout. These are EditText inputs, two
 * AppCompatButtons, a RadioGroup with two RadioButtons, a RecyclerView, a Spinner, image and text
 * views, and two RelativeLayouts. The constructor hands the component, root and local field count
 * to ViewDataBinding, then stores each view once in a public final field. FormLayoutBindingImpl
 * fills the parameters positionally from its bindings array, and several parameters are stored
 * under different field names.
 */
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
  public final TextView addPhotoText;

  @NonNull
  public final ImageView nfcScanIcon;

  /**
   * Set from the constructor's confirmBtn argument.
   */
  @NonNull
  public final AppCompatButton primaryButton;

  /**
   * Set from the constructor's cancelBtn argument.
   */
  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final TextView addBehaviourText;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final EditText accountMoneyEdit;

  @NonNull
  public final TextView nfcLocationText;

  @NonNull
  public final EditText machineIdInput;

  @NonNull
  public final EditText memberIdInput;

  @NonNull
  public final EditText memberNameInput;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView historyIcon;

  @NonNull
  public final ImageView machineIdLookUpIcon;

  @NonNull
  public final ImageView memberIdLookUpIcon;

  @NonNull
  public final ImageView nonmemberInfoIcon;

  @NonNull
  public final ImageView locationListIcon;

  @NonNull
  public final TextView numberToTitle;

  @NonNull
  public final TextView accountMoneyTitle;

  @NonNull
  public final TextView changeMoneyTitle;

  @NonNull
  public final TextView numberFromTitle;

  /**
   * Set from the constructor's typeRadioGroup argument.
   */
  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RadioButton allTypeRadio;

  @NonNull
  public final RadioButton allCategoryInOutcomeRadio;

  /**
   * Set from the historyRecyclerView argument. As with any RecyclerView, it shows no items until
   * the caller gives it a LayoutManager and an Adapter.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ImageView clearPhotoIcon;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final Spinner locationSpinner;

  @NonNull
  public final RelativeLayout formPanel;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Arguments bind by position. Swapping two same-typed ones, such as any of the five EditTexts or
   * the two AppCompatButtons, compiles and passes the subclass's casts but wires the wrong views.
   * No argument is null-checked, because NonNull only informs tools.
   */
  protected FormLayoutBinding(Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, TextView addPhotoText,
      ImageView nfcScanIcon, AppCompatButton confirmBtn, AppCompatButton cancelBtn,
      TextView addBehaviourText, EditText commentInput, EditText accountMoneyEdit,
      TextView nfcLocationText, EditText machineIdInput, EditText memberIdInput,
      EditText memberNameInput, ImageView backIcon, ImageView historyIcon,
      ImageView machineIdLookUpIcon, ImageView memberIdLookUpIcon,
      ImageView nonmemberInfoIcon, ImageView locationListIcon, TextView numberToTitle,
      TextView accountMoneyTitle, TextView changeMoneyTitle, TextView numberFromTitle,
      RadioGroup typeRadioGroup, RadioButton allTypeRadio,
      RadioButton allCategoryInOutcomeRadio, RecyclerView historyRecyclerView,
      ImageView clearPhotoIcon, ImageView photoImage, Spinner locationSpinner,
      RelativeLayout formPanel, RelativeLayout headerLayout) {
    // The subclass passes 0 as the local field count, since the layout has nothing to observe.
    super(_bindingComponent, _root, _localFieldCount);
    this.addPhotoText = addPhotoText;
    this.nfcScanIcon = nfcScanIcon;
    this.primaryButton = confirmBtn;
    this.secondaryButton = cancelBtn;
    this.addBehaviourText = addBehaviourText;
    this.commentInput = commentInput;
    this.accountMoneyEdit = accountMoneyEdit;
    this.nfcLocationText = nfcLocationText;
    this.machineIdInput = machineIdInput;
    this.memberIdInput = memberIdInput;
    this.memberNameInput = memberNameInput;
    this.backIcon = backIcon;
    this.historyIcon = historyIcon;
    this.machineIdLookUpIcon = machineIdLookUpIcon;
    this.memberIdLookUpIcon = memberIdLookUpIcon;
    this.nonmemberInfoIcon = nonmemberInfoIcon;
    this.locationListIcon = locationListIcon;
    this.numberToTitle = numberToTitle;
    this.accountMoneyTitle = accountMoneyTitle;
    this.changeMoneyTitle = changeMoneyTitle;
    this.numberFromTitle = numberFromTitle;
    this.optionGroup = typeRadioGroup;
    this.allTypeRadio = allTypeRadio;
    this.allCategoryInOutcomeRadio = allCategoryInOutcomeRadio;
    this.itemList = historyRecyclerView;
    this.clearPhotoIcon = clearPhotoIcon;
    this.photoImage = photoImage;
    this.locationSpinner = locationSpinner;
    this.formPanel = formPanel;
    this.headerLayout = headerLayout;
  }
}
