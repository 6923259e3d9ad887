/*
 * Abstract holder of final public references to a form screen's views: the header texts and image,
 * an included toolbar binding, two titled sections, IP address, port and phone inputs, a server
 * spinner, action texts and the root. SpinnerFormBinding resolves these from its inflated layout
 * and passes them to the protected constructor. That constructor forwards the binding component,
 * root and local field count to ViewDataBinding, then stores each reference.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SpinnerFormBaseBinding extends ViewDataBinding {

    public final ImageView appIconImage;

    public final TextView titleText;

    /**
     * This is the included toolbar's own binding, not a view; the subclass links it as a contained
     * binding and runs its bindings along with this one's.
     */
    public final CustomToolbarBinding toolbarInclude;

    public final RelativeLayout headerLayout;

    public final TextView subtitleText;

    public final RelativeLayout addressLayout;

    public final TextView addressTitle;

    public final RelativeLayout serverLayout;

    public final TextView serverTitle;

    public final EditText ipAddressInput;
    public final EditText portInput;
    /**
     * The spinner is stored without an adapter, so whoever owns the screen must supply its
     * entries.
     */
    public final Spinner serverSpinner;

    public final TextView findServersButton;

    public final RelativeLayout phoneLayout;
    public final EditText phoneInput;

    public final TextView nextButton;
    public final TextView currentServerText;

    /**
     * In SpinnerFormBinding this field is the layout root at slot 0 of the mapped array.
     */
    public final RelativeLayout rootLayout;

    /**
     * Order matters: several parameters share the types EditText, TextView and RelativeLayout, so
     * swapping two of them compiles but binds each field to the other view.
     */
    protected SpinnerFormBaseBinding(Object obj, View view, int i, ImageView appIconImage, TextView titleText,
                                     CustomToolbarBinding toolbarInclude, RelativeLayout headerLayout, TextView subtitleText,
                                     RelativeLayout addressLayout, TextView addressTitle, RelativeLayout serverLayout,
                                     TextView serverTitle, EditText ipAddressInput, EditText portInput, Spinner serverSpinner,
                                     TextView findServersButton, RelativeLayout phoneLayout, EditText phoneInput, TextView nextButton,
                                     TextView currentServerText, RelativeLayout rootLayout) {
        super(obj, view, i);
        this.appIconImage = appIconImage;
        this.titleText = titleText;
        this.toolbarInclude = toolbarInclude;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.addressLayout = addressLayout;
        this.addressTitle = addressTitle;
        this.serverLayout = serverLayout;
        this.serverTitle = serverTitle;
        this.ipAddressInput = ipAddressInput;
        this.portInput = portInput;
        this.serverSpinner = serverSpinner;
        this.findServersButton = findServersButton;
        this.phoneLayout = phoneLayout;
        this.phoneInput = phoneInput;
        this.nextButton = nextButton;
        this.currentServerText = currentServerText;
        this.rootLayout = rootLayout;
    }
}
