/*
 * Names style ids. Alert, alertDialogTheme and dialogTheme all start equal to style_a, and both
 * animation names start equal to style_c.
 */
package app.resources;

public abstract class StyleIds {
    public static int style_a = 2131886082;
    public static int style_b = 2131886095;
    public static int style_c = 2131886377;

    // The names the code reads.
    public static int Alert = style_a;
    public static int DialogAnimation = style_c;
    public static int alertDialogTheme = style_a;
    public static int dialogAnimation = style_c;
    public static int dialogTheme = style_a;
}
