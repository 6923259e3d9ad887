package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorFormBinding extends ViewDataBinding {
  @NonNull
  public final Spinner accountSpinner;

  @NonNull
  public final CustomToolbarBinding customToolBar;

  @NonNull
  public final EditText descEdit;

  @NonNull
  public final RelativeLayout fixedPanel;

  @NonNull
  public final TextView imageLabel;

  @NonNull
  public final TextView menuTextTitle;

  @NonNull
  public final RelativeLayout periodicPanel;

  @NonNull
  public final Spinner remindSpinner;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final TextView selectCheckInBtn;

  @NonNull
  public final CoordinatorLayout snackLayout;

  protected CoordinatorFormBinding(Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, Spinner accountSpinner,
      CustomToolbarBinding customToolBar, EditText descEdit, RelativeLayout fixedPanel,
      TextView imageLabel, TextView menuTextTitle, RelativeLayout periodicPanel,
      Spinner remindSpinner, TextView saveBtn, TextView selectCheckInBtn,
      CoordinatorLayout snackLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountSpinner = accountSpinner;
    this.customToolBar = customToolBar;
    this.descEdit = descEdit;
    this.fixedPanel = fixedPanel;
    this.imageLabel = imageLabel;
    this.menuTextTitle = menuTextTitle;
    this.periodicPanel = periodicPanel;
    this.remindSpinner = remindSpinner;
    this.saveBtn = saveBtn;
    this.selectCheckInBtn = selectCheckInBtn;
    this.snackLayout = snackLayout;
  }
}
