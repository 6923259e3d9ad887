package app.alert;

/**
 * State is static and shared process-wide. Only states 2 and 3 produce a notice.
 */
public abstract class AttendantSession {

    private static volatile int attendantId = 0;
    private static volatile int previousAttendantId = 0;

    //  The attendant's display name.  Empty until startSession supplies it.
    private static volatile String attendantName = "";

    //  Cleared together with the name on sign-in and sign-out.
    private static volatile String statusDetail = "";

    //  0 = signed out, 1 = signing in, 2 = signed in,
//  3 = signed out after an automatic sign-in could not be completed.
    private static volatile int state = 0;

    /**
     * Name and detail are cleared here so a previous attendant's name is never shown. State 1
     * gives no notice until completeAdoption.
     */
    public static void beginAdoption(int id, int previousId, int deviceId) {
        attendantId = id;
        previousAttendantId = previousId;
        attendantName = "";
        statusDetail = "";
        state = 1;
    }

    //  The session is up under the given name.
    public static void completeAdoption(String name) {
        attendantName = (name != null) ? name : "";
        state = 2;
    }

    public static boolean hasPendingNotice() {
        return (state == 2) || (state == 3);
    }

    //  The automatic sign-in did not happen and nothing was changed: back to no notice.
    public static void cancelAdoption() {
        acknowledgeNotice();
    }

    //  The text the attendant is shown after the handshake, or an empty
//  string when there is nothing to tell.
    public static String getNoticeMessage() {
        if (state == 2) {
            // A blank or whitespace-only name falls back to "attendant <id>".
            String name = attendantName.trim().isEmpty()
                    ? "attendant " + attendantId
                    : attendantName.trim();
            return "This handset is now signed in as " + name + ".\n\n"
                    + "The server had a different attendant recorded on this "
                    + "device, so the app signed out and signed back in to match it."
                    + "\n\nIF THIS IS NOT YOU, sign out and sign in as yourself. "
                    + "Calls for " + name + " will arrive on this handset until you do.";
        }
        if (state == 3) {
            return "This handset has been signed out.\n\n"
                    + "The server had a different attendant recorded on this device, "
                    + "and the app could not sign in as them automatically."
                    + "\n\nPlease sign in.";
        }
        return "";
    }

    /**  The session has been torn down.  The two attendant ids are left as they were. */
    public static void acknowledgeNotice() {
        // Back to 0, so hasPendingNotice is false and getNoticeMessage returns "".
        state = 0;
        attendantName = "";
        statusDetail = "";
    }
}
