package app.resources;

public abstract class Plurals {
    public static int mipmap_a = 2131689473;

    // The name the code reads.
    public static int openCallsPlural = mipmap_a;
}
