/*
 * Runs the main screen of a signed-in attendant: it shows the feature tiles, the signed-in user
 * and device, an open-call badge and a tile to resume an unfinished call close, and it handles
 * sign-out. While the screen is in the foreground, a main-thread Handler loop calls
 * startActiveCallsRefresh. That method allows one background thread at a time to run
 * fetchActiveCalls, which fetches the policy, the attendant check and a snapshot of active calls,
 * adapts the poll interval, and posts the snapshot back to applyServerStateOnUi. That method
 * applies it and clears the in-flight flag. onResume starts the loop and onPause stops it.
 * Sign-out runs from the confirm dialog, through an optional PIN prompt, to the logout request and
 * then the login screen.
 */
package com.evlaren.notifyme.ui.dashboard;

import app.alert.AttendantSession;
import app.alert.DiagLog;
import app.alert.DiagLogExporter;
import app.alert.DiagUploader;
import app.alert.SoundSilencer;
import app.alert.TileVisibility;
import app.alert.UiHelper;
import app.alert.VenuePolicy;

import app.binding.DetailPanelBinding;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;

import app.sync.ActiveCalls;
import app.sync.AttendantCheck;
import app.sync.NetworkStateReceiver;
import app.sync.PolicyFetcher;

import app.prefs.AppPreferences;
import app.config.ApiConfig;
import com.evlaren.notifyme.ui.base.BaseActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.remote.request.AccountRequest;
import com.evlaren.notifyme.service.ActiveCallReminderService;
import com.evlaren.notifyme.ui.IncidentRegister.IncidentRegisterActivity;
import com.evlaren.notifyme.ui.NFC.NFCScan;
import com.evlaren.notifyme.ui.NFC.NfcActionActivity;
import com.evlaren.notifyme.ui.NFC.NfcAssessmentActivity;
import com.evlaren.notifyme.ui.NFC.NfcSubmit;
import com.evlaren.notifyme.ui.NFCScanActivity;
import com.evlaren.notifyme.ui.createCall.CreateCallActivity;
import com.evlaren.notifyme.ui.diagnostics.TestDiagnosticsActivity;
import com.evlaren.notifyme.ui.event.EventActivity;
import com.evlaren.notifyme.ui.eventHistory1.EventHistory1Activity;
import com.evlaren.notifyme.ui.login.LoginActivity;
import com.evlaren.notifyme.ui.notifyGroup.NotifyGroupActivity;
import com.evlaren.notifyme.ui.sound.SoundActivity;
import com.evlaren.notifyme.ui.zone.ZoneActivity;
import com.evlaren.notifyme.utills.CloseDraft;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Poll and dialog state live in fields shared by the UI thread and the refresh worker thread. The
 * volatile fields are the ones the worker writes or reads.
 */
public class DashboardActivity extends BaseActivity {
    /**
     * Injected in onCreate through the app component, so it is null until then; the refresh,
     * upload and logout paths all pass it on.
     */
    NotifyMeService notifyMeService;
    String deviceToken = "";
    private DetailPanelBinding binding;
    private Handler mainHandler;
    private Runnable refreshTask;
    /**
     * Set on the main thread in startActiveCallsRefresh and cleared either on the main thread
     * after a snapshot is applied or on the worker thread when a pass fails, so it is volatile.
     */
    private volatile boolean refreshInFlight;
    /**
     * True while the venue message dialog is on screen; it stops each refresh from stacking
     * another copy of the dialog.
     */
    private boolean venueMessageShown;
    /**
     * True while the identity-change dialog is on screen; it is cleared on acknowledgement or when
     * showing the dialog fails.
     */
    private boolean attendantNoticeShown;
    /**
     * The refresh loop's delay, kept between 1000 and 15000 ms. adjustPollCadence writes it on the
     * worker thread and the Handler reads it on the main thread.
     */
    private volatile long pollIntervalMs = 1000L;
    /**
     * The last interval that was logged, so a cadence line is written only when the interval
     * actually changes.
     */
    private long lastPollIntervalMs = 1000L;
    /**
     * The mamId plus description of the last draft logged by updateCloseDraftTile; the empty start
     * value makes the first draft shown always log.
     */
    private String lastDraftKey = "";
    // Recreated (e.g. on rotation) with the launch intent, whose push was already forwarded.
    private boolean recreated;


    /**
     * Runs on the worker thread after each timed fetch. A fast good reply (under 250 ms) halves
     * the interval down to 1000. A good reply from 250 to 750 ms leaves it as it is. A failure or
     * a reply over 750 ms doubles it up to 15000. Example: 1000 → 2000 → 4000 → 8000 → 15000 over
     * four bad passes (16000 is capped), then a 200 ms good reply takes 15000 to 7500.
     */
    private void adjustPollCadence(long replyMs, boolean ok) {
        if (ok && replyMs <= 750L) {
            if (replyMs < 250L) {
                pollIntervalMs = Math.max(1000L, pollIntervalMs / 2L);
            }
        } else {
            // The inner max also lifts any interval below 1000 back to the floor before the cap
            // applies.
            pollIntervalMs = Math.min(15000L, Math.max(1000L, pollIntervalMs * 2L));
        }

        // Comparing with the last logged value keeps the log quiet while the cadence is steady,
        // for example while a good reply from 250 to 750 ms leaves it unchanged.
        if (pollIntervalMs != lastPollIntervalMs) {
            DiagLog.writePipelineLine("DASHBOARD", "none", "none",
                    "open-call poll cadence " + lastPollIntervalMs + "ms -> " + pollIntervalMs + "ms"
                            + " (last reply " + replyMs + "ms, ok=" + ok + ")."
                            + " Backing off protects a server whose buffer pool is under pressure; it is not a"
                            + " handset fault and it recovers on its own.");
            lastPollIntervalMs = pollIntervalMs;
        }
    }

    /**
     * Applies one server snapshot to the dashboard: tiles, signed-in details, pending notices, saved closes
     * and the open-call badge.
     *
     * The badge is the number of open calls, hidden at zero.
     *
     * Any failure is logged rather than thrown.
     */
    private void applyServerState(ActiveCalls.ActiveCallsSnapshot snapshot) {
        try {
            // The snapshot arrives through runOnUiThread from a worker thread, so the activity may
            // already be finishing or destroyed by the time it lands.
            if (isFinishing() || isDestroyed() || binding == null) return;

            // These steps run even for a disconnected snapshot. Tiles, details and notices come
            // from local state; validateSavedCloses returns on its own when the snapshot is not
            // connected.
            applyTilePolicy();
            refreshSignedInDetails();
            showAttendantAdoptNotice();
            showVenuePolicyMessage();
            validateSavedCloses(snapshot);
            updateCloseDraftTile();

            // With no connection the badge and reminder keep their last state, rather than showing
            // zero open calls because of a failed lookup.
            if (!snapshot.connected) return;

            // Example: openCount 3 shows "3" on the badge and turns the events label red;
            // openCount 0 hides the badge and restores the off-white label.
            if (snapshot.openCount > 0) {
                binding.openCallsBadge.setText(String.valueOf(snapshot.openCount));
                binding.openCallsBadge.setVisibility(android.view.View.VISIBLE);
                binding.eventsLabel.setTextColor(getResources().getColor(ColorIds.newRed));
            } else {
                binding.openCallsBadge.setVisibility(android.view.View.GONE);
                binding.eventsLabel.setTextColor(getResources().getColor(ColorIds.offWhite));
            }

            // Keep the reminder running only while an unparked call is open, and stop it the moment
            // the last one closes
            if (snapshot.unparkedCount > 0) {
                ActiveCallReminderService.startReminder(this);
            } else {
                ActiveCallReminderService.stopReminder(this, "no unparked open calls");
            }
        } catch (final Exception e) {
            DiagLog.logFailureWithCause("DASHBOARD", "none",
                    "could not apply the server state to the dashboard", e);
        }
    }

    /**
     * Each tile is paired with the string key that TileVisibility uses to decide whether to show
     * it. onResume calls this and so does every applied snapshot, so a policy change reaches the
     * screen on the next pass.
     */
    private void applyTilePolicy() {
        try {
            // One try covers all ten calls, so a throw partway leaves the tiles before it already
            // applied and the rest at whatever visibility they had.
            TileVisibility.applyVisibility(this, binding.complianceTile, "compliance_rl");
            TileVisibility.applyVisibility(this, binding.incidentRegisterTile, "incident_reg_rl");
            TileVisibility.applyVisibility(this, binding.testDiagnosticsTile, "testDiagnosticsRl");
            TileVisibility.applyVisibility(this, binding.eventHistoryTile, "eventHistoryRl");
            TileVisibility.applyVisibility(this, binding.eventsTile, "eventRl");
            TileVisibility.applyVisibility(this, binding.notifyGroupsTile, "notifyGrupRl");
            TileVisibility.applyVisibility(this, binding.soundTile, "soundRl");
            TileVisibility.applyVisibility(this, binding.zonesTile, "zoneRl");
            TileVisibility.applyVisibility(this, binding.createCallTile, "createcall");
            TileVisibility.applyVisibility(this, binding.silenceSoundsTile, "silenceSoundsRl");
        } catch (final Exception e) {
            // Fail open: a tile we could not classify stays visible.
            DiagLog.logFailureWithCause("TILE_POLICY", "none",
                    "could not apply the tile policy - leaving all tiles visible", e);
        }
    }

    /**
     * Discards a saved close only on a definite answer: the snapshot must be connected, the
     * attendant check must not be flagged, the server must no longer list the call, and the draft
     * must be older than 60 seconds. A failed lookup never drops the notes.
     */
    private void validateSavedCloses(ActiveCalls.ActiveCallsSnapshot snapshot) {
        try {
            if (snapshot == null || !snapshot.connected) return;
            if (AttendantCheck.isMismatchFlagged()) {
                DiagLog.writePipelineLine("CLOSE_DRAFT", "none", "none",
                        "saved closes NOT validated this pass: the handset and server disagree about"
                                + " the signed-in attendant, so the open-call list is for the wrong user and"
                                + " cannot be used to decide a call has gone");
                return;
            }

            final List<CloseDraft.Draft> drafts = CloseDraft.loadAll(this);
            for (final CloseDraft.Draft draft : drafts) {
                // Drafts with no mamId cannot be matched against the open-call list, so they are
                // skipped rather than discarded.
                if (draft == null || draft.mamId == null) continue;
                if (!snapshot.isCallUnlisted(draft.mamId)) continue;

                // Give a save that has only just been taken time to land before concluding it
                // vanished.
                final long now = System.currentTimeMillis();
                // Example: a draft saved 45 s ago and missing from the list is kept this pass; at
                // 90 s it is discarded. A draft with updatedAt of 0 or less has no grace period
                // and is discarded on the first unlisted pass.
                if (draft.updatedAt > 0 && now - draft.updatedAt < 60_000L) continue;

                DiagLog.writePipelineLine("CLOSE_DRAFT", draft.mamId, "none",
                        "DISCARDED a saved close: the server no longer lists this call as open"
                                + " (open now: " + snapshot.calls + ")."
                                + " It was almost certainly closed elsewhere - a supervisor on the"
                                + " desktop, or the timeout sweep. " + draft.noteLength()
                                + " characters of unsent notes are being dropped with it, which is why"
                                + " this only happens on a definite answer from the server and never on"
                                + " a failed lookup.");
                CloseDraft.discard(this, draft.mamId,
                        "call no longer open on the server");
            }
        } catch (final Exception e) {
            DiagLog.logFailureWithCause("CLOSE_DRAFT", "none",
                    "could not validate saved closes against the server", e);
        }
    }

    /**
     * Wires each tile and button to its screen, fills the signed-in and version text once, and
     * forwards a launching push to EventActivity. onCreate must set recreated before calling this.
     */
    private void bindClickListeners(final DetailPanelBinding binding) {
        binding.logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutConfirm(DashboardActivity.this);
            }
        });
        binding.complianceTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardActivity.this, NFCScanActivity.class));
            }
        });

        // Shows at most the last 64 * 1024 (65536) units of the newest log that DiagLogExporter
        // returns, in a dialog; an empty result only shows a toast.
        binding.viewLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The newest diagnostic log that DiagLog writes, its tail only
                String logContent = DiagLogExporter.readTail(DashboardActivity.this, 64 * 1024);

                // isEmpty is called straight on the result, so this path depends on readTail
                // returning a string rather than null.
                if (!logContent.isEmpty()) {
                    showLogFile(DashboardActivity.this, logContent);
                } else {
                    // File does not exist or is not readable
                    Toast.makeText(DashboardActivity.this, "Nothing to show", Toast.LENGTH_SHORT).show();
                }
            }
        });


        binding.silenceSoundsTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Silence, log the press and confirm it on screen.
                SoundSilencer.silenceAll(DashboardActivity.this,
                        "Silence Sounds pressed on the dashboard");
                Toast.makeText(DashboardActivity.this, StringIds.soundsSilenced,
                        Toast.LENGTH_LONG).show();
            }
        });

        binding.incidentRegisterTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardActivity.this, IncidentRegisterActivity.class));
            }
        });


        // The event history tile and the events tile both open EventHistory1Activity and differ
        // only in the fromHistory extra (true here, false below). NO_HISTORY keeps that screen out
        // of the back stack once the user leaves it.
        binding.eventHistoryTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, EventHistory1Activity.class);
                intent.putExtra("fromHistory", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });

        binding.createCallTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, CreateCallActivity.class);
                startActivity(intent);

            }
        });
        binding.soundTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, SoundActivity.class);
                startActivity(intent);
            }
        });


        binding.eventsTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, EventHistory1Activity.class);
                intent.putExtra("fromHistory", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });


        binding.zonesTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DashboardActivity.this, ZoneActivity.class);
                // Zones and notify groups both receive the stored userName as "name", falling back
                // to an empty string when none is stored.
                intent.putExtra("name", AppPreferences.getInstance(DashboardActivity.this).getString("userName", ""));

                startActivity(intent);
            }
        });

        binding.notifyGroupsTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DashboardActivity.this, NotifyGroupActivity.class);
                intent.putExtra("name", AppPreferences.getInstance(DashboardActivity.this).getString("userName", ""));
                startActivity(intent);
            }
        });
        binding.testDiagnosticsTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardActivity.this, TestDiagnosticsActivity.class));
            }
        });
        // Fills the details once at creation; refreshSignedInDetails writes the same two lines
        // again on each applied snapshot, so a change of attendant shows up without leaving the
        // screen.
        binding.userNameText.setText("User Name: " + AppPreferences.getInstance(DashboardActivity.this).getString("userName", ""));
        binding.deviceNameText.setText("Device Name: " + AppPreferences.getInstance(DashboardActivity.this).getString("serviceDeviceName", ""));
        String versionName = null;
        try {
            // If the package lookup fails, the version text keeps whatever the layout set and only
            // the stack trace is printed.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            binding.versionText.setText("Version: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Forwards a push that launched the dashboard only on first creation. After a recreation
        // such as rotation, the same launch intent would otherwise open EventActivity a second
        // time.
        if (getIntent().getExtras() != null && !recreated) {
            if (getIntent().getBooleanExtra("isFromPush", false) == true) {
                Intent intent = new Intent(this, EventActivity.class);
                intent.putExtra("title", getIntent().getStringExtra("title"));
                intent.putExtra("eventType", getIntent().getStringExtra("eventType"));
                intent.putExtra("messageId", getIntent().getStringExtra("messageId"));
                intent.putExtra("color", getIntent().getStringExtra("color"));
                intent.putExtra("isFromPush", getIntent().getBooleanExtra("isFromPush", false));
                intent.putExtra("isForeground", getIntent().getBooleanExtra("isForeground", false));
                // Stores the push messageId under "message_id" before EventActivity starts.
                AppPreferences.getInstance(DashboardActivity.this).putString("message_id", getIntent().getStringExtra("messageId"));
                startActivity(intent);
            }
        }
    }

    /**
     * The dialog and which arguments come from the button callback and are not used. A wrong PIN
     * leaves the attendant signed in, and the AlertDialog button closes the prompt either way.
     */
    private void onSignOutPinEntered(final EditText input, final DialogInterface dialog, final int which) {
        UiHelper.hideKeyboard(this);
        final String entered = input.getText().toString();
        if (VenuePolicy.checkLogoutPin(this, entered)) {
            signOut();
        } else {
            UiHelper.showToast(this, "Incorrect PIN - not signed out");
        }
    }

    /**
     * Hides the keyboard first so it does not stay up over the dashboard once the PIN prompt is
     * dismissed.
     */
    private void onSignOutPinCancelled(final DialogInterface dialog, final int which) {
        UiHelper.hideKeyboard(this);
        dialog.dismiss();
    }

    /**
     * Runs on the UI thread as the only success path back from fetchActiveCalls. Clearing the flag
     * here lets the next Handler tick start a new worker.
     */
    private void applyServerStateOnUi(final ActiveCalls.ActiveCallsSnapshot snapshot) {
        try {
            applyServerState(snapshot);
        } finally {
            // Cleared even if a corrupt snapshot throws, so the refresh is never stuck in flight.
            refreshInFlight = false;
        }
    }

    /**
     * Runs on the nm-active-calls worker thread. The policy fetch and the attendant check run
     * before the active-call fetch on the same thread, and only the active-call fetch is timed for
     * the cadence.
     */
    private void fetchActiveCalls() {
        try {
            // Fetch the venue policy for this device.
            PolicyFetcher.fetchPolicy(this, notifyMeService);
            // Check that the handset and the server agree on the signed-in attendant.
            AttendantCheck.checkSignedInAttendant(this, notifyMeService);
            // Time the server reply; the poll cadence adapts to how fast and whether it answers
            final long startedAt = SystemClock.elapsedRealtime();
            // snapshot.connected is the ok signal for the cadence, so a snapshot that came back
            // but is not connected backs the poll off just like a slow reply.
            final ActiveCalls.ActiveCallsSnapshot snapshot = ActiveCalls.fetchActiveCalls(this, notifyMeService);
            adjustPollCadence(
                    SystemClock.elapsedRealtime() - startedAt,
                    snapshot.connected);
            runOnUiThread(() -> applyServerStateOnUi(snapshot));
        } catch (final Throwable t) {
            // Any throw before runOnUiThread means applyServerStateOnUi will not run, so the flag
            // is cleared here or the loop would never start another refresh.
            refreshInFlight = false;
            DiagLog.logFailureWithCause("DASHBOARD", "none",
                    "dashboard refresh pass failed",
                    t instanceof Exception ? (Exception) t : new Exception(t));
        }
    }

    /**
     * Clearing the shown flag after AttendantSession.acknowledgeNotice lets a later, different
     * notice raise a new dialog on a following refresh.
     */
    private void onAttendantNoticeAcknowledged(final DialogInterface dialog, final int which) {
        // The notice is cleared only once the operator acknowledges it.
        AttendantSession.acknowledgeNotice();
        attendantNoticeShown = false;
        DiagLog.writePipelineLine("ATTENDANT_ADOPT", "none", "none",
                "the operator acknowledged the identity-change notice");
        dialog.dismiss();
    }

    /**
     * Acknowledges through VenuePolicy and re-arms the flag. Whether the message appears again
     * then rests on what getVenueMessage returns after the acknowledgement.
     */
    private void onVenuePolicyAcknowledged(final DialogInterface dialog, final int which) {
        VenuePolicy.acknowledgeVenueMessage(this);
        venueMessageShown = false;
        dialog.dismiss();
    }

    /**
     * Reached from the logout confirm only when VenuePolicy reports a sign-out PIN for this venue.
     */
    private void showSignOutPinPrompt() {
        // Ask for the venue's sign-out PIN before signing an attendant out
        try {
            final EditText input = new EditText(this);
            // A numeric password type gives a number keypad and masks the digits as they are
            // typed.
            input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            input.setHint("PIN");
            new AlertDialog.Builder(this, StyleIds.dialogTheme)
                    .setTitle("Sign out")
                    .setMessage("Enter the sign-out PIN for this venue.")
                    .setView(input)
                    .setPositiveButton(StringIds.yes, (dialog, which) -> onSignOutPinEntered(input, dialog, which))
                    .setNegativeButton(StringIds.no, (dialog, which) -> onSignOutPinCancelled(dialog, which))
                    .show();
        } catch (final Exception e) {
            // Cannot even show the prompt: do NOT trap the operator in the app, allow signing out.
            DiagLog.logFailureWithCause("LOGOUT_PIN", "none",
                    "could not show the PIN prompt - allowing sign-out rather than stranding the operator", e);
            // If the prompt cannot be shown, sign-out goes ahead without a PIN check so that
            // sign-out stays possible.
            signOut();
        }
    }

    /**
     * Called only from the main thread (onResume and the Handler tick), so this check-then-set
     * cannot race itself. At most one worker runs at a time, and a tick that finds one running is
     * simply skipped.
     */
    private void startActiveCallsRefresh() {
        if (refreshInFlight) return;
        refreshInFlight = true;
        new Thread(() -> fetchActiveCalls(), "nm-active-calls").start();
    }

    /**
     * Reads the same preference keys that bindClickListeners used at creation.
     */
    private void refreshSignedInDetails() {
        try {
            AppPreferences prefs = AppPreferences.getInstance(this);
            binding.userNameText.setText("User Name: " + prefs.getString("userName", ""));
            binding.deviceNameText.setText("Device Name: " + prefs.getString("serviceDeviceName", ""));
        } catch (final Exception e) {
            DiagLog.logFailureWithCause("DASHBOARD", "none",
                    "could not refresh the signed-in details", e);
        }
    }

    /**
     * Shows the tile for CloseDraft.latest, or hides it when there is none. The click listener is
     * replaced on each call, so a click always resumes the draft shown most recently.
     */
    private void updateCloseDraftTile() {
        try {
            final CloseDraft.Draft draft = CloseDraft.latest(this);
            if (draft == null || draft.mamId == null) {
                binding.resumeCloseTile.setVisibility(View.GONE);
                return;
            }
            binding.resumeCloseTile.setVisibility(View.VISIBLE);
            String title = draft.title;
            // Example: a title of "  Fire alarm  " with notes shows "Fire alarm - notes saved"; a
            // blank title for mamId 42 shows "Call 42".
            if (title == null || title.trim().isEmpty()) title = "Call " + draft.mamId;
            else title = title.trim();
            binding.resumeCloseText.setText(title + (draft.hasNotes() ? " - notes saved" : ""));
            binding.resumeCloseTile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    resumeCloseDraft(draft);
                }
            });
            // Written once per draft state shown, not per refresh
            final String key = draft.mamId + "|" + CloseDraft.describe(draft);
            // Refreshes run as often as every second, so the log line is written only when the
            // mamId or the description of the draft changes.
            if (!key.equals(lastDraftKey)) {
                DiagLog.writePipelineLine("CLOSE_DRAFT", draft.mamId, "none",
                        "unfinished close offered on the dashboard - " + CloseDraft.describe(draft));
                lastDraftKey = key;
            }
        } catch (final Exception e) {
            DiagLog.logFailureWithCause("CLOSE_DRAFT", "none",
                    "could not show the unfinished-close prompt", e);
            // On failure the tile is hidden, so a half-filled tile is not left behind; the nested
            // catch keeps that cleanup from throwing out of the method.
            try {
                binding.resumeCloseTile.setVisibility(View.GONE);
            } catch (final Exception ignored) {
            }
        }
    }

    /**
     * Chooses the screen by draft.stage: "notes" opens NfcSubmit, "action" opens
     * NfcActionActivity, and any other value, null included, opens NfcAssessmentActivity. The call
     * id is passed with the contact type, machine id and title.
     */
    private void resumeCloseDraft(final CloseDraft.Draft draft) {
        try {
            final Intent intent;
            final String idKey;
            if ("notes".equals(draft.stage)) {
                intent = new Intent(this, NfcSubmit.class);
                // NfcSubmit reads the id under "messagesId" while the other two screens use
                // "messageId", so the key is chosen together with the class.
                idKey = "messagesId";
            } else if ("action".equals(draft.stage)) {
                intent = new Intent(this, NfcActionActivity.class);
                idKey = "messageId";
            } else {
                intent = new Intent(this, NfcAssessmentActivity.class);
                idKey = "messageId";
            }
            intent.putExtra(idKey, draft.mamId);
            intent.putExtra("tagValue", draft.contactType);
            intent.putExtra("nfcMachineId", draft.nfcMachineId);
            intent.putExtra("title", draft.title);
            DiagLog.writePipelineLine("CLOSE_RESUME", draft.mamId, "none",
                    "resumed from the dashboard - " + CloseDraft.describe(draft));
            startActivity(intent);
        } catch (final Exception e) {
            // The null check here covers only the log tag; a null draft would already have thrown
            // at the stage check.
            DiagLog.logFailureWithCause("CLOSE_RESUME", draft != null ? draft.mamId : "none",
                    "could not resume the unfinished close", e);
        }
    }

    /**
     * Called on every applied snapshot. The flag is set before show, so refreshes while the dialog
     * is open do not stack copies, and the dialog cannot be cancelled, so only the OK handler
     * clears the notice.
     */
    private void showAttendantAdoptNotice() {
        try {
            if (attendantNoticeShown || !AttendantSession.hasPendingNotice()) return;
            final String message = AttendantSession.getNoticeMessage();
            // A pending notice with a blank message is not shown and the flag stays false, so it
            // is checked again on the next refresh.
            if (message == null || message.trim().isEmpty()) return;
            attendantNoticeShown = true;
            // Shown once; the notice clears only on acknowledgement (see the handler).
            new AlertDialog.Builder(this, StyleIds.dialogTheme)
                    .setTitle(StringIds.identityChangeTitle)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> onAttendantNoticeAcknowledged(dialog, which))
                    .show();
        } catch (final Exception e) {
            // The operator has NOT been told about an identity change. Re-arm so the next refresh
            // has another chance, and say in the log that this one never landed.
            attendantNoticeShown = false;
            DiagLog.logFailureWithCause("ATTENDANT_ADOPT", "none",
                    "could not show the identity-change notice - the operator has NOT been told"
                            + " that this handset is signed in as a different attendant", e);
        }
    }

    /**
     * Unlike the identity notice, this checks no pending flag and relies only on getVenueMessage
     * returning a non-blank message. onResume and every applied snapshot both call it.
     */
    private void showVenuePolicyMessage() {
        try {
            // Shown once until it is acknowledged
            if (venueMessageShown) return;
            final String message = VenuePolicy.getVenueMessage(this);
            if (message == null || message.trim().isEmpty()) return;
            venueMessageShown = true;
            new android.app.AlertDialog.Builder(this, StyleIds.dialogTheme)
                    .setTitle("Message")
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> onVenuePolicyAcknowledged(dialog, which))
                    .show();
        } catch (final Exception e) {
            // Re-arm so the message is not silently lost with the failure
            venueMessageShown = false;
            DiagLog.logFailureWithCause("VENUE_POLICY", "none",
                    "could not show the venue message", e);
        }
    }

    /**
     * Stops any existing loop first, so repeated onResume calls never run two loops at once. The
     * first tick waits one interval because onResume has just started a refresh itself.
     */
    private void startRefreshLoop() {

        try {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            stopRefreshLoop();
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    // Each tick tries a refresh and then re-posts itself with the current
                    // pollIntervalMs, so a cadence change from the worker takes effect from the
                    // next delay.
                    startActiveCallsRefresh();
                    if (mainHandler != null) {
                        mainHandler.postDelayed(this, pollIntervalMs);
                    }
                }
            };
            mainHandler.postDelayed(refreshTask, pollIntervalMs);
        } catch (final Exception e) {
            DiagLog.logFailureWithCause("DASHBOARD", "none",
                    "could not start the dashboard refresh", e);
        }
    }

    /**
     * Removing the callbacks stops future ticks only. A worker already running still posts its
     * snapshot, and applyServerState then applies it unless the activity is finishing or
     * destroyed.
     */
    private void stopRefreshLoop() {
        if (mainHandler != null && refreshTask != null) {
            mainHandler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
    }

    /**
     * The two buttons are coloured after show because AlertDialog creates its buttons only when
     * the dialog is shown. Yes leads to the PIN prompt or straight to signOut, and No just closes
     * the dialog.
     */
    public void showLogoutConfirm(Context context) {
        // Build the AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleIds.dialogTheme);
        builder.setTitle(StringIds.dialogTitle)
                .setMessage(context.getResources().getString(StringIds.logoutConfirmMessage))
                .setPositiveButton(StringIds.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Venue may require the sign-out PIN before allowing sign-out.
                        if (VenuePolicy.hasLogoutPin(DashboardActivity.this)) {
                            showSignOutPinPrompt();
                        } else {
                            signOut();
                        }
                    }
                })
                .setNegativeButton(StringIds.no, null);

        // Create the AlertDialog
        AlertDialog dialog = builder.create();

        // Show the dialog
        dialog.show();

        // Set text color for Yes and No buttons
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextCompat.getColor(context, ColorIds.dialogButton));

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(context, ColorIds.dialogButton));
    }

    /**
     * Offline, this only shows a toast. Online, it logs the sign-out and sends the device id, user
     * id and push token (defaults 0, 0 and empty) to the account endpoint; the progress shown here
     * is dismissed on every outcome of the callback.
     */
    public void signOut() {
        if (NetworkStateReceiver.isOnline()) {
            final int deviceId = AppPreferences.getInstance(this).getInt("serviceDeviceID", 0);
            final int userId = AppPreferences.getInstance(this).getInt("usersAvaillUpdateID", 0);
            final String token = AppPreferences.getInstance(this).getString("deviceToken", "");

            // Signing out deletes this attendant's call rows for this device on the server; this
            // line marks the moment it happened.
            DiagLog.writePipelineLine("SESSION_OUT", "none", "none",
                    "SIGNING OUT attendant " + userId + " from device " + deviceId
                            + ". THIS DELETES THIS ATTENDANT'S CALL ROWS FOR THIS DEVICE on the server"
                            + " (sp_LogOutUser). Any alert arriving from here on for a call created before"
                            + " this moment is for a row that no longer exists - if a 'ghost call' is"
                            + " reported, look for a push RECEIVED after this line whose mam is older than"
                            + " it.");

            UiHelper.showProgress(DashboardActivity.this);
            final AccountRequest accountRequest = new AccountRequest(
                    deviceId,
                    userId,
                    token,
                    0);
            // The callback runs on Retrofit's callback executor, which is the main thread on
            // Android, so it can touch views and start activities directly.
            notifyMeService.logout(ApiConfig.baseUrl + "/api/Account", accountRequest).enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        DiagLog.writePipelineLine("SESSION_OUT", "none", "none",
                                "sign-out result for attendant " + userId + " device " + deviceId
                                        + ": http=" + response.code()
                                        + (response.code() == 200
                                        ? " - the server accepted it"
                                        : " - THE SERVER DID NOT ACCEPT IT. This handset is about to show a"
                                        + " login screen while the server may still have this attendant"
                                        + " signed in on this device."));
                        // Only a 200 clears the signed-in state: it sets isLoggedIn to false and
                        // empties zones and notify groups. It then restores any saved base and
                        // heartbeat URLs, finishes the dashboard and opens login with
                        // isPasswordFlowComplete set.
                        if (response.code() == 200) {
                            UiHelper.dismissProgress(DashboardActivity.this);
                            AppPreferences.getInstance(DashboardActivity.this).putBoolean("isLoggedIn", false);
                            AppPreferences.getInstance(DashboardActivity.this).putString("zones", "");
                            AppPreferences.getInstance(DashboardActivity.this).putString("notifyGroups", "");
                            if (AppPreferences.getInstance(DashboardActivity.this).getString("prefBaseUrl", "").isEmpty() == false)
                                ApiConfig.baseUrl = AppPreferences.getInstance(DashboardActivity.this).getString("prefBaseUrl", "");
                            if (AppPreferences.getInstance(DashboardActivity.this).getString("prefheartbeatBaseUrl", "").isEmpty() == false)
                                ApiConfig.heartbeatBaseUrl = AppPreferences.getInstance(DashboardActivity.this).getString("prefheartbeatBaseUrl", "");

                            DashboardActivity.this.finish();
                            Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                            AppPreferences.getInstance(DashboardActivity.this).putBoolean("isPasswordFlowComplete", true);
                            intent.putExtra("isPasswordFlowComplete", true);
                            startActivity(intent);
                        } else if (response.code() == 404) {
                            UiHelper.dismissProgress(DashboardActivity.this);
                            UiHelper.showToast(DashboardActivity.this, DashboardActivity.this.getString(StringIds.notFound));
                        } else {
                            UiHelper.dismissProgress(DashboardActivity.this);
                            UiHelper.showToast(DashboardActivity.this, DashboardActivity.this.getString(StringIds.requestFailed));
                        }
                    } catch (Exception e) {
                        UiHelper.dismissProgress(DashboardActivity.this);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // A transport failure, for example no route to the server, leaves the
                    // preferences and screen as they were.
                    UiHelper.dismissProgress(DashboardActivity.this);
                    DiagLog.logFailureWithCause("NET", "none",
                            "request failed in DashboardActivity", t);
                    UiHelper.showToast(
                            DashboardActivity.this,
                            DashboardActivity.this.getString(StringIds.requestFailed));
                }
            });
        } else {
            UiHelper.showToast(DashboardActivity.this, getString(StringIds.noInternet));
        }
    }

    /**
     * Shows the log text in a dialog sized to 90% of the screen. The Close button has no action of
     * its own, and the dialog closes when it is pressed.
     */
    public void showLogFile(Context context, String logs) {

        // Build the AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleIds.dialogTheme);
        builder.setTitle(StringIds.dialogTitle)
                .setMessage(logs)
                .setPositiveButton(StringIds.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();

        // Show the dialog
        dialog.show();

        // Example: a 1080 x 2340 px display gives a 972 x 2106 px dialog; the cast drops any
        // fraction. setLayout is applied after show, once the dialog's window exists.
        final int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.9); // 90% of screen width
        final int dialogHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.9); // 90% of screen height

        // Set the dialog width and height
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(context, ColorIds.dialogButton));
    }

    @Override
    public void onBackPressed() {
        // Calls exittAlert instead of super, so the default back behaviour of finishing the
        // activity does not run here.
        exittAlert(DashboardActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before bindClickListeners and before any refresh, since
        // applyServerState returns early while it is null.
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityDashboard);

        // Inset the screen's own heading
        applyTopInsetPadding(binding.headerLayout);

        // Injection fills notifyMeService, which onResume passes to the uploader and refresh soon
        // after.
        NotifyMeApp.getInstance().getAppComponent().inject(this);
        deviceToken = AppPreferences.getInstance(DashboardActivity.this).getString("deviceToken", "");
        AppPreferences.getInstance(DashboardActivity.this).getInt("serviceDeviceID", 0);
        // Must be set before bindClickListeners, which reads it to decide whether to forward the
        // launching push.
        recreated = savedInstanceState != null;
        bindClickListeners(binding);
        binding.nfcScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardActivity.this, NFCScan.class));
            }
        });


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the poll loop while the dashboard is not in the foreground, so it sends no
        // background requests from here.
        stopRefreshLoop();
    }

    @Override
    protected void onResume() {
        // The order sets the screen up from local state at once (draft tile, tiles, venue message)
        // while the first server refresh runs, and only then starts the repeating loop.
        super.onResume();
        // Flush any queued diagnostic lines now that we have a screen
        DiagUploader.scheduleUpload(this, notifyMeService);
        // Reflect the server's current open count the moment the dashboard opens
        startActiveCallsRefresh();
        // Surface any call notes saved before an unfinished close, as a "resume" tile
        updateCloseDraftTile();
        // Re-apply the venue's tile visibility policy and surface the venue message once
        applyTilePolicy();
        showVenuePolicyMessage();
        // Then keep the badge live while the dashboard stays open
        startRefreshLoop();
    }
}
