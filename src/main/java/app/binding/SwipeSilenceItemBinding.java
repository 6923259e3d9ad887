package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.evlaren.notifyme.ui.widget.SwipeToSilenceBar;

public abstract class SwipeSilenceItemBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final RelativeLayout iconLayout;
    public final TextView titleText;
    public final ImageView chevronImage;
    public final RelativeLayout rowLayout;
    public final TextView summaryText;
    public final CustomToolbarBinding toolbar;
    public final TextView timeText;
    public final TextView dayText;
    public final RelativeLayout repeatLayout;
    public final TextView repeatText;
    public final RelativeLayout soundLayout;
    public final RelativeLayout vibrateLayout;
    public final TextView vibrateText;
    public final ImageView vibrateIcon;
    public final RelativeLayout silenceLayout;
    public final TextView silenceText;
    public final SwipeToSilenceBar silenceBar;
    public final TextView silenceTimeText;
    public final RelativeLayout sliderLayout;
    public final TextView startText;
    public final TextView endText;

    protected SwipeSilenceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ImageView iconImage, RelativeLayout iconLayout, TextView titleText,
                                      ImageView chevronImage, RelativeLayout rowLayout, TextView summaryText,
                                      CustomToolbarBinding toolbar, TextView timeText, TextView dayText,
                                      RelativeLayout repeatLayout, TextView repeatText, RelativeLayout soundLayout,
                                      RelativeLayout vibrateLayout, TextView vibrateText, ImageView vibrateIcon,
                                      RelativeLayout silenceLayout, TextView silenceText,
                                      SwipeToSilenceBar silenceBar, TextView silenceTimeText,
                                      RelativeLayout sliderLayout, TextView startText, TextView endText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.iconLayout = iconLayout;
        this.titleText = titleText;
        this.chevronImage = chevronImage;
        this.rowLayout = rowLayout;
        this.summaryText = summaryText;
        this.toolbar = toolbar;
        this.timeText = timeText;
        this.dayText = dayText;
        this.repeatLayout = repeatLayout;
        this.repeatText = repeatText;
        this.soundLayout = soundLayout;
        this.vibrateLayout = vibrateLayout;
        this.vibrateText = vibrateText;
        this.vibrateIcon = vibrateIcon;
        this.silenceLayout = silenceLayout;
        this.silenceText = silenceText;
        this.silenceBar = silenceBar;
        this.silenceTimeText = silenceTimeText;
        this.sliderLayout = sliderLayout;
        this.startText = startText;
        this.endText = endText;
    }


}
