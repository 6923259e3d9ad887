/*
 * Collects a third-party incident report and submits it as a log-only or escalated event. The form
 * holds a machine id, a member id and a name, which two lookups fill from each other, plus
 * optional nonmember and reporting-person details returned as JSON by two other screens. It also
 * holds a comment and behaviours added one per type through a dialog with two linked spinners.
 * Behaviour types load once in onCreate, and picking a type loads its behaviours into the second
 * spinner. Both submit buttons check connectivity, run validateForm and call submitEvent.
 */
package com.evlaren.notifyme.ui.IncidentRegister;

import app.alert.DiagLog;
import app.alert.UiHelper;
import app.binding.ButtonFormBaseBinding;
import app.resources.IdIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.sync.NetworkStateReceiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlaren.notifyme.ui.base.BaseActivity;

import com.google.gson.Gson;
import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.Behaviour;
import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.NonmemberInfo;
import com.evlaren.notifyme.models.request.RequestSubmitThirdPartyEvent.MemberInfo;
import com.evlaren.notifyme.models.request.RequestSubmitThirdPartyEvent.PersonInfo;
import com.evlaren.notifyme.models.request.RequestSubmitThirdPartyEvent.RequestSubmitThirdPartyEvent;
import com.evlaren.notifyme.models.response.BehaviourItem;
import com.evlaren.notifyme.models.response.BehaviourType;
import com.evlaren.notifyme.models.response.ComplianceBehaviours;
import com.evlaren.notifyme.models.response.GetMachineLookUpResponse;
import com.evlaren.notifyme.models.response.GetMemberLookUpResponse;
import com.evlaren.notifyme.models.response.SubmitThirdPartyResponse;
import com.evlaren.notifyme.ui.personData.PersonDataActivity;
import com.evlaren.notifyme.ui.personData.ReportingPersonDataActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.prefs.AppPreferences;



/**
 * Screen for reporting incidents about 3rd parties.
 * Supports both nonmember info and person info, plus behaviour logging.
 */
public class ThirdPartyActivity extends BaseActivity {
    /**
     * Injected in onCreate before any request; every network call on this screen goes through it.
     */
    @Inject
    NotifyMeService service;
    ButtonFormBaseBinding binding;
    /**
     * Written into the member id field when nonmember info comes back.
     */
    private final String emptyText = "";

    // person that was refered in reporting person data screen
    private PersonInfo personInfo = null;

    // result launcher for nonmember info
    private ActivityResultLauncher nonmemberLauncher;

    // result launcher for person info
    private ActivityResultLauncher personLauncher;
    private BehaviourAdapter behaviourAdapter;

    List reservedList = Collections.emptyList();
    /**
     * Replaced by loadBehaviourTypes only when the server returns a non-empty list; until then the
     * type spinner offers only its placeholder.
     */
    List<BehaviourType> behaviourTypes = Collections.emptyList();
    /**
     * Behaviours of the last type whose load returned a non-empty list; the behaviour spinner
     * reads them by index.
     */
    List<ComplianceBehaviours.ComplianceBehaviour> behaviours = Collections.emptyList();
    /**
     * Behaviours added so far; this list and the map below are passed to the BehaviourAdapter in
     * setupViews, and addBehaviour appends to both.
     */
    List<BehaviourItem> addedBehaviours = new ArrayList<>();
    /**
     * Current picks in the add-behaviour dialog; addBehaviour refuses to add unless both are
     * non-null.
     */
    private BehaviourType selectedBehaviourType = null;
    /**
     * Maps type name to behaviour name; addBehaviour checks its keys to allow at most one
     * behaviour per type.
     */
    Map<String, String> addedBehaviourMap = new HashMap<>();
    private ComplianceBehaviours.ComplianceBehaviour selectedBehaviour = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotifyMeApp.getInstance().getAppComponent().inject(this);
        // The binding must exist before setupViews attaches listeners to its views.
        binding = DataBindingUtil.setContentView(this, LayoutIds.button_form_base);
        setupViews();

        // Both launchers are registered here because the activity result API requires registration
        // before the activity is started; each one routes its result to a callback that parses the
        // returned JSON.
        nonmemberLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onNonmemberResult(result)
        );
        personLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onPersonInfoResult(result)
        );

        // Offline, the screen still opens but behaviour types are not requested, and onCreate is
        // the only caller of loadBehaviourTypes.
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.str_msg_error_noInternetConnection));
        } else {
            // Either callback of loadBehaviourTypes dismisses this progress indicator.
            UiHelper.showProgress(this);
            loadBehaviourTypes();
        }
    }

    /**
     * Rebuilds the behaviour spinner from the current behaviours list with a placeholder at index
     * 0, so spinner position n maps to behaviours.get(n - 1).
     */
    private void populateBehaviourSpinner(Spinner behaviourSpinner) {
        List<String> spinnerItems = new ArrayList<>();
        spinnerItems.add("Select Behaviour");
        for (ComplianceBehaviours.ComplianceBehaviour behaviour : behaviours) {
            spinnerItems.add(behaviour.getSName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        behaviourSpinner.setAdapter(adapter);

        // Starts on the placeholder; the listener ignores position 0, so this selection does not
        // change selectedBehaviour.
        behaviourSpinner.setSelection(0, false);

        behaviourSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {   //"Select Behaviour"
                    return;
                }
                // Example: with three behaviours the spinner has four rows; choosing row 2 gives
                // pos 1 and behaviours.get(1). The bounds check drops positions past the end of
                // the list.
                int pos = position - 1;
                if (pos >= behaviours.size())
                    return;

                selectedBehaviour = behaviours.get(pos);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
    }

    /**
     * Uses the same placeholder offset as populateBehaviourSpinner, over behaviourTypes. A real
     * choice records the type, clears the chosen behaviour and, when online, loads that type's
     * behaviours into the dialog's behaviour spinner passed in as refToBehaviourSpinner.
     */
    private void populateBehaviourTypeSpinner(Spinner behaviourTypeSpinner, Spinner refToBehaviourSpinner) {
        List<String> spinnerItems = new ArrayList<>();
        spinnerItems.add("Select Behaviour Types");
        for (BehaviourType type : behaviourTypes) {
            spinnerItems.add(type.getTypeName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        behaviourTypeSpinner.setAdapter(adapter);

        behaviourTypeSpinner.setSelection(0, false);

        behaviourTypeSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {   //"Select Behaviour Types"
                    return;
                }
                int pos = position - 1;
                if (pos >= behaviourTypes.size())
                    return;

                BehaviourType type = behaviourTypes.get(pos);
                int typeId = type.getCompBehaviourTypeID();
                selectedBehaviourType = type;
                selectedBehaviour = null; // the behaviour of another type no longer applies
                // Both callbacks of loadBehavioursForType dismiss this progress. When offline, the
                // behaviour spinner keeps its rows while selectedBehaviour is already null, so
                // addBehaviour refuses until a behaviour is picked again.
                if (NetworkStateReceiver.isOnline()) {
                    UiHelper.showProgress(ThirdPartyActivity.this);
                    loadBehavioursForType(typeId, refToBehaviourSpinner);
                } else {
                    UiHelper.showToast(ThirdPartyActivity.this,
                            getString(StringIds.str_msg_error_noInternetConnection));
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sends a machine id to the member lookup and copies the returned member name and id into the
     * form. onMachineLookupClicked calls it with the machine id field's text.
     */
    private void lookupMember(String machineId) {
        UiHelper.hideKeyboard(this);
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(ThirdPartyActivity.this, getString(StringIds.str_msg_error_noInternetConnection));
            return;
        }
        UiHelper.showProgress(this);

        service.getMemberLookUp(machineId)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A network failure only removes the progress indicator; no message is
                        // shown.
                        UiHelper.dismissProgress(ThirdPartyActivity.this);
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResponse(Call call, Response response) {
                        UiHelper.dismissProgress(ThirdPartyActivity.this);
                        try {
                            if (response.isSuccessful()) {
                                GetMemberLookUpResponse memberData = (GetMemberLookUpResponse) response.body();
                                // Success requires a body whose status is an empty string. A
                                // non-empty status is shown as the toast text, and a missing body
                                // shows the generic error.
                                if (memberData == null || memberData.getStatus() == null || !memberData.getStatus().isEmpty()) {
                                    UiHelper.showToast(ThirdPartyActivity.this, memberData == null ? getString(StringIds.str_msg_error_somethingWentWrong) : memberData.getStatus());
                                    return;
                                }
                                // Fields are overwritten only with non-empty values, so a blank
                                // value from the server leaves the user's input in place; an
                                // exception here is caught below and shown as the generic error.
                                if (!memberData.getMemberName().isEmpty()) {
                                    binding.memberNameInput.setText(memberData.getMemberName());
                                }
                                if (!memberData.getMemberId().isEmpty()) {
                                    binding.memberIdInput.setText(memberData.getMemberId());
                                }
                            } else {
                                // A non-2xx response shows its HTTP status code through the
                                // formatted error string.
                                UiHelper.showToast(ThirdPartyActivity.this, getString(StringIds.str_msg_error_requestFailed_errorCode, String.valueOf(response.code())));
                            }
                        } catch (Exception e) {
                            UiHelper.dismissProgress(ThirdPartyActivity.this);
                            UiHelper.showToast(ThirdPartyActivity.this, getString(StringIds.str_msg_error_somethingWentWrong));
                        }
                    }
                });
    }

    /**
     * Works like lookupMember but keyed by member id: it fills the member name and machine id from
     * the machine lookup, with the same status rule and the same silent network failure.
     */
    private void lookupMachine(String memberId) {
        UiHelper.hideKeyboard(this);
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(ThirdPartyActivity.this, getString(StringIds.str_msg_error_noInternetConnection));
            return;
        }
        UiHelper.showProgress(this);

        service.getMachineLookUp(memberId)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        UiHelper.dismissProgress(ThirdPartyActivity.this);
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResponse(Call call, Response response) {
                        UiHelper.dismissProgress(ThirdPartyActivity.this);
                        try {
                            if (response.isSuccessful()) {
                                GetMachineLookUpResponse machineData = (GetMachineLookUpResponse) response.body();
                                if (machineData == null || machineData.getStatus() == null || !machineData.getStatus().isEmpty()) {
                                    UiHelper.showToast(ThirdPartyActivity.this, machineData == null ? getString(StringIds.str_msg_error_somethingWentWrong) : machineData.getStatus());
                                    return;
                                }
                                if (!machineData.getMemberName().isEmpty()) {
                                    binding.memberNameInput.setText(machineData.getMemberName());
                                }
                                if (!machineData.getMachineId().isEmpty()) {
                                    binding.machineIdInput.setText(machineData.getMachineId());
                                }
                            } else {
                                UiHelper.showToast(ThirdPartyActivity.this, getString(StringIds.str_msg_error_requestFailed_errorCode, String.valueOf(response.code())));
                            }
                        } catch (Exception e) {
                            UiHelper.dismissProgress(ThirdPartyActivity.this);
                            UiHelper.showToast(ThirdPartyActivity.this, getString(StringIds.str_msg_error_somethingWentWrong));
                        }
                    }
                });
    }

    /**
     * Turns the dialog's chosen type and behaviour into one BehaviourItem and closes the dialog; a
     * missing pick or an already-used type leaves the dialog open.
     */
    private void addBehaviour(Dialog dialog, View view) {
        if (selectedBehaviourType == null || selectedBehaviour == null) {
            showMessage(this, "Please select both Behaviour Type and Behaviour", false);
            return;
        }
        // Duplicates are found by type name, so a second behaviour of a type already listed is
        // rejected even if the behaviour differs.
        if (addedBehaviourMap.containsKey(selectedBehaviourType.getTypeName())) { //do not allow duplicates
            Toast.makeText(this, "This behaviour type is already added", Toast.LENGTH_SHORT).show();
            return;
        }

        BehaviourItem item = new BehaviourItem(
                selectedBehaviourType.getCompBehaviourTypeID(), selectedBehaviourType.getTypeName(),
                selectedBehaviour.getCompBehaviourID(), selectedBehaviour.getSName()
        );
        // The list and the map are updated together. notifyItemInserted at size - 1 reports the
        // appended row; with two items present the new one is at index 2.
        addedBehaviours.add(item);
        addedBehaviourMap.put(item.getType(), item.getBehaviour());

        behaviourAdapter.notifyItemInserted(addedBehaviours.size() - 1);

        dialog.dismiss();
    }

    /**
     * Builds a full-width, centred dialog with a transparent background and the dialog animation,
     * wires the add button, shows the dialog and then fills both spinners. The behaviour spinner
     * first lists the last loaded behaviours and is refilled once a type is picked.
     */
    private void showAddBehaviourDialog(View view) {
        // prepare the dialog
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.add_tags_dialog_layout);

        // set dialog window parameters
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);   // width, height
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    // transparent background
            window.setGravity(Gravity.CENTER);    // center dialog on screen
            window.getAttributes().windowAnimations = StyleIds.DialogAnimation;
        }

        Button btnAdd = dialog.findViewById(IdIds.buttonAdd);
        Spinner behaviourTypeSpinner = dialog.findViewById(IdIds.behaviouTypeSpinner);
        Spinner behaviourSpinner = dialog.findViewById(IdIds.behaviorSpinner);
        // The lambda captures this dialog so addBehaviour can dismiss it after a successful add.
        btnAdd.setOnClickListener(v -> addBehaviour(dialog, v));

        // show the dialog
        dialog.show();

        // Populate the behaviour type spinner
        populateBehaviourTypeSpinner(behaviourTypeSpinner, behaviourSpinner);

        //Populate the behaviour spinner
        populateBehaviourSpinner(behaviourSpinner);
    }

    /*
     * click event for back button
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /*
     * click event for patron history request
     */
    private void onPatronHistoryClicked(View view) {
        // The history screen needs a machine id; the text is passed untrimmed as the machineId
        // extra that PatronHistoryActivity reads.
        if (binding.machineIdInput.getText().toString().isEmpty()) {
            UiHelper.showToast(ThirdPartyActivity.this,
                    "Please enter Machine Id.");
            return;
        }

        Intent startIntent = new Intent(this, PatronHistoryActivity.class);
        startIntent.putExtra("machineId", binding.machineIdInput.getText().toString());
        startActivity(startIntent);
    }

    /*
     * click event for member lookup
     */
    private void onMachineLookupClicked(View view) {
        // Requires a machine id and passes it to lookupMember, which fills the member name and
        // member id.
        if (binding.machineIdInput.getText().toString().isEmpty()) {
            UiHelper.showToast(ThirdPartyActivity.this,
                    "Please enter Machine Id.");
            return;
        }
        lookupMember(binding.machineIdInput.getText().toString());
    }

    /*
     * click event for machine lookup
     */
    private void onMemberLookupClicked(View view) {
        // Requires a member id and passes it to lookupMachine, which fills the member name and
        // machine id.
        if (binding.memberIdInput.getText().toString().isEmpty()) {
            UiHelper.showToast(ThirdPartyActivity.this,
                    "Please enter Member Id.");
            return;
        }
        lookupMachine(binding.memberIdInput.getText().toString());
    }

    /*
     * click event for log only button
     */
    private void onLogOnlyClicked(View view) {
        // Connectivity is checked first, so when offline the form is not validated and no
        // missing-field message appears.
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.str_msg_error_noInternetConnection));
            return;
        }
        // The two submit handlers differ only in the nature string: "LogOnly" here and "Escalate"
        // for the primary button.
        if (validateForm())
            submitEvent("LogOnly");
    }

    /*
     * click event for escalate button
     */
    private void onEscalateClicked(View view) {
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.str_msg_error_noInternetConnection));
            return;
        }
        if (validateForm())
            submitEvent("Escalate");
    }

    /*
     * click event for nonmember info
     */
    private void onNonmemberInfoClicked(View view) {
        // Any nonmember details already held go out as the nonmemberInfo extra; the result comes
        // back through nonmemberLauncher to onNonmemberResult.
        Intent startIntent = new Intent(this, PersonDataActivity.class);
        if (nonmemberInfo != null) {
            startIntent.putExtra("nonmemberInfo", nonmemberInfo);
        }
        nonmemberLauncher.launch(startIntent);
    }

    /*
     * click event for person info
     */
    private void onPersonInfoClicked(View view) {
        // Any reporting-person details already held go out as the personInfo extra; the result
        // comes back to onPersonInfoResult.
        Intent startIntent = new Intent(this, ReportingPersonDataActivity.class);
        if (personInfo != null) {
            startIntent.putExtra("personInfo", personInfo);
        }
        personLauncher.launch(startIntent);
    }

    /**
     * onNonmemberResult sets nonmemberInfo, and submitEvent clears it when a member id is typed;
     * submitEvent also rebuilds memberInfo from the member fields.
     */
    private NonmemberInfo nonmemberInfo = null;
    private MemberInfo memberInfo = null;

    /*
     * callback method for nonmember result
     * @param result - result from activity
     */
    private void onNonmemberResult(ActivityResult result) {
        // A cancelled result or one without data leaves the current nonmember info unchanged.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            String nonmemberInfoJson = data.getStringExtra("nonmember_info_json");
            Gson gson = new Gson();
            NonmemberInfo receivedInfo = gson.fromJson(nonmemberInfoJson, NonmemberInfo.class);

            // Fields parsed from the nonmember_info_json extra are copied into a new
            // NonmemberInfo, which is kept and later sent.
            nonmemberInfo = new NonmemberInfo(
                    receivedInfo.getFirstName(),
                    receivedInfo.getLastName(),
                    receivedInfo.getAddress1(),
                    receivedInfo.getAddress2(),
                    receivedInfo.getPostCode(),
                    receivedInfo.getState(),
                    receivedInfo.getCountry(),
                    receivedInfo.getContactNo(),
                    receivedInfo.getOtherInfo(),
                    receivedInfo.isUnknown()
            );

            // The member id is blanked because submitEvent gives a non-empty member id priority
            // and would drop the nonmember info. The name field then shows either the unknown hint
            // or first and last name joined by a space.
            binding.memberIdInput.setText(emptyText);
            binding.memberIdInput.setHint(getString(StringIds.str_label_Member_Id));
            binding.memberIdInput.clearFocus();
            binding.memberNameInput.setText(
                    nonmemberInfo.isUnknown() ? getString(StringIds.str_hint_unknown) : (nonmemberInfo.getFirstName() + " " + nonmemberInfo.getLastName())
            );
        }
    }

    /*
     * callback method for person info result
     * @param result - result from activity
     */
    private void onPersonInfoResult(ActivityResult result) {
        // Follows the same flow for the reporting person, parsed from the reporting_info_json
        // extra; unlike the nonmember result it leaves the member fields alone.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            String reportingPersonInfoJson = data.getStringExtra("reporting_info_json");
            Gson gson = new Gson();
            PersonInfo asPerson = gson.fromJson(reportingPersonInfoJson, PersonInfo.class);

            personInfo = new PersonInfo(
                    asPerson.getFirstName(),
                    asPerson.getLastName(),
                    asPerson.getAddress1(),
                    asPerson.getAddress2(),
                    asPerson.getPostCode(),
                    asPerson.getState(),
                    asPerson.getCountry(),
                    asPerson.getContactNo(),
                    asPerson.getOtherInfo(),
                    asPerson.isUnknown()
            );

            // Shows the literal text Unknown for an unknown person and "first last" otherwise.
            binding.reportingPersonInput.setText(
                    personInfo.isUnknown() ? "Unknown" : (personInfo.getFirstName() + " " + personInfo.getLastName())
            );
        }
    }

    /*
     * submit third party event to server
     * @param nature - nature of the event (LogOnly or Escalate)
     */
    private void submitEvent(String nature) {
        // The submitter id is read from an int preference; when the key is absent the default 0 is
        // sent as "0".
        String submittedBy = String.valueOf(AppPreferences.getInstance(this).getInt("usersAvaillUpdateID", 0));
        // Decides which identity is sent: a typed member id wins and drops any nonmember info, and
        // otherwise held nonmember info is sent with memberInfo cleared.
        if (!binding.memberIdInput.getText().toString().trim().isEmpty()) {
            memberInfo = new MemberInfo(binding.memberIdInput.getText().toString().trim(),
                    binding.memberNameInput.getText().toString().trim());
            nonmemberInfo = null; //member info filled, so include only this.
        }

        if (nonmemberInfo != null) {
            memberInfo = null; //nonmember info filled, so include only this.
        }

        // The local list shadows the field of the same name. Each item's ids are sent as strings,
        // e.g. type 4 with behaviour 17 becomes Behaviour("4", "17").
        List<BehaviourItem> addedBehaviours = behaviourAdapter.getItems();
        List<Behaviour> addedBehaviourList = new ArrayList<>();
        for (BehaviourItem item : addedBehaviours) {
            addedBehaviourList.add(new Behaviour(String.valueOf(item.getTypeId()), String.valueOf(item.getBehaviourId())));
        }

        // Machine id and comment are trimmed; personInfo is null when no reporting person has been
        // returned.
        RequestSubmitThirdPartyEvent thirdPartyEvent = new RequestSubmitThirdPartyEvent(
                memberInfo,
                nonmemberInfo,
                personInfo,
                binding.machineIdInput.getText().toString().trim(),
                nature,
                submittedBy,
                binding.commentInput.getText().toString().trim(),
                addedBehaviourList
        );

        UiHelper.showProgress(this);

        service.submitThirdPartyEvent(thirdPartyEvent)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        UiHelper.dismissProgress(ThirdPartyActivity.this);
                        DiagLog.error("NET", "none", "request failed in "
                                + "ThirdPartyActivity", t);
                        UiHelper.showToast(ThirdPartyActivity.this
                                , getString(StringIds.str_msg_error_requestFailed));
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResponse(Call call, Response response) {
                        UiHelper.dismissProgress(ThirdPartyActivity.this);
                        final SubmitThirdPartyResponse data =
                                (SubmitThirdPartyResponse) response.body();
                        // The server error text is extracted before the status check so the log
                        // line records it for every response; a null or blank error becomes an
                        // empty string.
                        final String server_serror = data != null && data.getSerror() != null
                                ? data.getSerror().trim() : "";
                        DiagLog.info("COMPLIANCE_SUBMIT", "none", "none",
                                "third party http=" + response.code()
                                        + " serror=" + (server_serror.isEmpty()
                                        ? "none" : "'" + server_serror + "'"));
                        try {
                            // An HTTP failure is reported with its status code, and the method
                            // returns before the body is examined.
                            if (!response.isSuccessful()) {
                                DiagLog.warn("COMPLIANCE_SUBMIT", "none",
                                        "third party event rejected, http " + response.code());
                                UiHelper.showToast(ThirdPartyActivity.this,
                                        getString(StringIds.str_msg_error_requestFailed_errorCode, String.valueOf(response.code())));
                                return;
                            }
                            if (data != null) {
                                // An empty error text means success: the success message is shown
                                // and the screen closes through onBackPressed; any other text is
                                // shown as the toast.
                                if (server_serror.isEmpty()) {
                                    ThirdPartyActivity.this.showMessage(ThirdPartyActivity.this,
                                            getString(
                                            StringIds.str_third_party_submit_Success), false);
                                    ThirdPartyActivity.this.onBackPressed();
                                } else {
                                    DiagLog.warn("COMPLIANCE_SUBMIT", "none",
                                            "third party event refused by the server: "
                                                    + server_serror);
                                    UiHelper.showToast(ThirdPartyActivity.this, server_serror);
                                }
                            } else {
                                DiagLog.warn("COMPLIANCE_SUBMIT", "none",
                                        "third party event: empty response body");
                                UiHelper.showToast(ThirdPartyActivity.this,
                                        getString(
                                                StringIds.str_msg_error_somethingWentWrong));
                            }

                        } catch (Exception e) {
                            DiagLog.error("COMPLIANCE_SUBMIT", "none",
                                    "could not handle the third party event response", e);
                            UiHelper.showToast(ThirdPartyActivity.this,
                                    getString(
                                            StringIds.str_msg_error_somethingWentWrong));
                        } finally {
                            // Dismisses progress again on every path through the try, including
                            // the early return and a caught exception.
                            UiHelper.dismissProgress(ThirdPartyActivity.this);
                        }
                    }
                });
    }

    @SuppressWarnings("unchecked")
    public void loadBehaviourTypes() {
        // Loads the behaviour types for the whole screen; either callback dismisses the progress
        // shown in onCreate.
        service.getComplianceBehaviourTypes()
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        UiHelper.dismissProgress(ThirdPartyActivity.this);
                        UiHelper.showToast(ThirdPartyActivity.this,
                                "Server not available at this moment.");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        UiHelper.dismissProgress(ThirdPartyActivity.this);
                        if (!response.isSuccessful()) {
                            UiHelper.showToast(ThirdPartyActivity.this,
                                    "Server not available at this moment.");
                            return;
                        }

                        List<BehaviourType> data = (List<BehaviourType>) response.body();
                        if (data == null) {
                            UiHelper.showToast(ThirdPartyActivity.this,
                                    "Something went wrong, please try again.");
                            return;
                        }

                        // An empty list is reported but not stored, so behaviourTypes keeps its
                        // earlier value.
                        if (!data.isEmpty()) {
                            behaviourTypes = data;
                        } else {
                            UiHelper.showToast(ThirdPartyActivity.this,
                                    "Behaviour type's not available");
                        }
                    }
                });
    }

    @SuppressWarnings("unchecked")
    public void loadBehavioursForType(int typeId, Spinner refToBehaviourSpinner) {
        // Fetches the behaviours of one type; when there are any, it stores them and refills the
        // given spinner, which puts it back on its placeholder.
        service.getComplianceBehavioursType(typeId)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        UiHelper.dismissProgress(ThirdPartyActivity.this);
                        UiHelper.showToast(ThirdPartyActivity.this, "Request failed. Please try again later.");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        UiHelper.dismissProgress(ThirdPartyActivity.this);
                        if (!response.isSuccessful()) {
                            UiHelper.showToast(ThirdPartyActivity.this,
                                    "Server error. Please try again later.");
                            return;
                        }

                        List<ComplianceBehaviours.ComplianceBehaviour> data =
                                (List<ComplianceBehaviours.ComplianceBehaviour>) response.body();
                        if (data == null) {
                            UiHelper.showToast(ThirdPartyActivity.this,
                                    "No data found.");
                            return;
                        }

                        // A null or empty result leaves behaviours and the spinner unchanged, so
                        // the spinner can still list another type's behaviours while
                        // selectedBehaviour is null.
                        if (!data.isEmpty()) {
                            behaviours = data;
                            populateBehaviourSpinner(refToBehaviourSpinner);
                        } else {
                            UiHelper.showToast(ThirdPartyActivity.this,
                                    "Behaviour's not available for this selection.");
                        }
                    }
                });
    }

    /*
     * set up the behaviour list and the click listeners
     */
    void setupViews() {
        // The adapter must exist before the dialog adds an item or a submit reads its items.
        behaviourAdapter = new BehaviourAdapter(this, addedBehaviours, addedBehaviourMap);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerList.setAdapter(behaviourAdapter);

        // Each control has one handler; secondaryButton logs only and primaryButton escalates.
        binding.backIcon.setOnClickListener(this::onBackClicked);
        binding.patronHistoryIcon.setOnClickListener(this::onPatronHistoryClicked);
        binding.machineIdLookUpIcon.setOnClickListener(this::onMachineLookupClicked);
        binding.memberIdLookUpIcon.setOnClickListener(this::onMemberLookupClicked);
        binding.secondaryButton.setOnClickListener(this::onLogOnlyClicked);
        binding.primaryButton.setOnClickListener(this::onEscalateClicked);
        binding.nonmemberInfoIcon.setOnClickListener(this::onNonmemberInfoClicked);
        binding.reportingPersonIcon.setOnClickListener(this::onPersonInfoClicked);

        binding.addBehaviourText.setOnClickListener(this::showAddBehaviourDialog);
    }

    /*
     * validate the form to ensure required fields are filled
     * @return - true if valid, false otherwise
     */
    public boolean validateForm() {
        // Both checks pass when nonmember info is held. Without it, a machine id and a member id
        // are both required, and either one empty gives the same message.
        if (binding.machineIdInput.getText().toString().isEmpty() && (nonmemberInfo == null)) {
            showMessage(this, "Please enter member info", false);
            return false;
        }
        if (binding.memberIdInput.getText().toString().isEmpty() && (nonmemberInfo == null)) {
            showMessage(this, "Please enter member info", false);
            return false;
        }

        // At least one behaviour must be added, whichever identity is used.
        if (behaviourAdapter.getItems().isEmpty()) {
            showMessage(this, "Select Behaviour.", false);
            return false;
        }
        return true;
    }
}
