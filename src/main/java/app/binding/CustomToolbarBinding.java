/*
 * Keeps the four views of the custom toolbar layout, an icon image, a title text, the Toolbar and
 * an action text, as final public fields; a subclass resolves them from the inflated tree and
 * passes them once through the protected constructor, in its parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class CustomToolbarBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final TextView actionText;

    protected CustomToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView iconImage, TextView titleText,
                                   Toolbar toolbar, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.actionText = actionText;
    }


}
