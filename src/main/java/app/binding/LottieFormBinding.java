/*
 * Declares typed handles for the widgets of a form screen, so callers can reach them without
 * findViewById: a text input, a submit button, a Lottie animation, a location spinner, a photo
 * preview, and several icon images inside top and bottom relative layouts. The abstract class only
 * stores the views. A subclass finds them in an inflated tree and passes them to the protected
 * constructor. That constructor hands the component, root and local field count to ViewDataBinding
 * and then fills each final field once.
 */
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

  /**
   * Parameters are matched by position, not by name, so a subclass must pass each view in exactly
   * this order. Swapping two ImageView arguments still compiles but binds the wrong widget to each
   * field.
   */
  protected LottieFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addPhotoText, LottieAnimationView animationView, AppCompatButton submitButton,
      EditText inputField, TextView nfcLocationText, ImageView backIcon, ImageView selectLocationIcon,
      TextView captionView, ImageView scanLocationIcon, LinearLayout extraLayout, ImageView recordPlayIcon,
      ImageView removePhotoIcon, ImageView recordAgainIcon, ImageView photoPreview, Spinner locationSpinner,
      ImageView stopIcon, RelativeLayout topLayout, RelativeLayout bottomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // Every field is final and is assigned only here, so the set of views stays fixed for the
    // lifetime of the binding object.
    this.addPhotoText = addPhotoText;
    this.animationView = animationView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.nfcLocationText = nfcLocationText;
    this.backIcon = backIcon;
    this.selectLocationIcon = selectLocationIcon;
    this.captionView = captionView;
    this.scanLocationIcon = scanLocationIcon;
    this.extraLayout = extraLayout;
    this.recordPlayIcon = recordPlayIcon;
    this.removePhotoIcon = removePhotoIcon;
    this.recordAgainIcon = recordAgainIcon;
    this.photoPreview = photoPreview;
    this.locationSpinner = locationSpinner;
    this.stopIcon = stopIcon;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
  }

  @NonNull
  public final TextView addPhotoText;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView nfcLocationText;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView selectLocationIcon;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final ImageView scanLocationIcon;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final ImageView recordPlayIcon;

  @NonNull
  public final ImageView removePhotoIcon;

  @NonNull
  public final ImageView recordAgainIcon;

  @NonNull
  public final ImageView photoPreview;

  @NonNull
  public final Spinner locationSpinner;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bottomLayout;
}
