/*
 * Maps readable drawable names to int ids, some copied from the lettered numeric fields and others
 * read from the app's generated R class.
 */
package app.resources;

import com.evlaren.notifyme.R;

public abstract class DrawableIds {
    /**
     * These fields are not final, so each alias below captures whatever value its source holds at
     * class initialization.
     */
    public static int drawable_a = 2131165375;
    public static int drawable_b = 2131165376;
    public static int drawable_c = 2131165416;
    public static int drawable_d = 2131165442;
    public static int drawable_e = 2131165501;
    public static int drawable_f = 2131165502;
    public static int drawable_g = 2131165504;
    public static int drawable_h = 2131165506;
    public static int drawable_i = 2131165508;
    public static int drawable_j = 2131165519;
    public static int drawable_k = 2131165520;

    // The names the code reads.
    public static int bg_cicle_blue_check = drawable_a;
    public static int bg_circle_green = drawable_b;
    /**
     * From here on, aliases take R.drawable values rather than the numbers listed above.
     */
    public static int buttonAccept = R.drawable.button_accept;
    public static int buttonAction = R.drawable.button_action;
    public static int buttonDisabled = R.drawable.button_disabled;
    public static int iconBackground = R.drawable.icon_background;
    public static int notificationIcon = R.drawable.ic_notification;
}
