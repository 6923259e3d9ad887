/*
 * Abstract holder of final public references to a row's divider, toggle switch and label; a
 * subclass such as SwitchRowBinding supplies them through the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.suke.widget.SwitchButton;

public abstract class SwitchRowBaseBinding extends ViewDataBinding {

    /**
     * Typed as a plain View, so any kind of view can serve as the divider.
     */
    public final View divider;

    public final SwitchButton switchToggle;

    public final TextView labelText;

    protected SwitchRowBaseBinding(Object obj, View view, int i, View divider, SwitchButton switchToggle, TextView labelText) {
        super(obj, view, i);
        this.divider = divider;
        this.switchToggle = switchToggle;
        this.labelText = labelText;
    }
}
