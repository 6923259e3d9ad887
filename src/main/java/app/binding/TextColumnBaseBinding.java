/*
 * Abstract holder of final public references to a column of texts: a title, a subtitle, three
 * action texts each paired with a result text, an included toolbar binding and a CoordinatorLayout
 * root. TextColumnBinding resolves them from its inflated layout and hands them to the protected
 * constructor, which forwards the binding component, root and local field count to ViewDataBinding
 * before storing each one.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TextColumnBaseBinding extends ViewDataBinding {

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * This is a nested binding for the included toolbar; the subclass registers it as contained
     * and rebinds it alongside this binding.
     */
    public final CustomToolbarBinding toolbarInclude;

    public final TextView uploadTestButton;
    public final TextView uploadResultText;

    public final TextView exportButton;

    public final TextView exportResultText;

    public final TextView environmentButton;
    public final TextView environmentResultText;

    public final CoordinatorLayout rootLayout;

    /**
     * Eight of the parameters are TextView, so a swapped pair still compiles but binds each field
     * to the other view.
     */
    protected TextColumnBaseBinding(Object obj, View view, int i, TextView titleText, TextView subtitleText,
                                    CustomToolbarBinding toolbarInclude, TextView uploadTestButton, TextView uploadResultText,
                                    TextView exportButton, TextView exportResultText, TextView environmentButton, TextView environmentResultText,
                                    CoordinatorLayout rootLayout) {
        super(obj, view, i);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbarInclude = toolbarInclude;
        this.uploadTestButton = uploadTestButton;
        this.uploadResultText = uploadResultText;
        this.exportButton = exportButton;
        this.exportResultText = exportResultText;
        this.environmentButton = environmentButton;
        this.environmentResultText = environmentResultText;
        this.rootLayout = rootLayout;
    }
}
