/*
 * Abstract holder of final public references to a card layout's views, including a nested
 * CustomToolbarBinding for an included toolbar. ItemCardBinding resolves the views and the toolbar
 * binding from its inflated layout and passes them to the protected constructor. That constructor
 * forwards the binding component, root and local field count to ViewDataBinding before storing
 * each reference.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBaseBinding extends ViewDataBinding {

    public final ImageView iconImage;

    public final TextView titleText;
    public final ImageView thumbnailImage;

    public final TextView descriptionText;

    public final RelativeLayout headerLayout;

    /**
     * This is a full binding for the included toolbar rather than a single view; the concrete
     * subclass links it as a contained binding and drives its rebinds.
     */
    public final CustomToolbarBinding toolbarInclude;

    public final TextView deviceNameText;

    public final RelativeLayout itemLayoutOne;

    public final RelativeLayout itemLayoutTwo;

    public final RelativeLayout itemLayoutThree;

    public final ImageView badgeImage;
    public final TextView countText;

    public final TextView statusText;

    /**
     * In ItemCardBinding this field is the layout root, mapped to slot 0.
     */
    public final RelativeLayout rootLayout;

    public final TextView userGroupText;
    public final TextView userNameText;

    /**
     * A subclass must pass views in exactly this order; views of the same type in swapped
     * positions compile but land in the wrong fields.
     */
    protected ItemCardBaseBinding(Object obj, View view, int i, ImageView iconImage, TextView titleText, ImageView thumbnailImage,
                                  TextView descriptionText, RelativeLayout headerLayout, CustomToolbarBinding toolbarInclude,
                                  TextView deviceNameText, RelativeLayout itemLayoutOne, RelativeLayout itemLayoutTwo,
                                  RelativeLayout itemLayoutThree, ImageView badgeImage, TextView countText, TextView statusText,
                                  RelativeLayout rootLayout, TextView userGroupText, TextView userNameText) {
        super(obj, view, i);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.descriptionText = descriptionText;
        this.headerLayout = headerLayout;
        this.toolbarInclude = toolbarInclude;
        this.deviceNameText = deviceNameText;
        this.itemLayoutOne = itemLayoutOne;
        this.itemLayoutTwo = itemLayoutTwo;
        this.itemLayoutThree = itemLayoutThree;
        this.badgeImage = badgeImage;
        this.countText = countText;
        this.statusText = statusText;
        this.rootLayout = rootLayout;
        this.userGroupText = userGroupText;
        this.userNameText = userNameText;
    }
}
