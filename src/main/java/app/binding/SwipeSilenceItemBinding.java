/*
 * Declares the twenty-two fields of a swipe-to-silence item layout: icons, labels and
 * RelativeLayout containers for the accept, close and reject areas, a locked overlay, an NFC area,
 * event and user texts, the custom SwipeToSilenceBar, the root, and the included toolbar as a
 * CustomToolbarBinding. A subclass resolves them from the inflated tree and passes them once
 * through the protected constructor; every field is final, and with several same-typed parameters
 * in a row, the position of each argument alone decides which view lands in which field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.evlaren.notifyme.ui.widget.SwipeToSilenceBar;

public abstract class SwipeSilenceItemBinding extends ViewDataBinding {

    public final ImageView acceptIcon;
    public final RelativeLayout acceptLayout;
    public final TextView acceptLabel;
    public final ImageView closeIcon;
    public final RelativeLayout closeLayout;
    public final TextView closeLabel;
    /**
     * A child binding for the included custom toolbar layout, not a view; its icon, title and
     * action views are reached through its own fields.
     */
    public final CustomToolbarBinding toolbar;
    public final TextView deviceNameText;
    public final TextView lockedOverlayTitle;
    public final RelativeLayout lockedOverlay;
    public final TextView lockedOverlayUnlock;
    public final RelativeLayout eventContent;
    public final RelativeLayout nfcLayout;
    public final TextView nfcScanLabel;
    public final ImageView rejectIcon;
    public final RelativeLayout rejectLayout;
    public final TextView rejectLabel;
    /**
     * A custom widget class, so the subclass cast fails if the layout puts another view type at
     * its slot.
     */
    public final SwipeToSilenceBar silenceBar;
    public final TextView eventTitle;
    public final RelativeLayout rootLayout;
    public final TextView userGroupText;
    public final TextView userNameText;

    /**
     * Twenty-two arguments follow the local field count in field order; the body stores each
     * without checks.
     */
    protected SwipeSilenceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ImageView acceptIcon, RelativeLayout acceptLayout, TextView acceptLabel,
                                      ImageView closeIcon, RelativeLayout closeLayout, TextView closeLabel,
                                      CustomToolbarBinding toolbar, TextView deviceNameText, TextView lockedOverlayTitle,
                                      RelativeLayout lockedOverlay, TextView lockedOverlayUnlock, RelativeLayout eventContent,
                                      RelativeLayout nfcLayout, TextView nfcScanLabel, ImageView rejectIcon,
                                      RelativeLayout rejectLayout, TextView rejectLabel,
                                      SwipeToSilenceBar silenceBar, TextView eventTitle,
                                      RelativeLayout rootLayout, TextView userGroupText, TextView userNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptIcon = acceptIcon;
        this.acceptLayout = acceptLayout;
        this.acceptLabel = acceptLabel;
        this.closeIcon = closeIcon;
        this.closeLayout = closeLayout;
        this.closeLabel = closeLabel;
        this.toolbar = toolbar;
        this.deviceNameText = deviceNameText;
        this.lockedOverlayTitle = lockedOverlayTitle;
        this.lockedOverlay = lockedOverlay;
        this.lockedOverlayUnlock = lockedOverlayUnlock;
        this.eventContent = eventContent;
        this.nfcLayout = nfcLayout;
        this.nfcScanLabel = nfcScanLabel;
        this.rejectIcon = rejectIcon;
        this.rejectLayout = rejectLayout;
        this.rejectLabel = rejectLabel;
        this.silenceBar = silenceBar;
        this.eventTitle = eventTitle;
        this.rootLayout = rootLayout;
        this.userGroupText = userGroupText;
        this.userNameText = userNameText;
    }


}
