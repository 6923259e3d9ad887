package app.resources;

public abstract class StyleIds {
    public static int style_a = 2131886082;
    public static int style_b = 2131886095;
    public static int style_c = 2131886377;
}
