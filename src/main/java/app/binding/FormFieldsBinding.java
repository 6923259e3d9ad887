/*
 * Abstract holder of final public references to a form's views: two action buttons, four text
 * inputs, five icons, three labels, a yes/no radio group with its two buttons, a list and two
 * layout containers. A subclass such as FormScreenBinding finds these views in its inflated layout
 * and passes them to the protected constructor. That constructor forwards the binding component,
 * root view and local field count to ViewDataBinding and then stores each view once.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FormFieldsBinding extends ViewDataBinding {

    public final AppCompatButton escalateButton;
    public final AppCompatButton logOnlyButton;

    public final TextView addBehaviourText;

    public final EditText commentInput;
    public final EditText machineIdInput;
    public final EditText memberIdInput;
    public final EditText memberNameInput;

    public final ImageView backIcon;
    public final ImageView patronHistoryIcon;
    public final ImageView machineIdLookUpIcon;
    public final ImageView memberIdLookUpIcon;
    public final ImageView nonmemberInfoIcon;

    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;

    /**
     * The group and both of its buttons are kept as separate fields, so code can read the checked
     * id from the group or test each button directly.
     */
    public final RadioGroup optionGroup;
    public final RadioButton optionYes;
    public final RadioButton optionNo;

    public final RecyclerView itemList;

    /**
     * In FormScreenBinding this field is the layout root, taken from slot 0 of the mapped array.
     */
    public final RelativeLayout contentLayout;

    public final RelativeLayout footerLayout;

    /**
     * Argument order must match the order in which a subclass casts its mapped views; two views of
     * the same type in swapped positions compile but bind to the wrong fields.
     */
    protected FormFieldsBinding(Object obj, View view, int i, AppCompatButton escalateButton, AppCompatButton logOnlyButton, TextView addBehaviourText,
                               EditText commentInput, EditText machineIdInput, EditText memberIdInput, EditText memberNameInput, ImageView backIcon,
                               ImageView patronHistoryIcon, ImageView machineIdLookUpIcon, ImageView memberIdLookUpIcon, ImageView nonmemberInfoIcon, TextView labelOne,
                               TextView labelTwo, TextView labelThree, RadioGroup optionGroup, RadioButton optionYes, RadioButton optionNo,
                               RecyclerView itemList, RelativeLayout contentLayout, RelativeLayout footerLayout) {
        super(obj, view, i);
        this.escalateButton = escalateButton;
        this.logOnlyButton = logOnlyButton;
        this.addBehaviourText = addBehaviourText;
        this.commentInput = commentInput;
        this.machineIdInput = machineIdInput;
        this.memberIdInput = memberIdInput;
        this.memberNameInput = memberNameInput;
        this.backIcon = backIcon;
        this.patronHistoryIcon = patronHistoryIcon;
        this.machineIdLookUpIcon = machineIdLookUpIcon;
        this.memberIdLookUpIcon = memberIdLookUpIcon;
        this.nonmemberInfoIcon = nonmemberInfoIcon;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.optionGroup = optionGroup;
        this.optionYes = optionYes;
        this.optionNo = optionNo;
        this.itemList = itemList;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }
}
