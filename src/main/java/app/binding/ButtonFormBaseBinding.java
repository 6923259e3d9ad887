/*
 * Holds final public references to the views of a form with three buttons, five text inputs, six
 * icons, four labels, a list, two side containers, two other texts and two footer texts, so screen
 * code can reach them without looking them up. The class is abstract. A subclass resolves the
 * views from its inflated layout and passes every one to the protected constructor. That
 * constructor hands the binding component, root view and local field count to ViewDataBinding,
 * then stores each view. Because the fields are final, each view stays fixed for the life of the
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ButtonFormBaseBinding extends ViewDataBinding {

    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;

    public final TextView addBehaviourText;
    public final TextView subheaderText;

    public final EditText commentInput;

    public final EditText machineIdInput;

    public final EditText memberIdInput;
    public final EditText memberNameInput;
    public final EditText reportingPersonInput;

    public final ImageView backIcon;
    public final ImageView patronHistoryIcon;

    public final ImageView machineIdLookUpIcon;
    public final ImageView memberIdLookUpIcon;

    public final ImageView nonmemberInfoIcon;
    public final ImageView reportingPersonIcon;

    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;

    public final TextView labelFour;

    /**
     * The list is stored exactly as found and no adapter or layout manager is set here, so the
     * owning screen must attach both before any rows can appear.
     */
    public final RecyclerView recyclerList;

    /**
     * The third button is passed after the list rather than beside the other two buttons, so a
     * subclass must keep it in that position.
     */
    public final AppCompatButton tertiaryButton;

    public final RelativeLayout leftLayout;
    public final RelativeLayout rightLayout;

    public final TextView footerText;
    public final TextView footerHint;

    /**
     * Arguments must arrive in exactly this order; swapping two views of the same type, such as
     * two EditText inputs, still compiles but points each field at the other view.
     */
    protected ButtonFormBaseBinding(Object obj, View view, int i, AppCompatButton primaryButton, AppCompatButton secondaryButton,
                                    TextView addBehaviourText, TextView subheaderText, EditText commentInput, EditText machineIdInput,
                                    EditText memberIdInput, EditText memberNameInput, EditText reportingPersonInput, ImageView backIcon,
                                    ImageView patronHistoryIcon, ImageView machineIdLookUpIcon, ImageView memberIdLookUpIcon, ImageView nonmemberInfoIcon, ImageView reportingPersonIcon,
                                    TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour,
                                    RecyclerView recyclerList, AppCompatButton tertiaryButton, RelativeLayout leftLayout,
                                    RelativeLayout rightLayout, TextView footerText, TextView footerHint) {
        // obj is the binding component, view is the layout root and i is the number of local
        // observable fields ViewDataBinding will track.
        super(obj, view, i);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.addBehaviourText = addBehaviourText;
        this.subheaderText = subheaderText;
        this.commentInput = commentInput;
        this.machineIdInput = machineIdInput;
        this.memberIdInput = memberIdInput;
        this.memberNameInput = memberNameInput;
        this.reportingPersonInput = reportingPersonInput;
        this.backIcon = backIcon;
        this.patronHistoryIcon = patronHistoryIcon;
        this.machineIdLookUpIcon = machineIdLookUpIcon;
        this.memberIdLookUpIcon = memberIdLookUpIcon;
        this.nonmemberInfoIcon = nonmemberInfoIcon;
        this.reportingPersonIcon = reportingPersonIcon;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.recyclerList = recyclerList;
        this.tertiaryButton = tertiaryButton;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.footerText = footerText;
        this.footerHint = footerHint;
    }
}
