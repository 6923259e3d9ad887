package app.alert;

/**
 * In-memory flag: the operator is part-way through closing a call (the NFC close screens hold it),
 * so the attendant check must not switch the handset's identity under them.
 */
public abstract class CloseHold {

    private static volatile String heldMam = null;

    public static void beginCloseHold(String mamId) {
        // A null id is stored as a non-null value so the hold still counts as active. Only null
        // means no hold.
        heldMam = mamId == null ? "" : mamId;
    }

    public static void endCloseHold(String mamId, String reason) {
        heldMam = null;
        EventLogger.writePipelineLine("CLOSE_HOLD", mamId, "none", "close hold ended - " + reason);
    }

    public static boolean isCloseHoldActive() {
        return heldMam != null;
    }
}
