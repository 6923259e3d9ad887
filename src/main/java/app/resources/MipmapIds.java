package app.resources;

public abstract class MipmapIds {
    public static int mipmap_a = 2131689473;
}
