package app.resources;

public abstract class DimenIds {
    public static int dimen_a = 2131034139;
    public static int dimen_b = 2131034152;
    public static int dimen_c = 2131034185;
    public static int dimen_d = 2131034914;
}
