package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeFormBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout categoryPanel;

  @NonNull
  public final EditText categoryTabTitle;

  @NonNull
  public final CustomToolbarBinding customToolBar;

  @NonNull
  public final TextView imageLabel;

  @NonNull
  public final RelativeLayout modifiedPanel;

  @NonNull
  public final TextView modifiedTime;

  @NonNull
  public final RelativeLayout sizePanel;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final RelativeLayout versionPanel;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView windowLabel;

  protected RelativeFormBinding(Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, RelativeLayout categoryPanel,
      EditText categoryTabTitle, CustomToolbarBinding customToolBar, TextView imageLabel,
      RelativeLayout modifiedPanel, TextView modifiedTime, RelativeLayout sizePanel,
      TextView sizeText, RelativeLayout versionPanel, TextView versionText,
      TextView windowLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryPanel = categoryPanel;
    this.categoryTabTitle = categoryTabTitle;
    this.customToolBar = customToolBar;
    this.imageLabel = imageLabel;
    this.modifiedPanel = modifiedPanel;
    this.modifiedTime = modifiedTime;
    this.sizePanel = sizePanel;
    this.sizeText = sizeText;
    this.versionPanel = versionPanel;
    this.versionText = versionText;
    this.windowLabel = windowLabel;
  }
}
