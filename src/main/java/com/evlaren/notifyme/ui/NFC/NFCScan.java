/*
 * Shows the details of an NFC tag held to the device and asks the backend which group the tag
 * belongs to. onResume turns on foreground dispatch and onPause turns it off, so tags seen while
 * this screen is in front arrive as new intents to the same activity. onNewIntent passes each one
 * to processTagIntent. It shows the hex hardware id and tech list, plus size and sector data for
 * MIFARE Classic tags. For NDEF tags it shows the text message and reads the number written on the
 * tag. lookUpGroup sends that number to NotifyMeService asynchronously, and its callback writes
 * the result into the group text.
 */
package com.evlaren.notifyme.ui.NFC;

import app.alert.EventLogger;
import com.evlaren.notifyme.ui.base.BaseActivity;
import app.binding.AppBarContentBinding;
import app.prefs.AppPreferences;
import app.resources.LayoutIds;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.models.response.LocationByNFCIdResponse;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NFCScan extends BaseActivity {

    private static final String TAG = "NFCScanActivity";
    AppBarContentBinding binding;

    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private IntentFilter[] intentFilters;

    /**
     * Set in onCreate from the launching intent's extras and the stored preferences; messageId and
     * title are only read when a messageId extra is present.
     */
    String messageId;
    int serviceDeviceId;
    String title = "";
    NotifyMeService service;

    /**
     * Each byte becomes two upper-case hex digits, and negative bytes are formatted unsigned, e.g.
     * {0x04, (byte) 0xA1} gives "04A1".
     */
    private String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            hexString.append(String.format("%02X", b));
        }
        return hexString.toString();
    }

    /**
     * Pairs with startForegroundDispatch; onPause calls it so dispatch is only active while this
     * activity is resumed.
     */
    private void stopForegroundDispatch() {
        nfcAdapter.disableForegroundDispatch(this);
    }

    private void startForegroundDispatch() {
        // From Android 12 (S) a PendingIntent must declare its mutability, and the NFC system adds
        // the tag extras to this intent, so it is made mutable there.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        // SINGLE_TOP makes a tag found while this screen is on top arrive through onNewIntent
        // instead of starting a second copy of the activity.
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        IntentFilter[] filters = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED)
        };
        // Must be called while the activity is in the foreground, which is why it runs from
        // onResume.
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, filters, null);
    }

    /**
     * Maps the MifareClassic type constant to a display label; any other value is shown as
     * "Unknown", so the result is never null.
     */
    private String getMifareTypeName(MifareClassic mifare) {
        switch (mifare.getType()) {
            case MifareClassic.TYPE_CLASSIC:
                return "Classic";
            case MifareClassic.TYPE_PLUS:
                return "Plus";
            case MifareClassic.TYPE_PRO:
                return "Pro";
            default:
                return "Unknown";
        }
    }

    private void processTagIntent(Intent intent) {
        // A tag intent without a tag extra falls through and changes nothing on screen.
        if (intent == null) return;

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            byte[] idBytes = tag.getId();
            String tagId = bytesToHex(idBytes);
            String[] techList = tag.getTechList();

            Log.e("tagId","tagId*****"+tagId);

            binding.tagIdText.setText("ID (hex): " + tagId);

            if (techList != null) {
                String techString = "Tech List: " + String.join(", ", techList);
                binding.techListText.setText(techString);
            } else {
                binding.techListText.setText("Tech List is empty or null");
            }

            // Each tech is matched by its full class name. A tag that lists both MifareClassic and
            // Ndef fills both sections, but only the Ndef branch starts a backend lookup.
            for (String tech : techList) {

                if (tech.equals(MifareClassic.class.getName())) {
                    MifareClassic mifare = MifareClassic.get(tag);
                    String mifareType = getMifareTypeName(mifare);
                    int sizeInBytes = 0;
                    int sectorCount = 0;

                    // If reading size or sector count throws, the error is logged and both values
                    // stay 0, so the screen shows "0 bytes".
                    try {
                        sizeInBytes = mifare.getSize();
                        sectorCount = mifare.getSectorCount();
                    } catch (Exception e) {
                        Log.e(TAG, "Error reading MifareClassic tag", e);
                    }

                    if (mifareType != null && !mifareType.trim().isEmpty()) {
                        binding.mifareTypeText.setText("Type: " + mifareType);
                        Log.e("NFCScanActivity", "mifareType");
                    } else {
                        binding.mifareTypeText.setText("nfcType is empty or null");
                    }

                    binding.sizeText.setText("Size: " + sizeInBytes + " bytes");
                    binding.sectorCountText.setText("Sector Count: " + sectorCount);

                } else if (tech.equals(Ndef.class.getName())) {
                    Ndef ndef = Ndef.get(tag);
                    showNdefText(ndef);

                    // Read what is programmed ON this tag - it can differ
                    // from the hardware id above.
                    String tagNumber = readTagNumber(ndef);

                    // The placeholder is only for display; the raw value still goes to
                    // lookUpGroup, which handles the empty case itself.
                    String number = (tagNumber != null && !tagNumber.trim().isEmpty())
                            ? tagNumber.trim()
                            : "none programmed on this tag";

                    binding.tagNumberText.setText("Tag number: " + number);

                    lookUpGroup(tagNumber);
                }
            }
        }
    }

    private void onBackButtonClick(View v) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return this tag intent rather than
        // the one that launched the screen.
        setIntent(intent);
        processTagIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopForegroundDispatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startForegroundDispatch();
    }

    /**
     * Asks the backend which group / zone / venue this tag is programmed to.
     */
    private void lookUpGroup(String rawNumber) {

        // A null number becomes empty, and the trimmed value is used for both the request and
        // every message below.
        String number = rawNumber == null ? "" : rawNumber.trim();

        // With no programmed number there is nothing to send, so the method returns before any
        // network call.
        if (number.isEmpty()) {
            binding.groupText.setText(
                    "Group: cannot look up - this tag has no number programmed onto it, only a hardware id");
            EventLogger.logInfo("NFC_LOOKUP", "none", "none",
                    "tag has no NDEF text record, so no lookup is possible");
            return;
        }

        binding.groupText.setText("Group: looking up " + number + "...");

        try {
            // If injection throws, the error is only logged and the request below is still
            // attempted.
            NotifyMeApp.getInstance().getAppComponent().inject(this);
        } catch (Exception e) {
            EventLogger.logError("NFC_LOOKUP", "none",
                    "could not obtain the service to look up a tag", e);
        }

        // Retrofit runs the request off the main thread and, on Android, delivers both callbacks
        // on the main thread, which is what lets them update the views directly.
        service.getLocationByNFCTAGID(number).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // A failure here means no answer arrived, so the text says the tag's grouping is
                // unknown rather than empty.
                binding.groupText.setText(
                        "Group: lookup could not reach the server - this does not mean the tag is ungrouped");
                EventLogger.logError("NFC_LOOKUP", "none",
                        "tag " + number + " lookup could not reach the server", t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status is reported with its code and is kept apart from the "not
                    // assigned" case.
                    if (!response.isSuccessful()) {
                        binding.groupText.setText(
                                "Group: lookup FAILED (http " + response.code()
                                        + ") - this does not mean the tag is ungrouped, only that we could not ask");
                        EventLogger.logWarning("NFC_LOOKUP", "none",
                                "tag " + number + " lookup returned http " + response.code());
                        return;
                    }

                    LocationByNFCIdResponse result = (LocationByNFCIdResponse) response.body();
                    String group = result == null ? null : result.getsName();

                    // A missing body, or a blank or null sName, is treated as the tag having no
                    // group.
                    if (result == null || group == null || group.trim().isEmpty()) {
                        binding.groupText.setText(
                                "Group: tag " + number + " is not assigned to any group or location.\n\n"
                                        + "NOTE: if every tag reads this way, the site's tag and location tables are probably empty rather than this tag being unassigned.");
                        EventLogger.logInfo("NFC_LOOKUP", "none", "none",
                                "tag " + number + " resolved to no location");
                        return;
                    }

                    // String.valueOf turns a null name into the text "null". That is why the
                    // checks below compare against "null", ignoring case, and skip that line.
                    String zone = String.valueOf(result.getZoneName());
                    String venue = String.valueOf(result.getVenueName());

                    StringBuilder message = new StringBuilder();
                    message.append("Group: ").append(group.trim());
                    if (!zone.equalsIgnoreCase("null") && !zone.trim().isEmpty()) {
                        message.append("\nZone: ").append(zone.trim());
                    }
                    if (!venue.equalsIgnoreCase("null") && !venue.trim().isEmpty()) {
                        message.append("\nVenue: ").append(venue.trim());
                    }
                    // The location id is always appended, even when zone and venue are left out.
                    message.append("\nLocation id: ").append(result.getSiteLocationID());

                    binding.groupText.setText(message.toString());
                    EventLogger.logInfo("NFC_LOOKUP", "none", "none",
                            "tag " + number + " resolved to location " + result.getSiteLocationID());

                } catch (Exception e) {
                    binding.groupText.setText(
                            "Group: lookup returned something unexpected - see the diagnostic log");
                    EventLogger.logError("NFC_LOOKUP", "none",
                            "could not read the lookup response for tag " + number, e);
                }
            }
        });
    }

    /**
     * Uses the NDEF message cached when the tag was discovered, so no tag I/O happens here. Every
     * text record overwrites the message view, so the last one wins.
     */
    private void showNdefText(Ndef ndef) {
        if (ndef == null) return;

        NdefMessage ndefMessage = ndef.getCachedNdefMessage();
        if (ndefMessage != null) {
            for (NdefRecord record : ndefMessage.getRecords()) {
                if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                    try {
                        byte[] payload = record.getPayload();
                        // The first payload byte is the status byte: bit 7 selects the encoding
                        // and the low six bits give the language code length. For status 0x02 the
                        // text is UTF-8 and starts at index 3, after two language bytes.
                        String textEncoding = ((payload[0] & 0x80) == 0) ? "UTF-8" : "UTF-16";
                        int languageCodeLength = payload[0] & 0x3F;
                        String text = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
                        binding.messageText.setText("Message: " + text);
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "Unsupported Encoding", e);
                    }
                }
            }
        }
    }

    /**
     * Reads the number written into this tag's NDEF text record.
     *
     * This is what the lookup uses, not the tag's hardware id.
     */
    private String readTagNumber(Ndef ndef) {
        // Every failure path returns "" instead of null, and lookUpGroup treats "" as "nothing
        // programmed".
        if (ndef == null) return "";

        try {
            NdefMessage message = ndef.getCachedNdefMessage();
            if (message == null) return "";

            // Unlike showNdefText, this returns the first well-known text record and ignores any
            // later ones.
            for (NdefRecord record : message.getRecords()) {
                if (record.getTnf() != NdefRecord.TNF_WELL_KNOWN) continue;
                if (!Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) continue;

                byte[] payload = record.getPayload();
                // An empty first text record ends the search with "", without looking at later
                // records.
                if (payload == null || payload.length == 0) return "";

                String encoding = ((payload[0] & 0x80) == 0) ? "UTF-8" : "UTF-16";
                int languageCodeLength = payload[0] & 0x3F;

                // Skips the status byte and the language code, e.g. a 6-byte payload 0x02 'e' 'n'
                // 'A' '1' '7' yields "A17", read from offset 3 with length 3.
                return new String(
                        payload, languageCodeLength + 1,
                        payload.length - languageCodeLength - 1, encoding);
            }
        } catch (Exception e) {
            EventLogger.logError("NFC_LOOKUP", "none",
                    "could not read the tag's programmed number", e);
        }

        return "";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The binding must be set here before any tag intent arrives, because processTagIntent and
        // the lookup callbacks write into its views.
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityNfcScan);
        applyTopInsetPadding(binding.appBar);
        setupToolbar(binding.customToolBar.toolbar);
        binding.customToolBar.titleText.setText("NFC Screen");
        binding.customToolBar.iconImage.setOnClickListener(v -> onBackButtonClick(v));

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("messageId")) {
            messageId = intent.getStringExtra("messageId");
            title = intent.getStringExtra("title");
            Log.d("NFCScan", "Received messageId: " + messageId);
            Log.d("NFCScan", "title: " + title);
        }

        // Falls back to 0 when no serviceDeviceID has been stored.
        serviceDeviceId = AppPreferences.getInstance(this).getInt("serviceDeviceID", 0);
        Log.e("deviceIDD", "deviceIDD===>" + serviceDeviceId);

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Devices without an NFC adapter get a toast and the screen is asked to close.
        if (nfcAdapter == null) {
            Toast.makeText(this, "This device doesn't support NFC.", Toast.LENGTH_LONG).show();
            finish();
        }

        Intent dispatchIntent;
        int flags;
        // Builds a single-top intent back to this activity: mutable on Android 12 and up, one-shot
        // and immutable below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            dispatchIntent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            flags = PendingIntent.FLAG_MUTABLE;
        } else {
            dispatchIntent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        }

        pendingIntent = PendingIntent.getActivity(this, 0, dispatchIntent, flags);
        // Stores a pending intent and a filter list holding one TAG_DISCOVERED filter in the
        // DEFAULT category in the fields.
        IntentFilter tagIntentFilter = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        tagIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        intentFilters = new IntentFilter[] { tagIntentFilter };
    }
}
