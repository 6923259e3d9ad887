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

    public final CustomToolbarBinding toolbarInclude;

    public final TextView priceText;

    public final RelativeLayout itemLayoutOne;

    public final RelativeLayout itemLayoutTwo;

    public final RelativeLayout itemLayoutThree;

    public final ImageView badgeImage;
    public final TextView countText;

    public final TextView statusText;

    public final RelativeLayout footerLayout;

    public final TextView actionText;
    public final TextView hintText;

    protected ItemCardBaseBinding(Object obj, View view, int i, ImageView iconImage, TextView titleText, ImageView thumbnailImage,
                                  TextView descriptionText, RelativeLayout headerLayout, CustomToolbarBinding toolbarInclude,
                                  TextView priceText, RelativeLayout itemLayoutOne, RelativeLayout itemLayoutTwo,
                                  RelativeLayout itemLayoutThree, ImageView badgeImage, TextView countText, TextView statusText,
                                  RelativeLayout footerLayout, TextView actionText, TextView hintText) {
        super(obj, view, i);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.descriptionText = descriptionText;
        this.headerLayout = headerLayout;
        this.toolbarInclude = toolbarInclude;
        this.priceText = priceText;
        this.itemLayoutOne = itemLayoutOne;
        this.itemLayoutTwo = itemLayoutTwo;
        this.itemLayoutThree = itemLayoutThree;
        this.badgeImage = badgeImage;
        this.countText = countText;
        this.statusText = statusText;
        this.footerLayout = footerLayout;
        this.actionText = actionText;
        this.hintText = hintText;
    }
}
