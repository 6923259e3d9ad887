package app.resources;

public abstract class FlagHolder {
    /**
     * The field is private and never assigned here, so isSet always returns false.
     */
    private static boolean set = false;

    public static boolean isSet() {
        return set;
    }
}
