package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {
  public final ImageView imageFirst;

  public final ImageView imageSecond;

  public final ImageView imageThird;

  public final RelativeLayout layoutFirst;

  public final RelativeLayout layoutSecond;

  public final TextView textFirst;

  public final TextView textFooter;

  public final TextView textHeader;

  protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textFooter, ImageView imageFirst, ImageView imageSecond, TextView textHeader,
      ImageView imageThird, TextView textFirst, RelativeLayout layoutFirst,
      RelativeLayout layoutSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.textFirst = textFirst;
    this.textFooter = textFooter;
    this.textHeader = textHeader;
  }
}
