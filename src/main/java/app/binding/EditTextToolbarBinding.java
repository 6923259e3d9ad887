/*
 * Exposes a layout built around the included custom toolbar, which arrives as a whole
 * CustomToolbarBinding rather than a view, next to a text view, an edit text and the
 * CoordinatorLayout root; the subclass constructor sets each final field once, matched by
 * parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class EditTextToolbarBinding extends ViewDataBinding {

    public final CustomToolbarBinding toolbar;
    public final TextView submitButton;
    public final EditText passwordInput;
    public final CoordinatorLayout coordinatorLayout;

    protected EditTextToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     CustomToolbarBinding toolbar, TextView submitButton, EditText passwordInput,
                                     CoordinatorLayout coordinatorLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.submitButton = submitButton;
        this.passwordInput = passwordInput;
        this.coordinatorLayout = coordinatorLayout;
    }


}
