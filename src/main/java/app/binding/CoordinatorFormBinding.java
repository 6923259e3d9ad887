/*
 * Holds direct references to a form's views inside a CoordinatorLayout: two Spinners, an EditText,
 * two RelativeLayout panels, four TextViews, an included toolbar binding and the CoordinatorLayout
 * itself. The constructor passes the binding component, root and local field count up to
 * ViewDataBinding. It then stores each view in a public final field, in the order
 * CoordinatorFormBindingImpl supplies them.
 */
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
  public final Spinner eventTypeSpinner;

  @NonNull
  public final CustomToolbarBinding customToolBar;

  @NonNull
  public final EditText machineNumberInput;

  @NonNull
  public final RelativeLayout eventTypePanel;

  @NonNull
  public final TextView eventTypeLabel;

  @NonNull
  public final TextView machineNumberLabel;

  @NonNull
  public final RelativeLayout sequencePanel;

  @NonNull
  public final Spinner sequenceSpinner;

  @NonNull
  public final TextView sequenceLabel;

  /**
   * This field is typed as a TextView, so click handling goes through the plain View listener API.
   */
  @NonNull
  public final TextView createCallButton;

  @NonNull
  public final CoordinatorLayout snackLayout;

  /**
   * Views are stored by position, and the subclass relies on this exact order. The two Spinners
   * and the four TextViews can be swapped among themselves without a compile error. No argument is
   * null-checked.
   */
  protected CoordinatorFormBinding(Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, Spinner eventTypeSpinner,
      CustomToolbarBinding customToolBar, EditText machineNumberInput, RelativeLayout eventTypePanel,
      TextView eventTypeLabel, TextView machineNumberLabel, RelativeLayout sequencePanel,
      Spinner sequenceSpinner, TextView sequenceLabel, TextView createCallButton,
      CoordinatorLayout snackLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventTypeSpinner = eventTypeSpinner;
    this.customToolBar = customToolBar;
    this.machineNumberInput = machineNumberInput;
    this.eventTypePanel = eventTypePanel;
    this.eventTypeLabel = eventTypeLabel;
    this.machineNumberLabel = machineNumberLabel;
    this.sequencePanel = sequencePanel;
    this.sequenceSpinner = sequenceSpinner;
    this.sequenceLabel = sequenceLabel;
    this.createCallButton = createCallButton;
    this.snackLayout = snackLayout;
  }
}
