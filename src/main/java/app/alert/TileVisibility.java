/*
 * Lets a venue policy hide home-screen tiles. storeHiddenTiles keeps the ids the server asks to
 * hide, dropping blanks and ids this build does not list, and saves them as one comma-separated
 * string under prefHiddenTiles; isHidden and applyVisibility read that string back each time a
 * tile is shown. Any read failure leaves the tile visible.
 */
package app.alert;

import android.view.View;

import app.prefs.AppPreferences;

public abstract class TileVisibility {
    /**
     * Ids this build can hide; storeHiddenTiles discards any id not in this list.
     */
    private static final java.util.List<String> knownTileIds = java.util.Arrays.asList(
            "compliance_rl",
            "incident_reg_rl",
            "testDiagnosticsRl",
            "eventHistoryRl",
            "eventRl",
            "notifyGrupRl",
            "soundRl",
            "zoneRl",
            "createcall",
            "silenceSoundsRl"
    );

    public static void applyVisibility(android.content.Context context, View root, String elementId) {
        if (root == null) return;
        // GONE rather than INVISIBLE, so a hidden tile takes no space in the layout.
        root.setVisibility(isHidden(context, elementId) ? View.GONE : View.VISIBLE);
    }

    public static boolean isHidden(android.content.Context context, String elementId) {
        try {
            if (elementId == null || elementId.trim().isEmpty()) return false;
            String stored = AppPreferences.of(context)
                    .getString("prefHiddenTiles", "");
            if (stored == null || stored.isEmpty()) return false;
            // Exact, case-sensitive match on trimmed ids: a stored "soundRl, zoneRl" hides
            // "zoneRl" but not "zonerl".
            for (String id : stored.split(",")) {
                if (elementId.trim().equals(id.trim())) return true;
            }
            return false;
        } catch (Exception e) {

            EventLogger.logFailureWithCause("TILE_POLICY", "none", "could not read the tile policy - showing the tile", e);
            return false;
        }
    }

    public static String knownTilesCsv() {
        StringBuilder sb = new StringBuilder();
        for (String id : knownTileIds) {
            if (sb.length() > 0) sb.append(",");
            sb.append(id);
        }
        return sb.toString();
    }

    public static void storeHiddenTiles(android.content.Context context, java.util.List<String> elementIds) {
        try {
            // A null list stores an empty string, which shows every tile.
            java.util.List<String> requested = elementIds == null
                    ? new java.util.ArrayList<String>() : elementIds;
            StringBuilder sb = new StringBuilder();
            // Example: [" zoneRl ", "", "foo", "soundRl"] stores "zoneRl,soundRl" and logs foo as
            // unknown. Duplicates are kept as given.
            for (String id : requested) {
                if (id == null || id.trim().isEmpty()) continue;
                String clean = id.trim();
                if (!knownTileIds.contains(clean)) {

                    EventLogger.logFailure("TILE_POLICY", "none", "venue asked to hide unknown tile '" + clean + "' - this build does not have it. Either the id is misspelled on the server or this app is older than the tile. Known: " + knownTileIds);
                    continue;
                }
                if (sb.length() > 0) sb.append(",");
                sb.append(clean);
            }
            String csv = sb.toString();

            AppPreferences prefs = AppPreferences.of(context);
            // Writes and logs only on change, so applying the same policy again leaves the log
            // quiet.
            if (!csv.equals(prefs.getString("prefHiddenTiles", ""))) {
                prefs.setString("prefHiddenTiles", csv);
                EventLogger.writePipelineLine("TILE_POLICY", "none", "none", "venue tile policy changed - now hiding [" + (csv.isEmpty() ? "nothing" : csv) + "]");
            }
        } catch (Exception e) {

            EventLogger.logFailureWithCause("TILE_POLICY", "none", "could not store the venue tile policy", e);
        }
    }
}
