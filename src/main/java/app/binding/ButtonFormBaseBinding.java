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
    public final EditText fourthInput;
    public final EditText fifthInput;

    public final ImageView imageOne;
    public final ImageView imageTwo;

    public final ImageView imageThree;
    public final ImageView imageFour;

    public final ImageView imageFive;
    public final ImageView imageSix;

    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;

    public final TextView labelFour;

    public final RecyclerView recyclerList;

    public final AppCompatButton tertiaryButton;

    public final RelativeLayout leftLayout;
    public final RelativeLayout rightLayout;

    public final TextView footerText;
    public final TextView footerHint;

    protected ButtonFormBaseBinding(Object obj, View view, int i, AppCompatButton primaryButton, AppCompatButton secondaryButton,
                                    TextView addBehaviourText, TextView subheaderText, EditText commentInput, EditText machineIdInput,
                                    EditText memberIdInput, EditText fourthInput, EditText fifthInput, ImageView imageOne,
                                    ImageView imageTwo, ImageView imageThree, ImageView imageFour, ImageView imageFive, ImageView imageSix,
                                    TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour,
                                    RecyclerView recyclerList, AppCompatButton tertiaryButton, RelativeLayout leftLayout,
                                    RelativeLayout rightLayout, TextView footerText, TextView footerHint) {
        super(obj, view, i);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.addBehaviourText = addBehaviourText;
        this.subheaderText = subheaderText;
        this.commentInput = commentInput;
        this.machineIdInput = machineIdInput;
        this.memberIdInput = memberIdInput;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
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
