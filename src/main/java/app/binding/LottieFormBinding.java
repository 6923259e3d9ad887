package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieFormBinding extends ViewDataBinding {

  protected LottieFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, LottieAnimationView animationView, AppCompatButton submitButton,
      EditText inputField, TextView label, ImageView iconStart, ImageView iconEnd,
      TextView captionView, ImageView avatarView, LinearLayout extraLayout, ImageView checkIcon,
      ImageView closeIcon, ImageView infoIcon, ImageView statusIcon, Spinner countrySpinner,
      ImageView clearIcon, RelativeLayout topLayout, RelativeLayout bottomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.animationView = animationView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.label = label;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.captionView = captionView;
    this.avatarView = avatarView;
    this.extraLayout = extraLayout;
    this.checkIcon = checkIcon;
    this.closeIcon = closeIcon;
    this.infoIcon = infoIcon;
    this.statusIcon = statusIcon;
    this.countrySpinner = countrySpinner;
    this.clearIcon = clearIcon;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
  }

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bottomLayout;
}
