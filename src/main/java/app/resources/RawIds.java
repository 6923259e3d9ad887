/*
 * Gives readable names to raw resource ids, each copying one lettered field at class load in its
 * own order, so alarm takes raw_e.
 */
package app.resources;

public abstract class RawIds {
    public static int raw_a = 2131755011;
    public static int raw_b = 2131755012;
    public static int raw_c = 2131755013;
    public static int raw_d = 2131755014;
    public static int raw_e = 2131755015;
    public static int raw_f = 2131755016;
    public static int raw_g = 2131755017;

    // The names the code reads.
    public static int alarm = raw_e;
    public static int attention = raw_f;
    public static int dog_bark_short = raw_d;
    public static int flowing = raw_b;
    public static int goodnight = raw_c;
    /**
     * Each alias is a separate copy: assigning raw_a afterwards leaves soundz unchanged.
     */
    public static int soundz = raw_a;
    public static int stopit = raw_g;
}
