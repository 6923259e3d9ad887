package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** The binding base of item_table (TableBindingImpl): a title, an arrow and five label/value rows. */
public abstract class TableBinding extends ViewDataBinding {

  public final TableLayout tableLayout;
  public final View divider;
  public final ImageView tableImage;
  public final TextView tableHeader;
  public final TextView firstLabel;
  public final TextView secondLabel;
  public final TextView thirdLabel;
  public final TextView fourthLabel;
  public final TextView fifthLabel;
  public final TextView firstValue;
  public final TextView secondValue;
  public final TextView thirdValue;
  public final TextView fourthValue;
  public final TextView fifthValue;
  public final TextView titleText;

  protected TableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TableLayout tableLayout, View divider, ImageView tableImage, TextView tableHeader,
      TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel,
      TextView fifthLabel, TextView firstValue, TextView secondValue, TextView thirdValue,
      TextView fourthValue, TextView fifthValue, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tableLayout = tableLayout;
    this.divider = divider;
    this.tableImage = tableImage;
    this.tableHeader = tableHeader;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
    this.fourthValue = fourthValue;
    this.fifthValue = fifthValue;
    this.titleText = titleText;
  }
}
