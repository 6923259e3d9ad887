/*
 * Shows one alert over the lock screen and lets the operator answer it in one of two ways: Accept,
 * Reject and Close buttons post an action code to the server, and an NFC tag scan posts an
 * acknowledgement. onCreate reads the alert from the intent in initViews. It sets up the buttons
 * from the appeventtype bitmask for push-opened alerts, or from an eventType/status table
 * otherwise. onResume arms NFC foreground dispatch and starts a one-second poller for the NFC
 * label, silence bar and locked-phone cover; onPause undoes both. Tags arrive through onNewIntent,
 * and back leads to a saved unfinished close or the dashboard.
 */
package com.evlaren.notifyme.ui.event;

import app.alert.DiagLog;
import app.alert.DiagUploader;
import app.alert.UiHelper;
import app.alert.VenuePolicy;
import com.evlaren.notifyme.ui.base.BaseActivity;
import app.binding.SwipeSilenceItemBinding;
import app.config.ApiConfig;
import app.dialog.ImageDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import app.prefs.AppPreferences;
import app.resources.DrawableIds;
import app.resources.IdIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.sync.NetworkStateReceiver;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.RetrofitAPI;
import com.evlaren.notifyme.data.source.remote.request.EventRequest;
import com.evlaren.notifyme.data.source.remote.request.NfcRequest;
import com.evlaren.notifyme.data.source.remote.response.EventResponse;
import com.evlaren.notifyme.data.source.remote.response.NfcAcknowledgeResponse;
import com.evlaren.notifyme.models.response.GetComplianceImageResponse;
import com.evlaren.notifyme.service.ActiveCallReminderService;
import com.evlaren.notifyme.service.AlertSoundService;
import com.evlaren.notifyme.service.MyFirebaseMessagingService;
import com.evlaren.notifyme.ui.NFC.NfcActionActivity;
import com.evlaren.notifyme.ui.NFC.NfcAssessmentActivity;
import com.evlaren.notifyme.ui.NFC.NfcSubmit;
import com.evlaren.notifyme.ui.dashboard.DashboardActivity;
import com.evlaren.notifyme.ui.eventHistory1.EventHistory1Activity;
import com.evlaren.notifyme.ui.widget.SwipeToSilenceBar;
import com.evlaren.notifyme.utills.CloseDraft;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each instance shows exactly one alert: a new push does not switch alerts in place but recreates
 * the activity through onNewIntent.
 */
public class EventActivity extends BaseActivity {
    /**
     * Filled from the intent extras in initViews; when there are no extras these defaults stay, so
     * messageId reads "0". eventType and messageId are set straight from getStringExtra and become
     * null when that extra is absent, while messageStatus alone is forced back to empty. messageId
     * must parse as an int for sendAction or the NFC acknowledgement to send anything.
     */
    String eventType = "", messageStatus = "", messageId = "0", frImageId = "0";
    SwipeSilenceItemBinding binding;
    TextView titleView;
    /**
     * Looked up in initViews only after the NFC-adapter check passes, so on a handset without NFC
     * they stay null and no click listeners are attached; applyAppEventType and the click handlers
     * are only reached after the lookup.
     */
    RelativeLayout acceptLayout, rejectLayout, closeLayout, noteDialogParent, nfcLayout;
    ImageView acceptIcon, rejectIcon, closeIcon;
    TextView acceptLabel, rejectLabel, closeLabel;
    double spareValueA = 0.0, spareValueB = 0.0;

    /**
     * fromPush comes from the "isFromPush" extra and picks the button set-up: true uses the
     * appeventtype bitmask through applyAppEventType, false uses the eventType/status table in
     * initViews.
     */
    boolean fromPush = false, fromForeground = false;
    /**
     * The "body" extra; shown as the alert title and passed on as the title when an NFC
     * acknowledgement saves a close draft and opens the assessment screen.
     */
    String alertBody = "";
    private NfcAdapter nfcAdapter;
    private final String logTag = "EventActivity";
    /**
     * Kept per activity instance, so a recreate for a new push lets the NFC-off prompt show again.
     */
    private boolean nfcDialogShown = false;
    /**
     * Read from preferences in initViews, 0 when unset, and sent with each NFC acknowledgement;
     * sendAction reads the same preference again into a local instead.
     */
    int serviceDeviceId;

    /**
     * Injected in onCreate before initViews runs; sendAction, loadComplianceImage and the
     * diagnostic upload use it, while the NFC acknowledgement builds its own Retrofit client.
     */
    @Inject
    NotifyMeService notifyService;

    // The actions the server allows for this alert, as a bitmask; null when it is not a number.
    private Integer appEventTypeBits = null;

    // The value read from the scanned NFC tag.
    int nfcTagValue;

    // Drives the once-a-second refresh of the NFC label, silence bar and locked-phone screen.
    private Handler labelHandler;
    /**
     * Null whenever the watch is stopped; stopNfcLabelWatch needs this reference to cancel the
     * pending repost.
     */
    private Runnable labelWatcher;

    // Set when the screen was opened from a push; the sound service is then told when it is shown.
    private boolean alarmStartedFromPush = false;

    // Parses a trimmed integer, or returns null for a missing or non-numeric value.
    private static Integer parseIntOrNull(String s) {
        // Examples: " 64 " gives 64, "-3" gives -3, "abc" and "" give null, and "99999999999"
        // overflows int and also gives null.
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Whether the bitmask grants an action bit. A null bitmask grants nothing.
    private boolean hasAction(int actionBit) {
        // Example: bits 13 (1+4+8) grants 4 and 8 but not 2. -1 has every bit set, so every
        // hasAction call is true for it.
        return appEventTypeBits != null && (appEventTypeBits & actionBit) != 0;
    }


    /**
     * Runs for each Ndef tech that handleNfcIntent finds. It reads the message cached when the tag
     * was discovered, so no tag I/O happens here. Each well-known Text record whose text parses as
     * an int posts its own acknowledgement, and other record types are skipped.
     */
    private void readNdefMessage(Ndef ndef) {
        if (ndef == null) return;
        Log.e(logTag, "readNdefMessage:====== "+ ndef);

        // Null when the tag held no NDEF message at discovery, in which case nothing is
        // acknowledged.
        NdefMessage ndefMessage = ndef.getCachedNdefMessage();
        if (ndefMessage == null) return;

        for (NdefRecord record : ndefMessage.getRecords()) {
            if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                try {
                    byte[] payload = record.getPayload();
                    // Text record status byte: bit 7 clear means UTF-8 and set means UTF-16, and
                    // the low six bits give the language code length. Example: status 0x02
                    // followed by "en" gives UTF-8 and a length of 2.
                    String textEncoding = (payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16";
                    int languageCodeLength = payload[0] & 0x3F;

                    // The text record's payload after the language code holds the tag value
                    String tagId = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
                    // Only a plain integer text is accepted; "A12" or " 47" throws
                    // NumberFormatException, caught below, and nothing is sent.
                    nfcTagValue=Integer.parseInt(tagId);

                    DiagLog.writePipelineLine("NFC_SCAN", messageId, eventType, "readNdefMessage: " + nfcTagValue);

                    // This is the string field; parseInt on a non-numeric value throws
                    // NumberFormatException inside the same try, so the catch below logs it and
                    // the record is treated as unreadable.
                    if (messageId != null && !messageId.isEmpty()) {
                        sendNfcAcknowledge(Integer.parseInt(messageId),serviceDeviceId,String.valueOf(nfcTagValue));
                    } else {
                        Log.e(logTag, "messageId is null or empty");
                        Toast.makeText(this, "Invalid messageId", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("readNdefMessage", "tagnfcId:==>> "+nfcTagValue);
                } catch (UnsupportedEncodingException | NumberFormatException | IndexOutOfBoundsException e) {
                    Log.e(logTag, "Unreadable tag text record", e);
                }
            }
        }
    }

    /**
     * The locked-phone screen.
     *
     * When the venue has it enabled and the handset is locked, a "press to unlock" cover is
     * shown over the alert screen; pressing it hands over to the system unlock screen.
     * Once the handset is unlocked the cover is removed again. The tone is not affected.
     */
    private void refreshLockedOverlay() {
        // Runs every second from the label watcher, and once more when a system unlock succeeds.
        // It acts only on a change: it shows the cover for a locked handset with the cover hidden,
        // hides it for an unlocked handset with the cover shown, and otherwise does nothing. Each
        // log line therefore marks one transition.
        try {
            View cover = findViewById(IdIds.lockedOverlay);
            if (cover == null) return;

            // Asked on every tick; with the feature off the cover is forced hidden even if it was
            // showing.
            boolean venuePermits = VenuePolicy.isLockedAlertScreen(this);

            if (!venuePermits) {
                // The feature is off for this venue: make sure the cover is not showing.
                if (cover.getVisibility() != View.GONE) cover.setVisibility(View.GONE);
                return;
            }

            android.app.KeyguardManager km =
                    (android.app.KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // A missing KeyguardManager counts as unlocked, so the cover is never shown then.
            boolean locked = km != null && km.isKeyguardLocked();
            boolean shown = cover.getVisibility() == View.VISIBLE;

            if (locked && !shown) {
                // Show the alert title on the cover too.
                TextView lockedTitle = findViewById(IdIds.lockedOverlayTitle);
                if (lockedTitle != null) {
                    // The title is copied only when the cover appears; a later change to titleView
                    // is not carried over while the cover stays up.
                    CharSequence t = titleView == null ? null : titleView.getText();
                    // Fall back to the string resource rather than to empty.
                    lockedTitle.setText((t == null || t.length() == 0) ? getString(StringIds.alertTitle) : t);
                }
                cover.setVisibility(View.VISIBLE);
                // Attached each time the cover appears, replacing any earlier listener on the same
                // views.
                setUnlockClickListener(cover);

                DiagLog.writePipelineLine("LOCKED_OVERLAY", messageId, eventType,
                        "handset LOCKED and the venue has the locked-phone screen enabled - "
                        + "showing 'press to unlock' over the alert screen. THE TONE IS UNAFFECTED "
                        + "and the full screen is underneath, so ignoring this behaves exactly "
                        + "as before.");
                return;
            }

            if (!locked && shown) {
                // Unlocked by other means: the full screen underneath is usable again.
                cover.setVisibility(View.GONE);
                DiagLog.writePipelineLine("LOCKED_OVERLAY", messageId, eventType,
                        "handset unlocked - locked-phone screen dismissed, "
                        + "full alert screen now usable");
            }
        } catch (Exception e) {
            // Exceptions stay inside this method, so the watcher's run still reaches its repost
            // and the poll continues.
            DiagLog.logFailureWithCause("LOCKED_OVERLAY", messageId,
                    "could not update the locked-phone screen", e);
        }
    }

    /**
     * The NFC button's label: it asks the operator to unlock first while the handset is
     * locked, since a tag cannot be read behind the keyguard.
     */
    private void refreshNfcLabel() {
        try {
            // Only while the NFC control is on screen.
            if (nfcLayout == null || nfcLayout.getVisibility() != View.VISIBLE) return;

            // nfcLayout is visible only for NFC-only alerts, bit 64 on the push path or eventType
            // "64" otherwise; a null nfcLayout means initViews stopped before the lookup.
            TextView label = findViewById(IdIds.nfcScanLabel);
            if (label == null) return;

            android.app.KeyguardManager km =
                    (android.app.KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            boolean locked = km != null && km.isKeyguardLocked();

            // Example: a locked handset gets the nfcUnlockToScan text, and after unlocking the
            // next tick switches to nfcScan within a second.
            String wanted = getString(locked ? StringIds.nfcUnlockToScan
                    : StringIds.nfcScan);

            // Only write - and only log - on a real change; this runs once a second.
            if (!wanted.contentEquals(label.getText())) {
                label.setText(wanted);
                DiagLog.writePipelineLine("NFC_LABEL", messageId, eventType, locked
                        ? "handset LOCKED - button now reads 'unlock to scan', because Android "
                          + "will not read a tag behind the keyguard"
                        : "handset unlocked - button now reads 'NFC Scan'");
            }
        } catch (Exception e) {
            DiagLog.logFailureWithCause("NFC_LABEL", messageId,
                    "could not set the NFC button label", e);
        }
    }

    // Whether the silence bar has been shown for this alert yet.
    private boolean silenceBarShown = false;

    /**
     * The swipe-to-silence bar. It is shown the first time a tone is found sounding for this
     * alert, and from then on follows whether the tone is still sounding.
     */
    private void refreshSilenceBar() {
        try {
            // Polled each second. Until a tone is first found sounding, the bar is left as
            // inflated. Once shown it stays visible and only its sounding state follows the
            // service, so a tone that stops and restarts is reflected without hiding the bar.
            SwipeToSilenceBar bar = findViewById(IdIds.swipeToSilenceBar);
            if (bar == null) return;

            boolean sounding = AlertSoundService.isSoundingFor(messageId);

            if (sounding && !silenceBarShown) {
                silenceBarShown = true;
                bar.setVisibility(View.VISIBLE);
                setSilenceListener(bar);
                DiagLog.writePipelineLine("SILENCE_BAR", messageId, eventType,
                        "a tone is sounding for this alert - swipe-to-silence offered");
            }

            if (!silenceBarShown) {
                return;
            }
            // Runs on every tick after the first showing, passing false as well as true.
            bar.setSounding(sounding);
        } catch (Exception e) {
            DiagLog.logFailureWithCause("SILENCE_BAR", messageId, "could not update the silence bar", e);
        }
    }

    /**
     * An intent back to the operator's unfinished close for another alert, if one is saved.
     * Returns null when there is none, when it belongs to this alert, or on failure.
     */
    private Intent buildResumeIntent() {
        // Back navigation calls this, and a null result means going to the dashboard. The draft's
        // stage picks the target screen, and the draft's id, contact type, machine id and title go
        // along as extras.
        try {
            CloseDraft.Draft draft = CloseDraft.load(this);

            if (draft == null || draft.mamId == null) return null;

            // Example: a draft for alert "120" opened from alert "120" returns null, so back goes
            // to the dashboard instead of re-entering the same close.
            if (draft.mamId.equals(String.valueOf(messageId))) {
                // The saved close is for this same alert.
                return null;
            }

            Intent out;

            // Constant-first equals keeps a null stage from throwing; a null or unrecognised stage
            // falls through to the assessment screen.
            if ("notes".equals(draft.stage)) {
                out = new Intent(this, NfcSubmit.class);
                // This target gets the key "messagesId" while the other two get "messageId"; each
                // key must match what its screen reads.
                out.putExtra("messagesId", draft.mamId);
            } else if ("action".equals(draft.stage)) {
                out = new Intent(this, NfcActionActivity.class);
                out.putExtra("messageId", draft.mamId);
            } else {
                out = new Intent(this, NfcAssessmentActivity.class);
                out.putExtra("messageId", draft.mamId);
            }

            out.putExtra("tagValue", draft.contactType);
            out.putExtra("nfcMachineId", draft.nfcMachineId);
            out.putExtra("title", draft.title);

            DiagLog.writePipelineLine("CLOSE_RESUME", draft.mamId, "none",
                    "returning the operator to their unfinished close after handling alert "
                    + messageId + " - " + CloseDraft.describe(draft));
            return out;
        } catch (Exception e) {
            DiagLog.logFailureWithCause("CLOSE_RESUME", "none",
                    "could not build a resume intent - going to the dashboard instead", e);
            return null;
        }
    }

    /**
     * Shows one of the action buttons, enabled or not, with the given background; an
     * enabled button's icon gets the icon background.
     */
    private void styleButton(View layout, View icon, boolean enabled, int background) {
        // Ignores a null layout, which is what findViewById gives when the layout lacks the view.
        if (layout == null) {
            return;
        }

        // Always makes the layout visible. A disabled button's icon background is left as it was,
        // not cleared.
        layout.setVisibility(View.VISIBLE);
        layout.setEnabled(enabled);
        layout.setBackgroundResource(background);
        if (icon != null && enabled) {
            icon.setBackgroundResource(DrawableIds.iconBackground);
        }
    }

    /**
     * Sets up the action buttons from the appeventtype bitmask: 64 offers NFC only,
     * 1, 2 and 32 (or no bits at all) enable Accept, 8 Reject and 4 Close.
     */
    private void applyAppEventType(String appEventType) {
        // Stored so that hasAction, onAcceptClicked and sendAction's mismatch check all read the
        // same bits later.
        appEventTypeBits = parseIntOrNull(appEventType);
        // A non-numeric or missing value disables all three buttons and hides NFC, leaving nothing
        // to press.
        if (appEventTypeBits == null) {
            DiagLog.logFailure("ACTIVITY_READY", messageId,
                    "appeventtype '" + appEventType + "' is not a number - no actions offered");
            styleButton(acceptLayout, acceptIcon, false, DrawableIds.buttonDisabled);
            styleButton(rejectLayout, null, false, DrawableIds.buttonDisabled);
            styleButton(closeLayout, null, false, DrawableIds.buttonDisabled);
            nfcLayout.setVisibility(View.GONE);
            return;
        }

        // The NFC bit outranks every other bit: 65 (64+1) still shows only the NFC control and
        // hides Accept, Reject and Close.
        if (hasAction(64)) {
            nfcLayout.setVisibility(View.VISIBLE);
            acceptLayout.setVisibility(View.GONE);
            rejectLayout.setVisibility(View.GONE);
            closeLayout.setVisibility(View.GONE);
            // Sets the label now instead of waiting for the first watcher tick.
            refreshNfcLabel();
            String detail;
            // Negative values are logged apart from a plain 64; -1, for instance, has every bit
            // set and so lands here.
            if (appEventTypeBits < 0) {
                detail = "NFC-ONLY FROM A NEGATIVE appeventtype (" + appEventTypeBits
                        + "). Two's complement sets bit 64 on every negative value, so this alert offers ONLY an NFC scan and no Accept, Reject or Close - an operator without a tag cannot answer it. Negative values come from the server's GetremovedAppeventType precedence bug, not from a real NFC request";
            } else {
                detail = "nfc only";
            }
            DiagLog.writePipelineLine("ACTIONS", messageId, appEventType, detail);
            return;
        }

        nfcLayout.setVisibility(View.GONE);
        // Zero means no restriction, but only for Accept. Example: bits 9 (1+8) enables Accept and
        // Reject and disables Close. Bits 6 (2+4) enables Accept through bit 2 and Close, disables
        // Reject, and writes the Confirmation line below.
        boolean noBits = appEventTypeBits == 0;
        boolean accept = noBits || hasAction(1) || hasAction(2) || hasAction(32);
        boolean reject = hasAction(8);
        boolean close = hasAction(4);
        styleButton(acceptLayout, acceptIcon, accept, accept ? DrawableIds.buttonAccept : DrawableIds.buttonDisabled);
        styleButton(rejectLayout, null, reject, reject ? DrawableIds.buttonAction : DrawableIds.buttonDisabled);
        styleButton(closeLayout, null, close, close ? DrawableIds.buttonAction : DrawableIds.buttonDisabled);
        // The label is reset only when Accept is enabled; a disabled Accept keeps its inflated
        // text.
        if (accept) {
            acceptLabel.setText(getString(StringIds.accept));
            if (!noBits && !hasAction(1)) {
                DiagLog.writePipelineLine("ACTIONS", messageId, appEventType,
                        "event does not permit Confirmation, but Accept posts one - this is the only variant observed to succeed");
            }
        }
        DiagLog.writePipelineLine("ACTIONS", messageId, appEventType,
                "bits=" + appEventTypeBits + " accept=" + accept + " reject=" + reject + " close=" + close
                        + " park=" + hasAction(32) + " arrival=" + hasAction(2));
        // Example: bits 8 gives accept=false, reject=true, close=false and reaches this log; the
        // buttons keep the styles just set.
        if (!noBits && !hasAction(1) && !close) {
            DiagLog.logFailure("ACTIONS", messageId,
                    "appeventtype " + appEventTypeBits
                            + " permits only arrival/reject/park, none of which has a recorded success - the alert may not be acknowledgeable. Actions left ENABLED deliberately: the zero is confounded by the already-closed guard. Worth reviewing the event's configuration.");
        }
    }

    /**
     * Colours the title from the "color" extra: a decimal colour int (-1 leaves it alone)
     * or a colour string, with "#" added to bare 6 or 8 digit hex.
     */
    private void applyTitleColour(String colour) {
        // Null or blank means the title keeps its layout colour.
        if (colour == null || colour.trim().isEmpty()) {
            return;
        }
        String value = colour.trim();
        try {
            // Decimal strings go straight to setTextColor as an ARGB int. A six-digit all-numeric
            // value such as "112233" is read here as the decimal 112233, not as hex. A value past
            // int range throws NumberFormatException, which the catch below logs.
            if (value.startsWith("-") || isAllDigits(value)) {
                int parsed = Integer.parseInt(value);
                if (parsed == -1) {
                    return;
                }
                titleView.setTextColor(parsed);
                return;
            }
            // Examples: "ff0000" becomes "#ff0000", while "#ff0000" and "red" pass through. "abc"
            // stays bare, so Color.parseColor throws and the catch logs it.
            String hex = !value.startsWith("#") && isHex(value) && (value.length() == 6 || value.length() == 8)
                    ? "#" + value : value;
            titleView.setTextColor(Color.parseColor(hex));
        } catch (Exception e) {
            DiagLog.logFailureWithCause("TITLE_COLOUR", messageId, "unparseable colour value '" + value + "'", e);
        }
    }

    /**
     * Empty gives false. Character.isDigit also accepts non-ASCII digits, which Integer.parseInt
     * reads as well.
     */
    private static boolean isAllDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return s.length() > 0;
    }

    /**
     * ASCII hex only; empty gives false.
     */
    private static boolean isHex(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c < '0' || c > '9') && (c < 'a' || c > 'f') && (c < 'A' || c > 'F')) {
                return false;
            }
        }
        return s.length() > 0;
    }

    /**
     * Called once per screen instance, when refreshSilenceBar first shows the bar.
     */
    private void setSilenceListener(SwipeToSilenceBar bar) {
        bar.setOnSilenceListener(() -> onSilenceSwiped());
    }

    /**
     * The cover and its unlock button share one listener, so a press on either asks for the system
     * unlock.
     */
    private void setUnlockClickListener(View cover) {
        View.OnClickListener listener = v -> onUnlockPressed(v);
        cover.setOnClickListener(listener);
        View unlockButton = findViewById(IdIds.lockedOverlayUnlock);
        if (unlockButton != null) {
            unlockButton.setOnClickListener(listener);
        }
    }

    /**
     * Only reports the swipe, with a source label, through notifyInteracted. silenceBarShown is
     * unchanged, so the bar keeps following isSoundingFor on each tick.
     */
    private void onSilenceSwiped() {
        DiagLog.writePipelineLine("SILENCE_SWIPE", messageId, eventType,
                "operator COMPLETED the swipe to turn off sounds - a deliberate gesture, not an incidental touch. The call remains open and unacknowledged, and an escalation for it will sound again.");
        AlertSoundService.notifyInteracted(this, messageId, "the swipe-to-silence bar");
    }

    /**
     * On API 26 and up this asks the system to show its unlock screen; the cover itself is hidden
     * later by refreshLockedOverlay, through UnlockCallback or the next tick. Below API 26 it only
     * logs.
     */
    private void onUnlockPressed(View v) {
        DiagLog.writePipelineLine("LOCKED_OVERLAY", messageId, eventType,
                "operator pressed 'press to unlock' - requesting the system unlock screen");
        try {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && km != null) {
                km.requestDismissKeyguard(this, new UnlockCallback(this));
                return;
            }
            DiagLog.writePipelineLine("LOCKED_OVERLAY", messageId, eventType,
                    "no requestDismissKeyguard below API 26 - operator must unlock the handset the usual way");
        } catch (Exception e) {
            DiagLog.logFailureWithCause("LOCKED_OVERLAY", messageId, "could not request the unlock screen", e);
        }
    }

    // Brings the locked-phone screen up to date once the system unlock screen succeeds.
    private static class UnlockCallback extends KeyguardManager.KeyguardDismissCallback {
        private final EventActivity activity;

        UnlockCallback(EventActivity activity) {
            this.activity = activity;
        }

        /**
         * Only success is handled; a cancelled or failed unlock leaves the cover up, and the next
         * tick still re-checks the keyguard.
         */
        @Override
        public void onDismissSucceeded() {
            activity.refreshLockedOverlay();
        }
    }

    // Removes this alert's own notification once its screen is showing.
    private void clearAlertNotification() {
        // Runs two seconds after initViews, through a delayed Handler post. It cancels only the id
        // that MyFirebaseMessagingService.notificationIdFor derives from this messageId, so the
        // same derivation must have been used when the notification was posted. Cancelling an id
        // that is not showing does nothing.
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            int notificationId = MyFirebaseMessagingService.notificationIdFor(messageId);
            manager.cancel(notificationId);
            DiagLog.writePipelineLine("NOTIFY_CLEAR", messageId, eventType,
                    "cleared this alert's notification (id=" + notificationId
                            + ") now its screen is showing - other alerts' notifications and the open-call reminder are deliberately left alone");
        } catch (Exception e) {
            DiagLog.logFailureWithCause("NOTIFY_CLEAR", messageId, "could not clear this alert's notification", e);
        }
    }

    /**
     * Offers the system NFC setting; shown at most once per screen.
     */
    private void showNfcDisabledDialog() {
        // The flag is set before the dialog is built, so even a failed show is not retried on
        // later resumes or NFC button presses in this instance.
        if (nfcDialogShown) {
            return;
        }

        nfcDialogShown = true;

        try {
            new AlertDialog.Builder(this, StyleIds.alertDialogTheme)
                    .setTitle(StringIds.alertTitle)
                    .setMessage(getString(StringIds.nfcDisabledMessage))
                    .setPositiveButton(StringIds.openSettings,
                            (dialog, which) -> openNfcSettings(dialog, which))
                    .setNegativeButton(StringIds.cancel, null)
                    .show();
        } catch (Exception e) {
            DiagLog.logFailureWithCause("NFC_DISPATCH", messageId,
                    "could not show the NFC-disabled prompt", e);
        }
    }

    /**
     * Shows this screen over the lock screen, turns the screen on and keeps it on.
     */
    private void showOnLockScreen() {
        // Called from onCreate before setContentView. API 27 and later use the activity methods;
        // older releases use window flags.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
            } else {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            // Added on both paths because setShowWhenLocked and setTurnScreenOn do not keep the
            // screen on.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            DiagLog.logFailureWithCause("ACTIVITY_READY", "none",
                    "could not set show-when-locked; alert may open behind the lock screen", e);
        }
    }

    /**
     * Starts the once-a-second refresh of the NFC label, the silence bar and the
     * locked-phone screen.
     */
    private void startNfcLabelWatch() {
        // onResume starts it and onPause stops it, so views are polled only while the screen is in
        // front.
        try {
            if (labelHandler == null) {
                // The main looper runs every refresh on the UI thread, where views may be touched.
                labelHandler = new Handler(Looper.getMainLooper());
            }
            // Cancels any earlier loop first, so repeated starts never leave two loops running.
            stopNfcLabelWatch();
            labelWatcher = new Runnable() {
                @Override public void run() {
                    refreshNfcLabel();
                    refreshSilenceBar();
                    refreshLockedOverlay();
                    if (labelHandler != null) {
                        // Each run schedules the next, and removeCallbacks in stopNfcLabelWatch
                        // drops the pending one. Because all of this runs on the main thread, a
                        // stop cannot land in the middle of a run.
                        labelHandler.postDelayed(this, 1000);
                    }
                }
            };
            // post rather than postDelayed runs the first refresh at once.
            labelHandler.post(labelWatcher);
        } catch (Exception e) {
            DiagLog.logFailureWithCause("NFC_LABEL", messageId, "could not start the NFC label watch", e);
        }
    }

    private void stopNfcLabelWatch() {
        if (labelHandler != null && labelWatcher != null) {
            // Nulling the reference makes a second stop a no-op.
            labelHandler.removeCallbacks(labelWatcher);
            labelWatcher = null;
        }
    }

    /**
     * Shared by the first screen touch and the first back press: whichever comes first reports to
     * the alarm service, and later ones do not. It starts false again in each new instance, for
     * example after recreate.
     */
    private boolean touchSilenced = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The first press anywhere on this screen is reported to the alarm service; the
        // touch still goes on to the view.
        try {
            // ACTION_DOWN only, so one press counts once rather than once per move or release
            // event.
            if (!touchSilenced && event != null
                    && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchSilenced = true;
                AlertSoundService.notifyInteracted(this, messageId, "the screen");
            }
        } catch (Exception e) {
            DiagLog.logFailureWithCause("ALARM_STOP", messageId,
                    "could not report a press to the alarm service", e);
        }

        // Returned unconditionally, so the report never consumes the touch.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: lock-screen flags go before the content view, and titleView is found
        // before initViews because applyTitleColour and the body text write to it. Injection also
        // comes before any action can reach sendAction.
        super.onCreate(savedInstanceState);
        showOnLockScreen();
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityEvent);
        applyTopInsetPadding(binding.rootLayout);
        binding.toolbar.titleText.setText("Event");
        setSupportActionBar(binding.toolbar.toolbar);
        titleView = binding.getRoot().findViewById(IdIds.eventTitle);
        NotifyMeApp.getAppComponent().inject(this);

        // A failure is caught so the screen still renders; buttons the method did not reach keep
        // their inflated state and may have no listener.
        try {
            initViews();
            DiagLog.writePipelineLine("ACTIVITY_READY", messageId, eventType, "initViews completed");
        } catch (Exception e) {
            DiagLog.logFailureWithCause("ACTIVITY_READY", messageId, "initViews FAILED part-way - screen is rendered but may be inert", e);
        }

        // Enabled from the start, so every back press goes through this callback and it always
        // leaves the screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() {
                // The first back press is reported to the alarm service.
                if (!touchSilenced) {
                    // Marks touchSilenced so that a touch after back does not report again.
                    touchSilenced = true;
                    AlertSoundService.notifyInteracted(EventActivity.this, messageId, "back");
                }
                // Return to an unfinished close if there is one, otherwise to the dashboard.
                Intent resume = buildResumeIntent();
                // Example: with a saved close for alert "200" while this screen shows alert "201",
                // back resumes that close; with no draft, or a draft for "201", it goes to the
                // dashboard.
                if (resume != null) {
                    startActivity(resume);
                } else {
                    startActivity(new Intent(EventActivity.this, DashboardActivity.class));
                }
                // finish comes after starting the target so that this alert screen does not stay
                // underneath it.
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which recreate and then initViews read
        // for the new alert's extras.
        setIntent(intent);
        // A new alert from a push rebuilds the screen so it matches the alert being
        // acknowledged; anything else is an NFC scan from the foreground dispatch.
        if (intent.hasExtra("pushnotification")) {
            // Only the presence of the "pushnotification" extra marks a new alert; its value is
            // not read.
            DiagLog.writePipelineLine("ALERT_REPLACED",
                    intent.getStringExtra("messageId"),
                    intent.getStringExtra("eventType"),
                    "superseded mam=" + (messageId != null ? messageId : "none")
                            + " - recreating so the screen matches the acknowledgement target");
            recreate();
            return;
        }
        // Any other new intent is taken as a tag from foreground dispatch, which armNfcDispatch
        // points at this single-top instance.
        handleNfcIntent(intent);
    }

    private void handleNfcIntent(Intent intent) {
        if (intent == null) return;

        // A dispatch without a tag is only logged.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            byte[] tagId = tag.getId();
            // The hex id is only logged; the acknowledged value comes from the NDEF text, not from
            // the hardware id.
            String tagIdString = bytesToHex(tagId);
            DiagLog.writePipelineLine("NFC_SCAN", messageId, eventType, "tag read, id=" + tagIdString);
            Log.e("tagId","tagId: "+tagIdString);


            // Each listed tech is handled, so a tag that reports both is checked in both branches;
            // only the Ndef branch leads to an acknowledgement.
            for (String tech : tag.getTechList()) {
                if (tech.equals(MifareClassic.class.getName())) {
                    MifareClassic mifareClassicTag = MifareClassic.get(tag);
                    describeMifareType(mifareClassicTag);
                    try {
                        // Size and sector count are queried and their results dropped; a failure
                        // here is logged and the loop moves on.
                        mifareClassicTag.getSize();
                        mifareClassicTag.getSectorCount();
                    } catch (Exception e) {
                        Log.e("EventActivity", "Error reading MifareClassic tag", e);
                    }
                } else if (tech.equals(Ndef.class.getName())) {
                    Ndef ndef = Ndef.get(tag);
                    readNdefMessage(ndef);
                }
            }
        } else {
            DiagLog.logFailure("NFC_SCAN", messageId, "dispatch delivered an intent with no NFC tag attached");
        }
    }

    private void initViews() {
        // Without extras nothing is read and the field defaults stay, so the non-push table below
        // sees an empty eventType and matches no branch.
        if (getIntent().getExtras() != null) {
            applyTitleColour(getIntent().getStringExtra("color"));

            try {
                // One try covers all the reads, so an exception part-way leaves the later fields
                // at their earlier values.
                alertBody = getIntent().getStringExtra("body");
                titleView.setText(alertBody);

                eventType = getIntent().getStringExtra("eventType");
                messageId = getIntent().getStringExtra("messageId");
                messageStatus = getIntent().getStringExtra("status");
                if (messageStatus == null) messageStatus = "";
                frImageId = getIntent().getStringExtra("FRImageID");
                fromPush = getIntent().getBooleanExtra("isFromPush", false);
                fromForeground = getIntent().getBooleanExtra("isForeground", false);

                Log.d(logTag, "FRImageID:= "+frImageId);
            } catch (Exception e) {
                Log.e(logTag, "Exception: "+e);
            }
        } else {
            Log.e(logTag, "getIntent().getExtras() is null");
        }

        serviceDeviceId = AppPreferences.getInstance(this).getInt("serviceDeviceID", 0);
        Log.e("deviceIDD", "deviceIDD===>"+serviceDeviceId);
        Log.e(logTag, "titleTv::==>  "+alertBody);

        Log.e("nfcRl", "message_id==>> "+messageId);

        // Without an adapter the method stops here, before the button lookups and listeners, so
        // the alert shows with no working buttons.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            DiagLog.logFailure("ACTIVITY_READY", messageId, "no NFC adapter - initViews aborted early, alert screen will be inert");
            Toast.makeText(this, "NFC is not supported on this device.", Toast.LENGTH_SHORT).show();
            return;
        }

        // A non-empty saved URL replaces the shared ApiConfig.baseUrl, from which sendAction
        // builds its endpoint; an empty preference leaves the current value.
        if (!AppPreferences.getInstance(this).getString("prefBaseUrl", "").isEmpty()) {
            ApiConfig.baseUrl = AppPreferences.getInstance(this).getString("prefBaseUrl", "");
        }

        binding.userNameText.setText("User Name: "+AppPreferences.getInstance(this).getString("userName", ""));
        binding.deviceNameText.setText("Device Name: "+AppPreferences.getInstance(this).getString("serviceDeviceName", ""));
        binding.userGroupText.setText("User Group: "+AppPreferences.getInstance(this).getString("userGroup", ""));

        // Clear this alert's notification after 2 seconds.
        new Handler().postDelayed(() -> clearAlertNotification(), 2000);

        // Routes through the dispatcher so that the toolbar icon behaves exactly like a back
        // press.
        binding.toolbar.iconImage.setOnClickListener(v -> onToolbarBack(v));

        // Used only as the parent when inflating the note dialog, so that its layout params apply.
        noteDialogParent = binding.getRoot().findViewById(IdIds.eventContent);
        acceptIcon = binding.getRoot().findViewById(IdIds.acceptIcon);
        rejectIcon = binding.getRoot().findViewById(IdIds.rejectIcon);
        closeIcon = binding.getRoot().findViewById(IdIds.closeIcon);
        acceptLabel = binding.getRoot().findViewById(IdIds.acceptLabel);
        rejectLabel = binding.getRoot().findViewById(IdIds.rejectLabel);
        closeLabel = binding.getRoot().findViewById(IdIds.closeLabel);
        acceptLayout = binding.getRoot().findViewById(IdIds.acceptLayout);
        rejectLayout = binding.getRoot().findViewById(IdIds.rejectLayout);
        closeLayout = binding.getRoot().findViewById(IdIds.closeLayout);
        nfcLayout = binding.getRoot().findViewById(IdIds.nfcLayout);

        DiagLog.writePipelineLine("SOUND_OWNER", messageId, eventType, "alarm owned by AlertSoundService");

        // Only the push path sets alarmStartedFromPush, which makes onResume and focus gains
        // report the shown screen to the sound service.
        if (fromPush) {
            // A push-opened alert takes its actions from the appeventtype bitmask.
            alarmStartedFromPush = true;
            applyAppEventType(eventType);
        } else {
            // Bits are parsed here too, so hasAction and sendAction's mismatch check work on this
            // path; a non-numeric eventType leaves them null and hasAction false.
            appEventTypeBits = parseIntOrNull(eventType);
            Log.v("NotFromPush=status=> ", messageStatus);
            Log.v("eventType ==> ", eventType);

            // Each eventType pair branches on messageStatus, and a status not listed for its pair
            // leaves all three buttons exactly as inflated. Accept's tag drives onAcceptClicked:
            // "1" sends action 2 next, and "2" opens the note dialog. A tag not set here keeps the
            // layout's value.
            if (eventType.equalsIgnoreCase("7") || eventType.equalsIgnoreCase("39")) {
                if (messageStatus.equalsIgnoreCase("0")) {
                    acceptLayout.setBackgroundResource(DrawableIds.buttonAccept);
                    acceptIcon.setBackgroundResource(DrawableIds.iconBackground);
                    rejectLayout.setBackgroundResource(DrawableIds.buttonAction);
                    rejectLayout.setClickable(true);
                    rejectLayout.setEnabled(true);
                    acceptLayout.setClickable(true);
                    acceptLayout.setEnabled(true);
                    closeLayout.setClickable(true);
                    closeLayout.setEnabled(true);
                    closeLayout.setBackgroundResource(DrawableIds.buttonAction);
                } else if (messageStatus.equalsIgnoreCase("1") || messageStatus.equalsIgnoreCase("35")
                        || messageStatus.equalsIgnoreCase("3")) {
                    if (messageStatus.equalsIgnoreCase("1")) {
                        acceptLabel.setText("Arrived");
                        // Tag "1" makes the next Accept press send action 2 rather than 1.
                        acceptLayout.setTag("1");
                    } else if (messageStatus.equalsIgnoreCase("35")) {
                        acceptLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                        acceptLabel.setText("Park");
                        // Tag "2" sends the next press to the Park note dialog.
                        acceptLayout.setTag("2");
                        acceptLayout.setClickable(true);
                        acceptLayout.setEnabled(true);
                    } else if (eventType.equalsIgnoreCase("7")) {
                        // Reached for status "3": type "7" gets a disabled Arrived, and type "39"
                        // falls through to the enabled Park below.
                        acceptLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                        acceptLabel.setText("Arrived");
                        acceptLayout.setTag("2");
                        acceptLayout.setClickable(false);
                        acceptLayout.setEnabled(false);
                    } else {
                        acceptLayout.setBackgroundResource(DrawableIds.buttonAccept);
                        acceptLabel.setText("Park");
                        acceptLayout.setTag("2");
                        acceptLayout.setClickable(true);
                        acceptLayout.setEnabled(true);
                    }
                    rejectLayout.setBackgroundResource(DrawableIds.buttonAction);
                    rejectLayout.setClickable(true);
                    rejectLayout.setEnabled(true);
                    closeLayout.setClickable(true);
                    closeLayout.setEnabled(true);
                    closeLayout.setBackgroundResource(DrawableIds.buttonAction);
                }
            } else if (eventType.equalsIgnoreCase("3") || eventType.equalsIgnoreCase("35")) {
                // Close ends up disabled and Reject enabled for every status handled in this
                // branch.
                if (messageStatus.equalsIgnoreCase("0") || messageStatus.equalsIgnoreCase("1")
                        || messageStatus.equalsIgnoreCase("3") || messageStatus.equalsIgnoreCase("35")) {
                    if (messageStatus.equalsIgnoreCase("0")) {
                        acceptLayout.setBackgroundResource(DrawableIds.buttonAccept);
                        acceptIcon.setBackgroundResource(DrawableIds.iconBackground);
                        rejectLayout.setBackgroundResource(DrawableIds.buttonAction);
                        closeLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                        acceptLayout.setClickable(true);
                    } else if (messageStatus.equalsIgnoreCase("1")) {
                        acceptLayout.setBackgroundResource(DrawableIds.buttonAccept);
                        acceptLabel.setText("Arrived");
                        acceptLayout.setTag("1");
                        rejectLayout.setBackgroundResource(DrawableIds.buttonAction);
                        closeLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                        acceptLayout.setClickable(true);
                    } else if (messageStatus.equalsIgnoreCase("3") && eventType.equalsIgnoreCase("3")) {
                        // Status "3" splits by type: "3" gets a disabled Arrived here, and "35"
                        // gets an enabled Park in the next branch.
                        acceptLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                        acceptLabel.setText("Arrived");
                        rejectLayout.setBackgroundResource(DrawableIds.buttonAction);
                        closeLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                        acceptLayout.setClickable(false);
                        acceptLayout.setEnabled(false);
                    } else if (messageStatus.equalsIgnoreCase("3")) {
                        acceptLayout.setBackgroundResource(DrawableIds.buttonAccept);
                        acceptLabel.setText("Park");
                        acceptLayout.setTag("2");
                        rejectLayout.setBackgroundResource(DrawableIds.buttonAction);
                        closeLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                        acceptLayout.setClickable(true);
                        acceptLayout.setEnabled(true);
                    } else {
                        acceptLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                        acceptLabel.setText("Park");
                        acceptLayout.setTag("2");
                        rejectLayout.setBackgroundResource(DrawableIds.buttonAction);
                        closeLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                        acceptLayout.setClickable(true);
                        acceptLayout.setEnabled(true);
                    }
                    rejectLayout.setClickable(true);
                    rejectLayout.setEnabled(true);
                    closeLayout.setClickable(false);
                    closeLayout.setEnabled(false);
                }
            } else if (eventType.equalsIgnoreCase("1") || eventType.equalsIgnoreCase("33")) {
                // Close is disabled for every handled status here. Example: status "1" disables
                // both buttons for type "1" but offers Park for type "33".
                if (messageStatus.equalsIgnoreCase("0") || messageStatus.equalsIgnoreCase("1")
                        || messageStatus.equalsIgnoreCase("33")) {
                    if (messageStatus.equalsIgnoreCase("0")) {
                        acceptLayout.setBackgroundResource(DrawableIds.buttonAccept);
                        acceptLayout.setClickable(true);
                        acceptIcon.setBackgroundResource(DrawableIds.iconBackground);
                        rejectLayout.setBackgroundResource(DrawableIds.buttonAction);
                        rejectLayout.setClickable(true);
                        rejectLayout.setEnabled(true);
                    } else if (messageStatus.equalsIgnoreCase("1")) {
                        if (eventType.equalsIgnoreCase("1")) {
                            acceptLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                            acceptLayout.setClickable(false);
                            acceptLayout.setEnabled(false);
                            rejectLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                            rejectLayout.setClickable(false);
                            rejectLayout.setEnabled(false);
                        } else {
                            acceptLayout.setBackgroundResource(DrawableIds.buttonAccept);
                            acceptLabel.setText("Park");
                            acceptLayout.setTag("2");
                            acceptLayout.setClickable(true);
                            acceptLayout.setEnabled(true);
                            rejectLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                            rejectLayout.setClickable(false);
                            rejectLayout.setEnabled(false);
                        }
                    } else {
                        acceptLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                        acceptLabel.setText("Park");
                        acceptLayout.setTag("2");
                        acceptLayout.setClickable(true);
                        acceptLayout.setEnabled(true);
                        rejectLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                        rejectLayout.setClickable(false);
                        rejectLayout.setEnabled(false);
                    }
                    closeLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                    closeLayout.setClickable(false);
                    closeLayout.setEnabled(false);
                }
            } else if (eventType.equalsIgnoreCase("5") || eventType.equalsIgnoreCase("37")) {
                // Reject and Close end up enabled for every handled status here; status "1"
                // disables Accept for type "5" and offers Park for type "37".
                if (messageStatus.equalsIgnoreCase("0") || messageStatus.equalsIgnoreCase("1")
                        || messageStatus.equalsIgnoreCase("33")) {
                    if (messageStatus.equalsIgnoreCase("0")) {
                        acceptLayout.setBackgroundResource(DrawableIds.buttonAccept);
                        acceptIcon.setBackgroundResource(DrawableIds.iconBackground);
                        acceptLayout.setClickable(true);
                    } else if (messageStatus.equalsIgnoreCase("1")) {
                        if (eventType.equalsIgnoreCase("5")) {
                            acceptLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                            acceptLayout.setClickable(false);
                            acceptLayout.setEnabled(false);
                        } else {
                            acceptLayout.setBackgroundResource(DrawableIds.buttonAccept);
                            acceptLabel.setText("Park");
                            acceptLayout.setTag("2");
                            acceptLayout.setClickable(true);
                            acceptLayout.setEnabled(true);
                        }
                    } else {
                        acceptLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                        acceptLabel.setText("Park");
                        acceptLayout.setTag("2");
                        acceptLayout.setClickable(true);
                        acceptLayout.setEnabled(true);
                    }
                    rejectLayout.setClickable(true);
                    rejectLayout.setEnabled(true);
                    closeLayout.setBackgroundResource(DrawableIds.buttonAction);
                    rejectLayout.setBackgroundResource(DrawableIds.buttonAction);
                    closeLayout.setClickable(true);
                    closeLayout.setEnabled(true);
                }
            } else if (eventType.equalsIgnoreCase("2048")) {
                // Status "1" offers the compliance image, and Close is enabled whatever the
                // status. The image branch of onAcceptClicked also needs bit 2048, which this
                // eventType gives, and a tag of "0".
                if (messageStatus.equalsIgnoreCase("1")) {
                    acceptLayout.setBackgroundResource(DrawableIds.buttonAccept);
                    acceptLayout.setClickable(true);
                    acceptIcon.setBackgroundResource(DrawableIds.iconBackground);
                    acceptLabel.setText("Get image");
                    rejectLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                    rejectLayout.setClickable(false);
                    rejectLayout.setEnabled(false);
                } else {
                    acceptLayout.setBackgroundResource(DrawableIds.buttonAccept);
                    acceptIcon.setBackgroundResource(DrawableIds.iconBackground);
                    rejectLayout.setBackgroundResource(DrawableIds.buttonAction);
                    rejectLayout.setClickable(true);
                    rejectLayout.setEnabled(true);
                    acceptLayout.setClickable(true);
                }
                closeLayout.setClickable(true);
                closeLayout.setEnabled(true);
                closeLayout.setBackgroundResource(DrawableIds.buttonAction);
            } else if (eventType.equalsIgnoreCase("0")) {
                // Only Accept can be enabled, and only for status "0".
                if (messageStatus.equalsIgnoreCase("0")) {
                    acceptLayout.setBackgroundResource(DrawableIds.buttonAccept);
                    acceptLayout.setClickable(true);
                    acceptLayout.setEnabled(true);
                } else {
                    acceptLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                    acceptLayout.setClickable(false);
                    acceptLayout.setEnabled(false);
                }
                rejectLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                rejectLayout.setClickable(false);
                rejectLayout.setEnabled(false);
                closeLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                closeLayout.setClickable(false);
                closeLayout.setEnabled(false);
            } else if (eventType.equalsIgnoreCase("64")) {
                // Same NFC-only layout as bit 64 on the push path; the label is set by the
                // watcher's first tick in onResume.
                nfcLayout.setVisibility(View.VISIBLE);
                rejectLayout.setVisibility(View.GONE);
                acceptLayout.setVisibility(View.GONE);
                closeLayout.setVisibility(View.GONE);
            }
        }


        // Listeners are attached on both paths; the handlers read the tag and label state set
        // above.
        acceptLayout.setOnClickListener(v -> onAcceptClicked(v));

        rejectLayout.setOnClickListener(v -> onRejectClicked(v));

        closeLayout.setOnClickListener(v -> onCloseClicked(v));

        nfcLayout.setOnClickListener(v -> onNfcClicked(v));
    }

    // Whether the accept button currently offers the compliance image.
    private boolean isGetImageState() {
        // Trimmed and case-insensitive, matching the "Get image" text set by initViews and by
        // sendAction after a successful action 1.
        return acceptLabel != null && "Get image".equalsIgnoreCase(acceptLabel.getText().toString().trim());
    }

    private void onToolbarBack(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Accept is a small state machine on its tag. Tag "0" sends action 1, or fetches the image
     * when in the Get image state. Tag "1" sends action 2, and any other tag leads to the Park
     * note dialog with action 32.
     */
    private void onAcceptClicked(View v) {
        Log.v("acceptRL-click", acceptLayout.getTag().toString());

        // Checked before the ordinary tag-"0" branch so that an image-ready button never re-sends
        // action 1.
        if (acceptLayout.getTag().equals("0") && hasAction(2048) && isGetImageState()) {
            if (frImageId != null) {
                // Called with -1 as its second argument; any negative result shows the generic
                // error and no request is made.
                int imageId = UiHelper.parseIntOr(frImageId, -1, "FRImageID");
                if (imageId < 0) {
                    showMessageDialog(this, getString(StringIds.somethingWentWrong), false);
                    return;
                }
                loadComplianceImage(imageId);
            } else {
                showMessageDialog(this, "FR image ID not found or null", false);
            }
            return;
        }

        if (acceptLayout.getTag().equals("0")) {
            // With both Confirmation and Arrival granted, the button moves on to its arrival state.
            if (hasAction(1) && hasAction(2)) {
                // Example: bits 3 (1+2) relabels the button to Arrived with tag "1", so the next
                // press sends action 2. Bits 1 alone greys the button and stops further clicks.
                acceptLabel.setText(getString(StringIds.arrived));
                acceptLayout.setTag("1");
            } else {
                acceptLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                acceptLayout.setClickable(false);
            }

            // The trimmed title text is sent as the note, with an empty reason. The button changes
            // above happen first, whatever the server answers.
            sendAction(titleView.getText().toString().trim(), 1, "");
        } else {
            if (acceptLayout.getTag().equals("1")) {
                sendAction(titleView.getText().toString().trim(), 2, "");
            } else if (!hasAction(32) && !"Park".contentEquals(acceptLabel.getText())) {   // a Park the call's status offers
                DiagLog.logFailure("USER_ACTION", messageId,
                        "accept button reached its third state but Park is not permitted (bits="
                                + appEventTypeBits + ")");
                return;
            } else {
                showNoteDialog(32);
            }
            // The Integer 2 equals neither "0" nor "1", so every later press goes through the Park
            // check again.
            acceptLayout.setTag(2);
        }
    }

    private void onRejectClicked(View v) {
        showNoteDialog(8);
    }

    private void onCloseClicked(View v) {
        showNoteDialog(4);
    }

    private void onNfcClicked(View v) {
        Toast.makeText(this, "Please tap on NFC.", Toast.LENGTH_SHORT).show();
        // Arms dispatch again, which onResume has usually done already; with NFC off this reaches
        // the once-only prompt.
        armNfcDispatch();
    }

    /**
     * The same text is sent as both note and reason. The dialog has already closed by the time
     * this runs, so an empty note shows a toast and the operator must open the dialog again.
     */
    private void onNoteConfirmed(EditText input, int actionEventType, DialogInterface dialog, int which) {
        String note = input.getText().toString();
        if (!note.isEmpty()) {
            sendAction(note, actionEventType, note);
        } else {
            UiHelper.showToast(this, getString(StringIds.noteRequired));
        }
    }

    private static void onNoteCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * startActivity throws on a handset without an NFC settings screen; that is logged and nothing
     * else happens.
     */
    private void openNfcSettings(DialogInterface dialog, int which) {
        try {
            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        } catch (Exception ex) {
            DiagLog.logFailureWithCause("NFC_DISPATCH", messageId, "could not open NFC settings", ex);
        }
    }

    /**
     * Posts the operator's action for this alert to the server and handles the reply.
     */
    public void sendAction(String note, int actionEventType, String reason) {
        // Steps, in order: log, flag an ungranted action, stop when offline or when messageId is
        // not an int, then post and handle the reply. The early stops show a toast without the
        // progress indicator, which appears only once the request is about to go.
        DiagLog.writePipelineLine("USER_ACTION", messageId, eventType,
                "actionEventType=" + actionEventType);

        // Record an action that the event's bitmask does not grant; it is still sent.
        if (appEventTypeBits != null && actionEventType != 0
                && (appEventTypeBits & actionEventType) == 0 && appEventTypeBits >= 0) {
            // Only checked for a non-negative bitmask and a non-zero action. Example: bits 1 with
            // action 32 gives 1 & 32 = 0, so this is logged and the request still goes.
            DiagLog.writePipelineLine("ACTION_MISMATCH", messageId, eventType,
                    "sending actionEventType=" + actionEventType + " but appeventtype "
                            + appEventTypeBits + " does not grant it. The server ACCEPTS this anyway "
                            + "- measured, alert 93156 type 38 returned Success - because "
                            + "sp_UpdateMessageStatus ORs the bit in without validating it against "
                            + "the granted actions. So the call IS acknowledged; what is wrong is "
                            + "that the status recorded does not match how the event is configured, "
                            + "and the action the configuration intended is not reachable from this "
                            + "screen");
        }

        if (!NetworkStateReceiver.isOnline()) {
            DiagLog.logFailure("ACK_SENT", messageId, "no connectivity - acknowledgement NOT sent, actionEventType=" + actionEventType);
            UiHelper.showToast(this, getString(StringIds.noInternet));
            return;
        }

        int mobileAppmessageId;
        try {
            // The default "0" parses, so a screen opened without extras can still post for id 0.
            mobileAppmessageId = Integer.parseInt(messageId);
        } catch (NumberFormatException | NullPointerException e) {
            DiagLog.logFailureWithCause("ACK_SENT", messageId, "mobileappmessage_id is not a number - acknowledgement cannot be sent", e);
            UiHelper.showToast(this, getString(StringIds.somethingWentWrong));
            return;
        }

        UiHelper.showProgress(this);
        // Read again rather than taken from the field; both use the same preference key and
        // default 0.
        int serviceDeviceId = AppPreferences.getInstance(this).getInt("serviceDeviceID", 0);
        EventRequest eventRequest = new EventRequest(actionEventType, note, serviceDeviceId, mobileAppmessageId, reason);

        // Built from ApiConfig.baseUrl as it is now, which initViews may have replaced from
        // preferences.
        String endpoint = ApiConfig.baseUrl + "/api/Event/ActionType";
        // Start time for the elapsed milliseconds in both response logs.
        long netStart = System.currentTimeMillis();
        DiagLog.logNetRequest("POST", endpoint,
                "{actionEventType=" + actionEventType + ", serviceDeviceID=" + serviceDeviceId
                        + ", mobileAppmessage_Id=" + mobileAppmessageId + "}", messageId);
        DiagLog.writePipelineLine("ACK_SENT", messageId, eventType, "actionEventType=" + actionEventType);

        notifyService.event(endpoint, eventRequest).enqueue(new Callback<EventResponse>() {
            @Override

            public void onFailure(Call<EventResponse> call, Throwable t) {
                // Progress is dismissed and a toast shown; the alarm is left alone and the screen
                // stays.
                DiagLog.logNetResponse("POST", endpoint, -1, System.currentTimeMillis() - netStart, messageId, "transport failure");
                DiagLog.logFailureWithCause("ACK_RESULT", messageId,
                        "acknowledgement did NOT reach the server, actionEventType=" + actionEventType, t);
                UiHelper.dismissProgress(EventActivity.this);
                UiHelper.showToast(EventActivity.this, getString(StringIds.requestFailed));
            }

            @Override

            public void onResponse(Call<EventResponse> call, Response<EventResponse> response) {
                // A null body and a null serror both become an empty serror, which the branches
                // below treat as an empty response.
                DiagLog.logNetResponse("POST", endpoint, response.code(), System.currentTimeMillis() - netStart, messageId, null);
                // A 200 whose serror is not "Success" is the server declining the request.
                String serror = (response.body() != null && response.body().getSerror() != null)
                        ? response.body().getSerror().trim() : "";
                DiagLog.writePipelineLine("ACK_RESULT", messageId, eventType,
                        "http=" + response.code()
                        + " actionEventType=" + actionEventType
                        + " serror=" + (serror.isEmpty() ? "none" : "'" + serror + "'"));

                // Scheduled for every HTTP reply, whatever its code, but not on a transport
                // failure.
                DiagUploader.scheduleUpload(EventActivity.this,notifyService);

                // Logged as a refusal even when serror is empty; the branches below decide what
                // the operator sees.
                if (response.code() == 200 && !"Success".equalsIgnoreCase(serror)) {
                    DiagLog.logFailure("ACK_RESULT", messageId,
                            "server REFUSED the acknowledgement: '"
                            + (serror.isEmpty() ? "(empty response)" : serror)
                            + "' actionEventType=" + actionEventType);
                }

                try {
                    if (response.code() == 200) {
                        if ("Success".equalsIgnoreCase(serror)) {
                            // Only a 200 with serror "Success", in any case, stops the alarm and
                            // starts the open-call reminder.
                            AlertSoundService.stopAlarm(EventActivity.this, "acknowledged");
                            ActiveCallReminderService.startReminder(EventActivity.this);

                            UiHelper.dismissProgress(EventActivity.this);
                            // Action 1 on a "2048" event keeps the screen and switches Accept to
                            // Get image with Close enabled. Action 1 on any other event moves to
                            // the history screen, which FLAG_ACTIVITY_NO_HISTORY keeps out of the
                            // back stack once it is left.
                            if (actionEventType == 1) {
                                if (eventType.equalsIgnoreCase("2048")) {
                                    acceptLayout.setBackgroundResource(DrawableIds.buttonAccept);
                                    acceptLayout.setClickable(true);
                                    acceptIcon.setBackgroundResource(DrawableIds.iconBackground);
                                    acceptLabel.setText("Get image");
                                    rejectLayout.setBackgroundResource(DrawableIds.buttonDisabled);
                                    rejectLayout.setClickable(false);
                                    rejectLayout.setEnabled(false);
                                    closeLayout.setClickable(true);
                                    closeLayout.setEnabled(true);
                                    closeLayout.setBackgroundResource(DrawableIds.buttonAction);
                                } else {
                                    Intent intent = new Intent(EventActivity.this, EventHistory1Activity.class);
                                    intent.putExtra("fromEvent", true);
                                    intent.putExtra("fromHistory", false);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                // Actions other than 1 leave the screen through back handling.
                                onBackPressed();
                            }
                        } else if (!serror.isEmpty()) {
                            // Show the server's own refusal text.
                            UiHelper.dismissProgress(EventActivity.this);
                            // Any other non-empty serror becomes the toast text, and the screen is
                            // left as if back were pressed.
                            UiHelper.showToast(EventActivity.this, serror);
                            onBackPressed();
                        } else {
                            // A 200 with an empty serror keeps the screen, so the operator can try
                            // again.
                            UiHelper.dismissProgress(EventActivity.this);
                            UiHelper.showToast(EventActivity.this, getString(StringIds.somethingWentWrong));
                        }
                    } else if (response.code() == 404) {
                        DiagLog.logFailure("ACK_RESULT", messageId, "acknowledgement rejected: HTTP 404");
                        UiHelper.dismissProgress(EventActivity.this);
                        UiHelper.showToast(EventActivity.this, getString(StringIds.notFound));
                    } else {
                        DiagLog.logFailure("ACK_RESULT", messageId, "acknowledgement rejected: HTTP " + response.code());
                        UiHelper.dismissProgress(EventActivity.this);
                        UiHelper.showToast(EventActivity.this, getString(StringIds.requestFailed));
                    }
                } catch (Exception e) {
                    // A failure while updating views or starting screens is logged and still
                    // clears the progress indicator.
                    DiagLog.logFailureWithCause("ACK_RESULT", messageId,
                            "failed handling the acknowledgement response, actionEventType=" + actionEventType, e);
                    UiHelper.dismissProgress(EventActivity.this);
                    UiHelper.showToast(EventActivity.this, getString(StringIds.somethingWentWrong));
                }
            }
        });
    }

    /**
     * Fetches the image by id through the injected service. Both callbacks dismiss the progress
     * indicator first, and a successful body's base64 text goes unchanged to ImageDialog.
     */
    public void loadComplianceImage(int imageId) {
        Log.v("FRImageID", ""+imageId);
        UiHelper.showProgress(this);

        notifyService.getComplianceImage(imageId).enqueue(new Callback<GetComplianceImageResponse>() {
            @Override
            public void onResponse(Call<GetComplianceImageResponse> call, Response<GetComplianceImageResponse> response) {
                UiHelper.dismissProgress(EventActivity.this);

                if (response.isSuccessful()) {
                    GetComplianceImageResponse responseBody = response.body();
                    if (responseBody != null) {
                        String base64Image = responseBody.getImageData();
                        Log.d(logTag, "Response: "+base64Image);
                        new ImageDialog(EventActivity.this, base64Image).show();
                    } else {
                        UiHelper.showToast(EventActivity.this, "No data found.");
                    }
                } else {
                    UiHelper.showToast(EventActivity.this, "Server error. Please try again later.");
                }
            }

            @Override
            public void onFailure(Call<GetComplianceImageResponse> call, Throwable t) {
                UiHelper.dismissProgress(EventActivity.this);
                UiHelper.showToast(EventActivity.this, "Request failed. Please try again later.");
            }
        });
    }

    /**
     * The action code travels through the OK button's lambda to onNoteConfirmed; Cancel only
     * cancels the dialog. Inflating against noteDialogParent without attaching gives the note
     * layout its params.
     */
    public void showNoteDialog(int actionEventType) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Add a Note");

        View inflate = LayoutInflater.from(this).inflate(LayoutIds.dialogNote, noteDialogParent, false);
        final EditText input = inflate.findViewById(IdIds.noteInput);

        dialog.setView(inflate);

        dialog.setPositiveButton("OK", (dialog1, which) -> onNoteConfirmed(input, actionEventType, dialog1, which));

        dialog.setNegativeButton("Cancel", (dialog1, which) -> onNoteCancelled(dialog1, which));

        dialog.show();
    }

    /**
     * Two upper-case hex digits per byte; String.format treats a byte as unsigned here, so
     * (byte)0xA1 gives "A1" and {0x04, 0xA1} gives "04A1". An empty id gives "".
     */
    private String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * The messageId parameter hides the field of the same name, which is why the callback uses
     * EventActivity.this.messageId.
     */
    private void sendNfcAcknowledge(int messageId,int serviceDeviceId,String nfcId) {
        Log.e(logTag, "NFCAcknowledgeApi:======= ");


        // When offline, a toast is shown and nothing is sent.
        if (NetworkStateReceiver.isOnline()) {
            UiHelper.showProgress(EventActivity.this);

            // A new Retrofit is built for each scan from ApiConfig.getBaseUrl(). Callbacks run on
            // the main executor, so they can update views and start activities directly.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(buildHttpClient())
                    .callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(EventActivity.this))
                    .build();

            RetrofitAPI apiService = retrofit.create(RetrofitAPI.class);
            NfcRequest nfcRequest = new NfcRequest(messageId, serviceDeviceId, nfcId);
            Log.e("request =>",new Gson().toJson(nfcRequest));

            Call<NfcAcknowledgeResponse> call = apiService.createPostNFCAcknowledge(nfcRequest);
            call.enqueue(new Callback<NfcAcknowledgeResponse>() {
                @Override
                public void onResponse(Call<NfcAcknowledgeResponse> call, Response<NfcAcknowledgeResponse> response) {
                    // Dismissed before any branch, so every reply clears the indicator.
                    UiHelper.dismissProgress(EventActivity.this);

                    if (response.code() == 200) {
                        NfcAcknowledgeResponse responseBody = response.body();
                        if (responseBody != null) {
                            Log.d(logTag, "Response: "+new Gson().toJson(responseBody));
                            Log.d(logTag, "serror: "+responseBody.getSerror());

                            Log.d(logTag, "getAcknowledge: "+responseBody.getAcknowledgeResponse());

                            Intent intent;
                            // The acknowledgeResponse picks the outcome. 1 saves a close draft for
                            // this alert and tag, which buildResumeIntent on a later alert screen
                            // can return to, and opens the assessment screen. 0 goes to the
                            // dashboard, 2 shows serror and stays, and any other value stays
                            // silently.
                            if (responseBody.getAcknowledgeResponse() == 1) {
                                Toast.makeText(EventActivity.this, "success", Toast.LENGTH_SHORT).show();

                                // Save the close in progress so it can be resumed later.
                                CloseDraft.save(EventActivity.this,
                                        String.valueOf(EventActivity.this.messageId),
                                        String.valueOf(nfcId),
                                        alertBody);

                                intent = new Intent(EventActivity.this, NfcAssessmentActivity.class);
                                intent.putExtra("nfcMachineId", nfcId);
                                intent.putExtra("messageId", EventActivity.this.messageId);
                                intent.putExtra("title", alertBody);
                            } else if (responseBody.getAcknowledgeResponse() == 0) {
                                intent = new Intent(EventActivity.this, DashboardActivity.class);
                            } else {
                                if (responseBody.getAcknowledgeResponse() == 2) {
                                    Toast.makeText(EventActivity.this, responseBody.getSerror(), Toast.LENGTH_SHORT).show();
                                }
                                return ;
                            }

                            // finish so that the NFC alert screen is not returned to from the next
                            // screen.
                            startActivity(intent);
                            finish();
                        } else {
                            String errorMessage = "Error: Response body is null";
                            Toast.makeText(EventActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                            Log.e("NFCScan", errorMessage);
                        }
                    } else {
                        // Non-200 replies show the code and message and keep the screen, so the
                        // operator can scan again.
                        String errorMessage = "Failure - Code: " + response.code() + ", Message: " + response.message();
                        Toast.makeText(EventActivity.this, "Failure - " + response.code() + "\nmessage "+response.message(), Toast.LENGTH_SHORT).show();

                        Log.e("NFCScan", errorMessage);
                    }
                }

                @Override
                public void onFailure(Call<NfcAcknowledgeResponse> call, Throwable t) {
                    // A transport failure shows a toast and stays, so the tag can be scanned
                    // again.
                    Toast.makeText(EventActivity.this, "onFailure", Toast.LENGTH_SHORT).show();
                    UiHelper.dismissProgress(EventActivity.this);

                    Log.e(logTag, "Error in onFailure", t);
                }
            });

        } else {
            UiHelper.showToast(EventActivity.this, getString(StringIds.noInternet));
        }
    }

    /**
     * BODY logging writes full request and response bodies to the log. callTimeout caps the whole
     * exchange, so even a slow connect plus a slow read ends after 35 seconds.
     */
    private OkHttpClient buildHttpClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        client.addInterceptor(logging);

        TimeUnit t = TimeUnit.SECONDS;
        client.connectTimeout(15, t);
        client.readTimeout(30, t);
        client.writeTimeout(20, t);
        client.callTimeout(35, t);
        return client.build();
    }

    /**
     * Called from onResume and from the NFC button. Foreground dispatch may only be enabled while
     * the activity is resumed, which is why onPause turns it off.
     */
    private void armNfcDispatch() {
        if (nfcAdapter == null) {
            DiagLog.logFailure("NFC_DISPATCH", messageId, "no NFC adapter - cannot arm tag dispatch");
            return;
        }
        // With NFC switched off no tag is delivered, so point the operator at the setting.
        if (!nfcAdapter.isEnabled()) {
            // Each resume with NFC off logs this; the prompt itself shows once per instance.
            DiagLog.logFailure("NFC_DISPATCH", messageId, "NFC is switched OFF on this handset - an NFC alert cannot be acknowledged");
            showNfcDisabledDialog();
            return;
        }
        IntentFilter[] filters = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED)
        };
        // The intent targets this class as single-top, so a scanned tag comes back to this
        // instance through onNewIntent. From API 31 it is made mutable so that the system can add
        // the tag extras.
        PendingIntent pending = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_MUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // With these two filters and null tech lists, any tag discovered or NDEF-discovered
            // while the screen is in front is delivered here.
            nfcAdapter.enableForegroundDispatch(this, pending, filters, null);
            DiagLog.writePipelineLine("NFC_ARMED", messageId, eventType, "foreground dispatch active");
        } catch (Exception e) {
            DiagLog.logFailureWithCause("NFC_DISPATCH", messageId, "enableForegroundDispatch threw", e);
        }
    }

    /**
     * Must run before the activity leaves the resumed state.
     */
    private void disarmNfcDispatch() {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Maps the tag's type constant to a name; any other type gives "Unknown".
     */
    private String describeMifareType(MifareClassic tag) {
        int type = tag.getType();
        if (type == MifareClassic.TYPE_CLASSIC) return "Classic";
        if (type == MifareClassic.TYPE_PLUS) return "Plus";
        if (type == MifareClassic.TYPE_PRO) return "Pro";
        return "Unknown";
    }

    @Override
    protected void onPause() {
        // Stops tag dispatch and the one-second poll while the screen is not in front.
        super.onPause();
        disarmNfcDispatch();
        stopNfcLabelWatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms dispatch and restarts the poll on each return. For push-opened alerts the sound
        // service is told the screen is shown, here as well as on focus gains.
        armNfcDispatch();
        if (alarmStartedFromPush) {
            AlertSoundService.notifyScreenShown(this, messageId);
        }
        startNfcLabelWatch();
    }

    /**
     * Tells the sound service the screen is shown whenever a push-opened alert gains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, for example when a dialog closes, so the service can be told
        // more than once for the same alert.
        if (hasFocus && alarmStartedFromPush) {
            AlertSoundService.notifyScreenShown(this, messageId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
