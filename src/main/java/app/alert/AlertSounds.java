/*
 * Decides which tone an alert plays and turns it into a playable Uri. chooseSound tries, in order,
 * a readable custom tone saved in preferences, the server's sound name, the handset's last chosen
 * name, and finally the first built-in name, and tags the result with where it came from. Names
 * are matched against soundNames case-insensitively after trimming, and each built-in name maps by
 * its position to a raw resource.
 */
package app.alert;

import app.prefs.AppPreferences;

public abstract class AlertSounds {


    /**
     * Order matters: the name at position i is played from raw resource sound(i+1).
     */
    public static final String[] soundNames = {
            "notifyand1", "notifyand2", "notifyand3", "notifyand4",
            "notifyand5", "notifyand6", "notifyand7"
    };

    private static final String PREF_CUSTOM_SOUND_URI = "prefCustomSoundUri";
    private static final String PREF_SELECTED_SOUND   = "prefSelectedSound";

    public static boolean isKnownSound(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        for (String known : soundNames) {
            if (known.equalsIgnoreCase(trimmed)) return true;
        }
        return false;
    }

    public static final class SoundChoice {
        public final String name;
        public final String kind;
        public final android.net.Uri uri;

        SoundChoice(String name, String kind, android.net.Uri uri) {
            this.name = name;
            this.kind = kind;
            this.uri = uri;
        }

        @Override public String toString() { return name + "/" + kind; }
    }

    private static android.net.Uri loadCustomSoundUri(android.content.Context ctx) {
        AppPreferences prefs = AppPreferences.of(ctx);
        String stored = prefs.getString(PREF_CUSTOM_SOUND_URI, "");
        // No saved custom tone gives null, which lets chooseSound fall through to the built-in
        // names.
        if (stored == null || stored.trim().isEmpty()) return null;

        android.net.Uri uri = android.net.Uri.parse(stored.trim());

        // Opening a stream proves the tone is still readable; on failure the stored value is kept,
        // so each later call checks and logs again.
        try (java.io.InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new java.io.IOException("no stream");
            return uri;
        } catch (Exception e) {

            EventLogger.logFailureWithCause("SOUND_RESOLVED", "none", "custom alert tone is no longer readable (" + stored + ") - falling back to a built-in tone", e);
            return null;
        }
    }

    public static SoundChoice chooseSound(android.content.Context ctx, String serverSound) {
        android.net.Uri custom = loadCustomSoundUri(ctx);
        if (custom != null) return new SoundChoice("Custom sound", "custom", custom);

        AppPreferences prefs = AppPreferences.of(ctx);
        String pref = prefs.getString(PREF_SELECTED_SOUND, "");

        // The server name wins over the handset preference; if neither is known the first built-in
        // name is used.
        String chosen = firstKnownSound(serverSound, pref);

        // origin is "push", "pref" or "default"; because chosen came from one of those, the checks
        // follow the same order as firstKnownSound.
        String origin = isKnownSound(serverSound)
                && chosen.equalsIgnoreCase(serverSound.trim())
                ? "push"
                : (isKnownSound(pref) && chosen.equalsIgnoreCase(pref.trim()) ? "pref" : "default");

        // Logged only when both names are valid and differ; the server name is still the one
        // played.
        if (isKnownSound(serverSound) && isKnownSound(pref)
                && !serverSound.trim().equalsIgnoreCase(pref.trim())) {

            EventLogger.writePipelineLine("SOUND_DIVERGED", "none", "none",
                    "server says " + serverSound.trim() + ", this handset last chose "
                            + pref.trim() + " - using " + chosen + ". "
                            + "Either a deliberate change from the desktop, or a tone inherited by "
                            + "re-registering onto a different device row.");
        }

        return new SoundChoice(chosen, origin, soundUri(ctx, chosen));
    }

    public static String firstKnownSound(String... candidates) {
        if (candidates != null) {
            for (String c : candidates) {
                // Returns the trimmed text in its original case, so " NotifyAnd2 " becomes
                // "NotifyAnd2".
                if (isKnownSound(c)) return c.trim();
            }
        }
        return soundNames[0];
    }

    public static android.net.Uri soundUri(android.content.Context context, String name) {
        int resId = 1;
        for (int i = 0; i < soundNames.length; i++) {
            // Example: "notifyand3" at index 2 gives raw/sound3; a null or unknown name stays at
            // sound1.
            if (soundNames[i].equalsIgnoreCase(name == null ? "" : name.trim())) {
                resId = i + 1;
                break;
            }

        }
        return android.net.Uri.parse(
                "android.resource://" + context.getPackageName() + "/raw/sound" + resId);
    }
}
