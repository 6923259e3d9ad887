package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarContentBinding extends ViewDataBinding {
  @NonNull
  public final CustomToolbarBinding customToolBar;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final TextView fourthValueText;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final TextView summaryLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView firstValueText;

  @NonNull
  public final TextView secondValueText;

  @NonNull
  public final TextView thirdValueText;

  @NonNull
  public final AppBarLayout appBar;

  protected AppBarContentBinding(Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, CustomToolbarBinding customToolBar,
      TextView detailLabel, TextView fourthValueText, TextView subtitleLabel,
      TextView summaryLabel, TextView titleLabel, TextView firstValueText,
      TextView secondValueText, TextView thirdValueText, AppBarLayout appBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customToolBar = customToolBar;
    this.detailLabel = detailLabel;
    this.fourthValueText = fourthValueText;
    this.subtitleLabel = subtitleLabel;
    this.summaryLabel = summaryLabel;
    this.titleLabel = titleLabel;
    this.firstValueText = firstValueText;
    this.secondValueText = secondValueText;
    this.thirdValueText = thirdValueText;
    this.appBar = appBar;
  }
}
