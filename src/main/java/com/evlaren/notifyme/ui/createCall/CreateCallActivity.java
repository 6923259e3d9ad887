/*
 * Lets the user create a call by choosing an event type and a zone sequence and entering a machine
 * number that falls within that sequence's range. onCreate injects the service before setupViews,
 * which wires the create button and starts fetchEventTypes. A successful event-type response binds
 * its spinner and only then calls fetchSequences, whose success binds the sequence spinner, so the
 * two lists load one after the other. The spinner listeners write the selection into fields that
 * the create button checks before submitCall sends the request. A 200 response closes the screen.
 */
package com.evlaren.notifyme.ui.createCall;

import app.alert.DiagLog;
import app.alert.UiHelper;
import app.binding.CoordinatorFormBinding;
import app.resources.IdIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.sync.NetworkStateReceiver;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.evlaren.notifyme.ui.base.BaseActivity;

import com.evlaren.notifyme.ui.createCall.adapter.EventTypeAdapter;
import com.evlaren.notifyme.ui.createCall.adapter.SequenceAdapter;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.remote.request.CreateCallRequest;
import com.evlaren.notifyme.data.source.remote.response.CreateCallResponse;
import com.evlaren.notifyme.data.source.remote.response.EventTypeResponse;
import com.evlaren.notifyme.data.source.remote.response.SequenceResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


import app.config.ApiConfig;

public class CreateCallActivity extends BaseActivity {

    /**
     * These fields hold the current spinner selections; the create button reads them at click
     * time, not from the spinners.
     */
    CoordinatorFormBinding binding;
    Spinner eventTypeSpinner, sequenceSpinner;
    EditText machineNumberField;
    TextView createButton;
    String eventName = "";
    int eventId = 0;
    ArrayList<EventTypeResponse> eventTypes;
    /**
     * startNumber and endNumber are the range of the last real sequence selected, and both are 0
     * until one is picked. Choosing the placeholder clears only the name and id, but the empty
     * name then blocks submit, so the stale range is never checked.
     */
    int startNumber = 0, endNumber = 0;
    String sequenceName = "";
    ArrayList<SequenceResponse> sequences;
    int sequenceId = 0;
    boolean eventSpinnerReady = false;
    /**
     * Filled by NotifyMeApp.getAppComponent().inject(this) in onCreate; it must be set before
     * setupViews starts the first request.
     */
    NotifyMeService service;

    private void setupViews() {
        binding.customToolBar.iconImage.setOnClickListener(this::onBackClicked);

        createButton = binding.getRoot().findViewById(IdIds.createButton);
        eventTypeSpinner = binding.getRoot().findViewById(IdIds.eventTypeSpinner);
        sequenceSpinner = binding.getRoot().findViewById(IdIds.sequenceSpinner);
        machineNumberField = binding.getRoot().findViewById(IdIds.machineNumberField);

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order: event type, then sequence, then a non-blank
                // machine number, then the range. Only the first failing one shows a toast.
                if (eventName.isEmpty()) {
                    UiHelper.showToast(CreateCallActivity.this, getString(StringIds.selectEventType));
                } else if (sequenceName.isEmpty()) {
                    UiHelper.showToast(CreateCallActivity.this, getString(StringIds.selectSequence));
                } else if (machineNumberField.getText().toString().trim().isEmpty()) {
                    UiHelper.showToast(CreateCallActivity.this, getString(StringIds.enterMachineNumber));
                } else {

                    try {
                        // Integer.MIN_VALUE is the fallback passed to parseIntOr. If that fallback
                        // comes back, it lies below any startNumber above it, so the out-of-range
                        // toast shows. With a range of 100 to 200, "150" submits and "250" does
                        // not.
                        int enteredNumber = UiHelper.parseIntOr(machineNumberField.getText().toString(), Integer.MIN_VALUE, "machine number");

                        if (enteredNumber < startNumber || enteredNumber > endNumber) {
                            UiHelper.showToast(CreateCallActivity.this, getString(StringIds.machineNumberOutOfRange));

                        } else {
                            // submitCall reads and parses the field again itself rather than
                            // reusing enteredNumber.
                            submitCall();
                        }

                    } catch (NumberFormatException e) {
                        UiHelper.showToast(CreateCallActivity.this, getString(StringIds.invalidMachineNumber));
                    }
                }
            }
        });
        fetchEventTypes();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The placeholder is inserted at index 0 of the list given to the adapter, so position 0 reads
     * "Please Select Event Type" and real event types start at 1.
     */
    private void bindEventSpinner() {
        eventSpinnerReady = true;
        EventTypeAdapter eventTypeAdapter = new EventTypeAdapter(this, eventTypes);
        eventTypes.add(0, new EventTypeResponse(0, "Please Select Event Type"));
        eventTypeSpinner.setAdapter(eventTypeAdapter);

        eventTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the placeholder, so selecting it clears eventName. The empty name
                // then makes the create button ask for an event type.
                if (i != 0) {

                    EventTypeResponse selectedItem = (EventTypeResponse) adapterView.getItemAtPosition(i);

                    eventName = selectedItem.getNotifyName();

                    eventId = selectedItem.getNotifyEvent_ID();

                } else {
                    eventName = "";
                    eventId = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Works like bindEventSpinner: a placeholder at index 0 with zero ids and range, and a
     * listener that treats position 0 as no selection.
     */
    private void bindSequenceSpinner() {
        SequenceAdapter sequenceAdapter = new SequenceAdapter(CreateCallActivity.this, sequences);

        sequences.add(0, new SequenceResponse(0, "", "Please Select Sequence", 0, 0, 0));

        sequenceSpinner.setAdapter(sequenceAdapter);

        sequenceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    SequenceResponse selectedItem = (SequenceResponse) adapterView.getItemAtPosition(i);

                    sequenceName = selectedItem.sequenceName;
                    sequenceId = selectedItem.zoneSequence_ID;

                    // The selected sequence supplies the inclusive range that the create button
                    // checks the machine number against.
                    startNumber = selectedItem.startNumber;
                    endNumber = selectedItem.endNumber;

                } else {
                    sequenceName = "";
                    sequenceId = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    public void submitCall() {

        if (NetworkStateReceiver.isOnline()) {
            UiHelper.showProgress(CreateCallActivity.this);
            // The machine number is parsed with -1 as the fallback. Validation has already passed,
            // so the text was within the range when the button was pressed.
            CreateCallRequest createCall = new CreateCallRequest(UiHelper.parseIntOr(machineNumberField.getText().toString(), -1, "machine number"), sequenceId, eventId);

            // The full URL is built from ApiConfig.baseUrl plus the endpoint path and passed to
            // the service method on each call.
            service.createCall(ApiConfig.baseUrl + "/api/Call/CreateCall", createCall).enqueue(new Callback<>() {
                @Override
                public void onResponse(Call<CreateCallResponse> call, Response<CreateCallResponse> response) {

                    try {
                        // The body of a 200 response is not read; the screen just closes. A 404
                        // shows the not-found message and any other code the generic failure.
                        if (response.code() == 200) {

                            UiHelper.dismissProgress(CreateCallActivity.this);
                            finish();


                        } else {
                            if (response.code() == 404) {
                                UiHelper.dismissProgress(CreateCallActivity.this);
                                UiHelper.showToast(CreateCallActivity.this, getString(StringIds.notFound));

                            } else {
                                UiHelper.dismissProgress(CreateCallActivity.this);
                                UiHelper.showToast(CreateCallActivity.this, getString(StringIds.requestFailed));
                            }
                        }
                    } catch (Exception e) {
                        UiHelper.dismissProgress(CreateCallActivity.this);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CreateCallResponse> call, Throwable t) {

                    UiHelper.dismissProgress(CreateCallActivity.this);

                    DiagLog.logFailureWithCause("NET", "none", "request failed in CreateCallActivity", t);
                    UiHelper.showToast(CreateCallActivity.this, getString(StringIds.requestFailed));


                }
            });
        } else {
            UiHelper.showToast(this, getString(StringIds.noNetwork));
        }

    }

    public void fetchEventTypes() {

        if (NetworkStateReceiver.isOnline()) {

            UiHelper.showProgress(this);

            Call<ArrayList<EventTypeResponse>> getEventTypes = service.getEventType(ApiConfig.baseUrl + "/api/Call/GetNotifyEvents");
            getEventTypes.enqueue(new Callback<ArrayList<EventTypeResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<EventTypeResponse>> call, Response<ArrayList<EventTypeResponse>> response) {

                    try {
                        if (response.code() == 200) {
                            UiHelper.dismissProgress(CreateCallActivity.this);

                            // Replaces the empty list made in onCreate. A null body makes addAll
                            // throw NullPointerException, which the catch below turns into the
                            // request-failed toast.
                            eventTypes = new ArrayList<>();
                            eventTypes.addAll(response.body());

                            Log.e("First itme ", String.valueOf(eventTypes.size()));
                            if (!eventTypes.isEmpty()) Log.e("First itme ", eventTypes.get(0).getNotifyName());

                            // The event spinner is bound before the sequences are fetched, so a
                            // failed sequence request still leaves the event types selectable.
                            bindEventSpinner();

                            // Sequences are fetched only after event types succeed. Any failure
                            // above leaves the sequence spinner unbound, and the create button
                            // then keeps asking for a sequence.
                            fetchSequences();

                        } else {
                            if (response.code() == 404) {
                                UiHelper.dismissProgress(CreateCallActivity.this);
                                UiHelper.showToast(CreateCallActivity.this, getString(StringIds.notFound));

                            } else {
                                UiHelper.dismissProgress(CreateCallActivity.this);
                                UiHelper.showToast(CreateCallActivity.this, getString(StringIds.requestFailed));
                            }
                        }
                    } catch (Exception e) {
                        UiHelper.dismissProgress(CreateCallActivity.this);
                        UiHelper.showToast(CreateCallActivity.this, getString(StringIds.requestFailed));
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<EventTypeResponse>> call, Throwable t) {
                    UiHelper.dismissProgress(CreateCallActivity.this);
                    DiagLog.logFailureWithCause("NET", "none", "request failed in CreateCallActivity", t);
                    UiHelper.showToast(CreateCallActivity.this, getString(StringIds.requestFailed));


                }
            });

        } else {
            UiHelper.showToast(this, getString(StringIds.noNetwork));
        }
    }

    public void fetchSequences() {

        if (NetworkStateReceiver.isOnline()) {

            // A second progress dialog is shown after the first was dismissed in fetchEventTypes'
            // response handler.
            UiHelper.showProgress(this);

            Call<ArrayList<SequenceResponse>> getSequences = service.getSequence(ApiConfig.baseUrl + "/api/Call/GetSequenceNames");
            getSequences.enqueue(new Callback<>() {
                @Override
                public void onResponse(Call<ArrayList<SequenceResponse>> call, Response<ArrayList<SequenceResponse>> response) {

                    try {
                        if (response.code() == 200) {
                            UiHelper.dismissProgress(CreateCallActivity.this);

                            // As with event types, a null body throws here and is reported by the
                            // catch below.
                            sequences = new ArrayList<>();
                            sequences.addAll(response.body());

                            // Binding adds the placeholder to this new list, so each successful
                            // response produces exactly one placeholder entry.
                            bindSequenceSpinner();

                        } else {
                            if (response.code() == 404) {
                                UiHelper.dismissProgress(CreateCallActivity.this);
                                UiHelper.showToast(CreateCallActivity.this, getString(StringIds.notFound));

                            } else {
                                UiHelper.dismissProgress(CreateCallActivity.this);
                                UiHelper.showToast(CreateCallActivity.this, getString(StringIds.requestFailed));
                            }
                        }
                    } catch (Exception e) {
                        UiHelper.dismissProgress(CreateCallActivity.this);
                        UiHelper.showToast(CreateCallActivity.this, getString(StringIds.requestFailed));
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<SequenceResponse>> call, Throwable t) {
                    UiHelper.dismissProgress(CreateCallActivity.this);
                    DiagLog.logFailureWithCause("NET", "none", "request failed in CreateCallActivity", t);
                    UiHelper.showToast(CreateCallActivity.this, getString(StringIds.requestFailed));
                }
            });

        } else {
            UiHelper.showToast(this, getString(StringIds.noNetwork));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LayoutIds.createCall);
        // The lists are created before setupViews so that each bind method always has a list, even
        // before a response arrives.
        applyTopInsetPadding(binding.snackLayout);

        binding.customToolBar.titleText.setText("CREATE CALL");
        eventTypes = new ArrayList<>();
        sequences = new ArrayList<>();
        setupToolbar(binding.customToolBar.toolbar);
        // Injection must come before setupViews, because setupViews calls fetchEventTypes, which
        // uses service straight away.
        NotifyMeApp.getAppComponent().inject(this);

        setupViews();
    }

}
