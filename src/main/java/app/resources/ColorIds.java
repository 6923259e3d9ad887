/*
 * Named int ids copy four lettered fields once at class load, so reassigning a lettered field
 * later leaves its alias unchanged.
 */
package app.resources;

public abstract class ColorIds {
    public static int dimen_a = 2131034139;
    public static int dimen_b = 2131034152;
    public static int dimen_c = 2131034185;
    public static int dimen_d = 2131034914;

    // The names the code reads.
    public static int dialogButton = dimen_c;
    public static int newRed = dimen_a;
    public static int offWhite = dimen_d;
}
