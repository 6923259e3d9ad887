package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DetailPanelBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountNameText;

  @NonNull
  public final ImageView accountStatusImage;

  @NonNull
  public final RelativeLayout accountTypePanel;

  @NonNull
  public final TextView accountTypeText;

  @NonNull
  public final RelativeLayout addressPanel;

  @NonNull
  public final TextView imageLabel;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final RelativeLayout assetAccounBtn;

  @NonNull
  public final ImageView arrowMenu;

  @NonNull
  public final RelativeLayout countryPanel;

  @NonNull
  public final ImageView assetImage;

  @NonNull
  public final ImageView checkphotoImage;

  @NonNull
  public final ImageView contactImage;

  @NonNull
  public final ImageView contactIsTranImage;

  @NonNull
  public final RelativeLayout dateCheckinPanel;

  @NonNull
  public final ImageView currencyImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ImageView fieldImage;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final RelativeLayout dueDateBtn;

  @NonNull
  public final ImageView historyImage;

  @NonNull
  public final RelativeLayout emailPanel;

  @NonNull
  public final ImageView patientImage;

  @NonNull
  public final RelativeLayout followerPanel;

  @NonNull
  public final RelativeLayout noteNamePanel;

  @NonNull
  public final RelativeLayout transferPanel;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView dateCheckinTitle;

  @NonNull
  public final TextView moreInfoCheckin;

  @NonNull
  public final RelativeLayout rangePanel;

  @NonNull
  public final TextView selectRespone;

  @NonNull
  public final TextView windowLabel;

  @NonNull
  public final TextView returnWebsiteTitle;

  @NonNull
  public final ImageView qualificationImage;

  @NonNull
  public final RelativeLayout returnAccountBtn;

  protected DetailPanelBinding(Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, TextView accountNameText,
      ImageView accountStatusImage, RelativeLayout accountTypePanel,
      TextView accountTypeText, RelativeLayout addressPanel, TextView imageLabel,
      TextView addressText, RelativeLayout assetAccounBtn, ImageView arrowMenu,
      RelativeLayout countryPanel, ImageView assetImage, ImageView checkphotoImage,
      ImageView contactImage, ImageView contactIsTranImage, RelativeLayout dateCheckinPanel,
      ImageView currencyImage, ImageView editImage, ImageView emptyImage,
      ImageView fieldImage, TextView currencyText, RelativeLayout dueDateBtn,
      ImageView historyImage, RelativeLayout emailPanel, ImageView patientImage,
      RelativeLayout followerPanel, RelativeLayout noteNamePanel,
      RelativeLayout transferPanel, RelativeLayout headerLayout, TextView dateCheckinTitle,
      TextView moreInfoCheckin, RelativeLayout rangePanel, TextView selectRespone,
      TextView windowLabel, TextView returnWebsiteTitle, ImageView qualificationImage,
      RelativeLayout returnAccountBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNameText = accountNameText;
    this.accountStatusImage = accountStatusImage;
    this.accountTypePanel = accountTypePanel;
    this.accountTypeText = accountTypeText;
    this.addressPanel = addressPanel;
    this.imageLabel = imageLabel;
    this.addressText = addressText;
    this.assetAccounBtn = assetAccounBtn;
    this.arrowMenu = arrowMenu;
    this.countryPanel = countryPanel;
    this.assetImage = assetImage;
    this.checkphotoImage = checkphotoImage;
    this.contactImage = contactImage;
    this.contactIsTranImage = contactIsTranImage;
    this.dateCheckinPanel = dateCheckinPanel;
    this.currencyImage = currencyImage;
    this.editImage = editImage;
    this.emptyImage = emptyImage;
    this.fieldImage = fieldImage;
    this.currencyText = currencyText;
    this.dueDateBtn = dueDateBtn;
    this.historyImage = historyImage;
    this.emailPanel = emailPanel;
    this.patientImage = patientImage;
    this.followerPanel = followerPanel;
    this.noteNamePanel = noteNamePanel;
    this.transferPanel = transferPanel;
    this.headerLayout = headerLayout;
    this.dateCheckinTitle = dateCheckinTitle;
    this.moreInfoCheckin = moreInfoCheckin;
    this.rangePanel = rangePanel;
    this.selectRespone = selectRespone;
    this.windowLabel = windowLabel;
    this.returnWebsiteTitle = returnWebsiteTitle;
    this.qualificationImage = qualificationImage;
    this.returnAccountBtn = returnAccountBtn;
  }
}
