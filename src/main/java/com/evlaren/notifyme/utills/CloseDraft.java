package com.evlaren.notifyme.utills;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.alert.EventLogger;
import app.prefs.AppPreferences;

/**
 * Unfinished NFC call closes, one per call (mam id), kept in the preferences so the operator can
 * resume one from the Dashboard or after another alert. A close is saved when the NFC acknowledge
 * succeeds, moves through the stages "assessment", "action" and "notes", and ends when the server
 * accepts it or no longer lists the call.
 */
public abstract class CloseDraft {

    private static final String PREF_CLOSE_DRAFTS = "prefCloseDrafts";

    /**
     * Stored as JSON under PREF_CLOSE_DRAFTS by Gson field name, so renaming a field drops that
     * value from drafts already saved.
     */
    public static class Draft {
        public String mamId;
        public String stage;
        public String contactType;
        public String nfcMachineId;
        public String title;
        public String comment;
        /**
         * Milliseconds, set by put on every save; latest() and describe() read it.
         */
        public long updatedAt;

        public boolean hasNotes() {
            return noteLength() > 0;
        }

        public int noteLength() {
            return comment == null ? 0 : comment.trim().length();
        }

        //  No saved close: load(Context) answers with an empty Draft rather than null.
        public boolean isEmpty() {
            return mamId == null;
        }
    }

    //  The newest draft, or an empty one when there is none.
    public static Draft load(Context context) {
        Draft latest = latest(context);
        return latest == null ? new Draft() : latest;
    }

    /**
     * Unlike load(Context), this gives null when the call has no saved close.
     */
    public static synchronized Draft load(Context context, String mamId) {
        for (Draft draft : loadAll(context)) {
            if (draft.mamId != null && draft.mamId.equals(mamId)) return draft;
        }
        return null;
    }

    public static synchronized List<Draft> loadAll(Context context) {
        try {
            // An empty preference parses to null, which becomes an empty list.
            List<Draft> drafts = new Gson().fromJson(
                    AppPreferences.getInstance(context).getString(PREF_CLOSE_DRAFTS, ""),
                    new TypeToken<ArrayList<Draft>>() { }.getType());
            return drafts == null ? new ArrayList<Draft>() : drafts;
        } catch (Exception e) {
            EventLogger.logFailureWithCause("CLOSE_DRAFT", "none", "could not read the saved closes", e);
            return new ArrayList<Draft>();
        }
    }

    public static synchronized Draft latest(Context context) {
        Draft latest = null;
        for (Draft draft : loadAll(context)) {
            // On equal times the later entry in the list wins, which is the one put most recently.
            if (latest == null || draft.updatedAt >= latest.updatedAt) latest = draft;
        }
        return latest;
    }

    //  Starts a close after the NFC acknowledge: the assessment comes next.
    public static void save(Context context, String mamId, String nfcMachineId, String title) {
        Draft draft = new Draft();
        draft.mamId = mamId;
        draft.stage = "assessment";
        draft.nfcMachineId = nfcMachineId;
        draft.title = title;
        put(context, draft, true);
    }

    //  A null stage, contact type or comment keeps the value already saved.
    public static void save(Context context, String mamId, String stage, String contactType, String comment) {
        Draft draft = new Draft();
        draft.mamId = mamId;
        draft.stage = stage;
        draft.contactType = contactType;
        draft.comment = comment;
        put(context, draft, false);
    }

    /**
     * Same as the five-argument save.
     */
    public static void saveStep(Context context, String mamId, String stage, String contactType, String comment) {
        save(context, mamId, stage, contactType, comment);
    }

    //  The server accepted the close.
    public static void clear(Context context, String mamId, String reason) {
        remove(context, mamId, reason);
    }

    public static void complete(Context context, String mamId, String reason) {
        remove(context, mamId, reason);
    }

    //  The call is gone on the server; its unsent notes go with it.
    public static void discard(Context context, String mamId, String reason) {
        remove(context, mamId, reason);
    }

    public static String describe(Draft draft) {
        if (draft == null || draft.mamId == null) return "no saved close";
        return "call " + draft.mamId + " at stage " + draft.stage
                + ", contact " + (draft.contactType == null ? "none" : draft.contactType)
                + ", " + draft.noteLength() + " characters of notes, saved "
                + ((System.currentTimeMillis() - draft.updatedAt) / 1000) + "s ago";
    }

    /**
     * The load, change and write happen under the class lock, so two saves in this process cannot
     * drop each other's changes. A null mamId writes nothing.
     */
    private static synchronized void put(Context context, Draft update, boolean replace) {
        if (update.mamId == null) return;
        List<Draft> drafts = loadAll(context);
        Draft draft = null;
        for (Draft d : drafts) {
            // If duplicates exist, the last one for this call is updated.
            if (update.mamId.equals(d.mamId)) draft = d;
        }
        // Replacing starts from a blank draft, so an earlier contact type and comment are lost.
        // remove(null) leaves the list unchanged when there was none.
        if (draft == null || replace) {
            drafts.remove(draft);
            draft = new Draft();
            draft.mamId = update.mamId;
            drafts.add(draft);
        }
        // Null fields leave the saved values in place, so a step can update just the stage or just
        // the comment.
        if (update.stage != null) draft.stage = update.stage;
        if (update.contactType != null) draft.contactType = update.contactType;
        if (update.nfcMachineId != null) draft.nfcMachineId = update.nfcMachineId;
        if (update.title != null) draft.title = update.title;
        if (update.comment != null) draft.comment = update.comment;
        draft.updatedAt = System.currentTimeMillis();
        AppPreferences.getInstance(context).putString(PREF_CLOSE_DRAFTS, new Gson().toJson(drafts));
    }

    private static synchronized void remove(Context context, String mamId, String reason) {
        List<Draft> drafts = loadAll(context);
        // Iterates over a copy so removal does not disturb the loop. Every draft of this call
        // goes, duplicates included.
        for (Draft d : new ArrayList<>(drafts)) {
            if (d.mamId != null && d.mamId.equals(mamId)) drafts.remove(d);
        }
        // Writes and logs even when no draft matched.
        AppPreferences.getInstance(context).putString(PREF_CLOSE_DRAFTS, new Gson().toJson(drafts));
        EventLogger.writePipelineLine("CLOSE_DRAFT", mamId, "none", "saved close ended - " + reason);
    }
}
