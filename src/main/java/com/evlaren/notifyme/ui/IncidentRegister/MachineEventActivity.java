/*
 * Collects a machine event report and posts it to the server. On start it injects the service,
 * binds the form and, when online, fetches the behaviour types for the add-behaviour dialog.
 * Choosing a type in that dialog fetches the type's behaviours, and adding a pair appends it to
 * the list shown by the recycler adapter. The person comes either from the id fields, which two
 * lookup calls can fill, or from a non-member record returned by the person data screen, and
 * submitEvent sends at most one of the two. Both submit buttons share validateInputs and
 * submitEvent and differ only in the action string they send.
 */
package com.evlaren.notifyme.ui.IncidentRegister;

import app.alert.EventLogger;
import app.alert.UiHelper;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.Behaviour;
import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.MemberInfo;
import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.NonmemberInfo;
import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.RequestSubmitMachineEvent;
import com.evlaren.notifyme.models.response.BehaviourItem;
import com.evlaren.notifyme.models.response.BehaviourType;
import com.evlaren.notifyme.models.response.ComplianceBehaviours;
import com.evlaren.notifyme.models.response.GetMachineLookUpResponse;
import com.evlaren.notifyme.models.response.GetMemberLookUpResponse;
import com.evlaren.notifyme.models.response.SubmitMachineEventResponse;
import com.evlaren.notifyme.ui.personData.PersonDataActivity;

import app.binding.FormFieldsBinding;
import app.resources.IdIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.sync.NetworkStateReceiver;

import com.evlaren.notifyme.ui.base.BaseActivity;

import androidx.activity.result.contract.ActivityResultContracts;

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


public class MachineEventActivity extends BaseActivity {
    private final String logTag = "MachineEventActivity";
    /**
     * Filled by the inject call in onCreate, so every network method depends on that call having
     * run first.
     */
    @Inject
    NotifyMeService notifyMeService;
    FormFieldsBinding binding;
    /**
     * Behaviour types from the first fetch. It stays an empty list if that fetch fails or returns
     * nothing, and the type spinner then shows only its placeholder.
     */
    List<BehaviourType> behaviourTypes=Collections.emptyList();
    /**
     * Behaviours of the most recently fetched type. Only a non-empty reply replaces it, so after
     * an empty or failed fetch it still holds the previous type's entries.
     */
    List<ComplianceBehaviours.ComplianceBehaviour> complianceBehaviours=Collections.emptyList();
    /**
     * Pairs added through the dialog, in order. Each add appends here and then notifies the
     * adapter of the new last position.
     */
    List<BehaviourItem> addedBehaviours=new ArrayList<>();
    /**
     * Maps each added type name to its behaviour name. Its keys block a second behaviour of a type
     * already added, and it is updated in the same step as addedBehaviours.
     */
    Map<String, String> addedBehaviourMap = new HashMap<>();
    private BehaviourAdapter behaviourAdapter;
    /**
     * Empty until a radio button is checked, and validateInputs refuses to submit while it is
     * empty.
     */
    private String assessmentType="";
    private ActivityResultLauncher<Intent> personDataLauncher;
    /**
     * Set from the person data result and cleared by submitEvent once a member id is typed. While
     * it is non-null, validateInputs skips both id checks.
     */
    private NonmemberInfo nonmemberInfo=null;
    private MemberInfo memberInfo=null;
    /**
     * These hold the dialog's current picks. As activity fields they keep their values after the
     * dialog closes, and choosing a new type resets the behaviour to null.
     */
    private BehaviourType selectedBehaviourType = null;
    private ComplianceBehaviours.ComplianceBehaviour selectedBehaviour = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setupViews and before any fetch, because the click handlers and
        // loadComplianceBehaviourTypes both use notifyMeService.
        NotifyMeApp.getInstance().getAppComponent().inject(this);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityMachineEvent);
        setupViews(binding);
        // Either callback of loadComplianceBehaviourTypes dismisses the progress shown here.
        // Offline, no fetch is made and behaviourTypes stays empty.
        if (NetworkStateReceiver.isOnline()) {
            UiHelper.showProgress(this);
            loadComplianceBehaviourTypes();
        } else {
            UiHelper.showToast(this, getString(StringIds.errorNoNetwork));
        }
        // The Activity Result API requires registration before the activity is started, so this
        // happens in onCreate. Results are handled by onNonmemberInfoResult.
        personDataLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onNonmemberInfoResult);

    }

    void setupViews(FormFieldsBinding binding) {

        // The adapter receives the list and map that the add dialog later fills.
        behaviourAdapter = new BehaviourAdapter(this,addedBehaviours, addedBehaviourMap);
        binding.itemList.setLayoutManager(new LinearLayoutManager(this));
        binding.itemList.setAdapter(behaviourAdapter);

        binding.backIcon.setOnClickListener(view -> onBackClicked(view));
        binding.machineIdLookUpIcon.setOnClickListener(view -> onMachineIdLookupClicked(binding, view));
        binding.patronHistoryIcon.setOnClickListener(view -> onPatronHistoryClicked(binding, view));
        binding.nonmemberInfoIcon.setOnClickListener(view -> onNonmemberClicked(view));
        binding.memberIdLookUpIcon.setOnClickListener(view -> onMemberIdLookupClicked(binding, view));
        binding.logOnlyButton.setOnClickListener(view -> onLogOnlyClicked(view));
        binding.escalateButton.setOnClickListener(view -> onEscalateClicked(view));
        // The group reports only changes, so assessmentType stays empty until the user picks an
        // option.
        binding.optionGroup.setOnCheckedChangeListener((group, checkedId) -> onAssessmentTypeChanged(group, checkedId));
        binding.addBehaviourText.setOnClickListener(view -> showBehaviourDialog(view));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * The machine id text is passed to lookUpMember, and its reply fills the member name and
     * member id fields. An empty field only shows a toast and makes no call.
     */
    private void onMachineIdLookupClicked(FormFieldsBinding binding, View view) {
        if (binding.machineIdInput.getText().toString().isEmpty()) {
            UiHelper.showToast(this, "Please enter Machine Id.");
        } else {
            lookUpMember(binding.machineIdInput.getText().toString());
        }
    }

    /**
     * The member id text goes to lookUpMachine, and its reply fills the member name and machine id
     * fields. An empty field only shows a toast.
     */
    private void onMemberIdLookupClicked(FormFieldsBinding binding, View view) {
        if (binding.memberIdInput.getText().toString().isEmpty()) {
            UiHelper.showToast(this, "Please enter Member Id.");
        } else {
            lookUpMachine(binding.memberIdInput.getText().toString());
        }
    }

    /**
     * Hides the keyboard and checks connectivity before showing progress and calling
     * getMemberLookUp with the given id. Offline, it shows a toast and makes no call.
     */
    private void lookUpMember(String machineId) {
        UiHelper.hideKeyboard(this);
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.errorNoNetwork));
            return;
        }
        UiHelper.showProgress(this);
        Call<GetMemberLookUpResponse> call = notifyMeService.getMemberLookUp(machineId);
        call.enqueue(new Callback<GetMemberLookUpResponse>() {
            @Override
            public void onResponse(Call<GetMemberLookUpResponse> call, Response<GetMemberLookUpResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        UiHelper.dismissProgress(MachineEventActivity.this);
                        GetMemberLookUpResponse data = response.body();
                        // A reply counts as a match when its status is non-null and empty. Each
                        // non-empty returned field then overwrites its input, and an empty field
                        // leaves the input as typed.
                        if (data != null && data.getStatus() != null && data.getStatus().isEmpty()) {
                            if (!data.getMemberName().isEmpty()) {
                                binding.memberNameInput.setText(data.getMemberName());
                            }
                            if (!data.getMemberId().isEmpty()) {
                                binding.memberIdInput.setText(data.getMemberId());
                            }
                        } else {
                            // A non-empty status is shown as the toast text. A null body also
                            // reaches this branch, where data.getStatus() throws and the catch
                            // below shows the generic error.
                            UiHelper.showToast(MachineEventActivity.this, data.getStatus());
                        }
                    } else {
                        UiHelper.dismissProgress(MachineEventActivity.this);
                        UiHelper.showToast(MachineEventActivity.this, getString(StringIds.errorServerRejected));
                    }
                } catch (Exception ignored) {
                    UiHelper.dismissProgress(MachineEventActivity.this);
                    UiHelper.showToast(MachineEventActivity.this, getString(StringIds.errorGeneric));
                }
            }

            // A transport failure only removes the progress indicator and shows no message.
            @Override
            public void onFailure(Call<GetMemberLookUpResponse> call, Throwable t) {
                UiHelper.dismissProgress(MachineEventActivity.this);
            }
        });
    }

    /**
     * Follows the same steps as lookUpMember but calls getMachineLookUp and writes the machine id
     * instead of the member id. The status rule and the error toasts are the same.
     */
    private void lookUpMachine(String memberId) {
        UiHelper.hideKeyboard(this);
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.errorNoNetwork));
            return;
        }
        UiHelper.showProgress(this);
        Call<GetMachineLookUpResponse> call = notifyMeService.getMachineLookUp(memberId);
        call.enqueue(new Callback<GetMachineLookUpResponse>() {
            @Override
            public void onResponse(Call<GetMachineLookUpResponse> call, Response<GetMachineLookUpResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        UiHelper.dismissProgress(MachineEventActivity.this);
                        GetMachineLookUpResponse data = response.body();
                        if (data != null && data.getStatus() != null && data.getStatus().isEmpty()) {
                            if (!data.getMemberName().isEmpty()) {
                                binding.memberNameInput.setText(data.getMemberName());
                            }
                            if (!data.getMachineId().isEmpty()) {
                                binding.machineIdInput.setText(data.getMachineId());
                            }
                        } else {
                            UiHelper.showToast(MachineEventActivity.this, data.getStatus());
                        }
                    } else {
                        UiHelper.dismissProgress(MachineEventActivity.this);
                        UiHelper.showToast(MachineEventActivity.this, getString(StringIds.errorServerRejected));
                    }
                } catch (Exception ignored) {
                    UiHelper.dismissProgress(MachineEventActivity.this);
                    UiHelper.showToast(MachineEventActivity.this, getString(StringIds.errorGeneric));
                }
            }

            @Override
            public void onFailure(Call<GetMachineLookUpResponse> call, Throwable t) {
                UiHelper.dismissProgress(MachineEventActivity.this);
            }
        });
    }

    /**
     * Opens the patron history screen with the typed machine id under the "machineId" extra. It
     * needs a non-empty machine id and makes no network call here.
     */
    private void onPatronHistoryClicked(FormFieldsBinding binding, View view) {
        if (binding.machineIdInput.getText().toString().isEmpty()) {
            UiHelper.showToast(this, "Please enter Machine Id.");
        } else {
            Intent intent = new Intent(MachineEventActivity.this, PatronHistoryActivity.class);
            intent.putExtra("machineId", binding.machineIdInput.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * A record returned earlier is sent back under "nonmemberInfo" so the person data screen
     * receives it. On first use no extra is set.
     */
    private void onNonmemberClicked(View view) {
        Intent personDataIntent = new Intent(MachineEventActivity.this, PersonDataActivity.class);
        if(nonmemberInfo!=null) {
            personDataIntent.putExtra("nonmemberInfo", nonmemberInfo);
        }
        personDataLauncher.launch(personDataIntent);
    }

    /**
     * Connectivity is checked before validation, so an offline tap shows only the network toast
     * even when the form is incomplete. This button sends "LogOnly" and the escalate button sends
     * "Escalate".
     */
    private void onLogOnlyClicked(View view) {
        if (NetworkStateReceiver.isOnline()) {
            if (validateInputs()) {
                submitEvent("LogOnly");
            }
        } else {
            UiHelper.showToast(this, getString(StringIds.errorNoNetwork));
        }

    }

    private void onEscalateClicked(View view) {
        if (NetworkStateReceiver.isOnline()) {
            if (validateInputs()) {
                submitEvent("Escalate"); //LogOnly / Escalate
            }
        } else {
            UiHelper.showToast(this, getString(StringIds.errorNoNetwork));
        }

    }

    /**
     * Every checked id other than radioVisual maps to "Verbal", so the group is read as a two-way
     * choice.
     */
    private void onAssessmentTypeChanged(RadioGroup group, int checkedId) {
        assessmentType = "Verbal";
        if (checkedId == IdIds.radioVisual) {
            assessmentType = "Visual";
        }
    }

    /**
     * Builds a new dialog on each tap. The add button checks the pair and appends it, and the
     * spinners are filled after show from the types and behaviours loaded at that moment.
     */
    private void showBehaviourDialog(View titleText) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialogAddBehaviour);
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog is full width and as tall as its content, with a transparent window
            // background so the layout's own background shows. It is centred and uses the dialog
            // animation style.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.getAttributes().windowAnimations = StyleIds.dialogAnimation;
        }

        // Find views from layout
        Button addBtn = dialog.findViewById(IdIds.buttonAdd);
        Spinner spinnerBehaviourType = dialog.findViewById(IdIds.spinnerBehaviourType);
        Spinner spinnerBehaviour = dialog.findViewById(IdIds.spinnerBehaviour);
        // Handle add button
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both picks must be set. Picking a type resets selectedBehaviour, so a behaviour
                // has to be chosen after its type.
                if (selectedBehaviourType == null || selectedBehaviour == null) {
                    showMessage(MachineEventActivity.this, "Please select both Behaviour Type and Behaviour",false);
                    return;
                }
                // Only one behaviour is allowed per type name. A type already in the map is
                // refused with a toast, and the dialog stays open.
                if (addedBehaviourMap.containsKey(selectedBehaviourType.getTypeName())) {
                    Toast.makeText(MachineEventActivity.this, "This behaviour type is already added", Toast.LENGTH_SHORT).show();
                    return;
                }

                BehaviourItem item = new BehaviourItem(
                        selectedBehaviourType.getCompBehaviourTypeID(),
                        selectedBehaviourType.getTypeName(),
                        selectedBehaviour.getCompBehaviourID(),
                        selectedBehaviour.getSName()
                );

                // The list and map are updated together so the map's keys stay in step with the
                // list's types. notifyItemInserted uses the new last index, so a third item is
                // reported at position 2.
                addedBehaviours.add(item);
                addedBehaviourMap.put(item.getType(), item.getBehaviour());
                behaviourAdapter.notifyItemInserted(addedBehaviours.size() - 1);

                dialog.dismiss(); // Close the dialog after adding
            }
        });
        // The behaviour spinner starts from complianceBehaviours as it stands, and a later type
        // choice refills it when that fetch returns entries.
        dialog.show();
        setupBehaviourTypeSpinner(spinnerBehaviourType, spinnerBehaviour);
        setupBehaviourSpinner(spinnerBehaviour);
    }

    private void onNonmemberInfoResult(ActivityResult result) {
        // Only an OK result that carries data is used, so cancelling the person screen leaves
        // nonmemberInfo and the form unchanged.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            // Get JSON string from result
            String json = result.getData().getStringExtra("nonmember_info_json");
            // The record arrives as JSON under "nonmember_info_json" and is parsed with Gson. It
            // is then copied field by field into a new NonmemberInfo.
            Gson gson = new Gson();
            // Afterwards the member id input is cleared, so submitEvent keeps this record instead
            // of building member info. The name field shows either the unknown-person text or the
            // first and last names joined by a space.
            NonmemberInfo nonmemberInfoFromIntent = gson.fromJson(json, NonmemberInfo.class);
            // Store it in activity's member variable for later use
            this.nonmemberInfo = new NonmemberInfo(
                    nonmemberInfoFromIntent.getFirstName(),
                    nonmemberInfoFromIntent.getLastName(),
                    nonmemberInfoFromIntent.getAddress1(),
                    nonmemberInfoFromIntent.getAddress2(),
                    nonmemberInfoFromIntent.getPostCode(),
                    nonmemberInfoFromIntent.getState(),
                    nonmemberInfoFromIntent.getCountry(),
                    nonmemberInfoFromIntent.getContactNo(),
                    nonmemberInfoFromIntent.getOtherInfo(),
                    nonmemberInfoFromIntent.isUnknown()
            );
            // Reset phone field first
            binding.memberIdInput.setText("");

            // Set the field back to its original hint
            binding.memberIdInput.setHint(getString(StringIds.hintMemberId));



            // Clear focus if needed
            binding.memberIdInput.clearFocus();

            // Display the name in the layout TextView
            binding.memberNameInput.setText(nonmemberInfo.isUnknown() ?
                getString(StringIds.unknownPersonName) :
                nonmemberInfo.getFirstName() + " " + nonmemberInfo.getLastName());

        }
    }
    /**
     * Decides which person to send. A typed member id builds memberInfo and drops nonmemberInfo;
     * otherwise a stored non-member record clears memberInfo; with neither, memberInfo keeps
     * whatever it held. Behaviours come from the adapter's getSelectedBehaviours, not directly
     * from addedBehaviours.
     */
    private void submitEvent(String actionRequest) {
        UiHelper.showProgress(this);
        // The stored int, or 0 when absent, is sent as text, so 57 becomes "57".
        String currentUserId = String.valueOf(AppPreferences.getInstance(this).getInt("usersAvaillUpdateID", 0));
        if (!binding.memberIdInput.getText().toString().trim().isEmpty()) {
            memberInfo = new MemberInfo(binding.memberIdInput.getText().toString().trim(), binding.memberNameInput.getText().toString().trim());
            nonmemberInfo = null;
        }
        if (nonmemberInfo != null) {
            memberInfo = null;
        }
        // Fetch selected behaviours from adapter
        List<BehaviourItem> selectedBehaviours = behaviourAdapter.getSelectedBehaviours();
        // Convert BehaviourItem list to API Behaviour list
        List<Behaviour> apiBehaviours = new ArrayList<>();
        // Each type id and behaviour id becomes a string for the request, so type 3 with behaviour
        // 12 becomes "3" and "12".
        for (BehaviourItem item : selectedBehaviours) {
            apiBehaviours.add(new Behaviour(
                    String.valueOf(item.getTypeId()),
                    String.valueOf(item.getBehaviourId())
            ));
        }
        // The machine id and comment are trimmed, and assessmentType and actionRequest are sent as
        // set. After the steps above, at most one of memberInfo and nonmemberInfo is non-null.
        RequestSubmitMachineEvent requestSubmitMachineEvent = new RequestSubmitMachineEvent(
                memberInfo,
                nonmemberInfo,
                apiBehaviours,
                binding.machineIdInput.getText().toString().trim(),
                assessmentType,
                actionRequest,
                currentUserId,
                binding.commentInput.getText().toString().trim()
        );
        Call<SubmitMachineEventResponse> call = notifyMeService.submitMachineEvent(requestSubmitMachineEvent);
        call.enqueue(new Callback<SubmitMachineEventResponse>() {
            @Override
            public void onResponse(Call<SubmitMachineEventResponse> call, Response<SubmitMachineEventResponse> response) {
                // One log line per response: http=<code> serror=<server message or none>.
                UiHelper.dismissProgress(MachineEventActivity.this);
                // The log line is written before any branch, so every HTTP reply produces one
                // pipeline line, such as "machine event http=200 serror=none". A null body or a
                // null serror counts as no server error.
                SubmitMachineEventResponse respData = response.body();
                String serverError = (respData != null && respData.getSerror() != null)
                        ? respData.getSerror().trim() : "";
                EventLogger.writePipelineLine("COMPLIANCE_SUBMIT", "none", "none",
                        "machine event http=" + response.code()
                                + " serror=" + (serverError.isEmpty() ? "none" : "'" + serverError + "'"));
                try {
                    // Success needs an HTTP 2xx, a body and a blank serror; the success message is
                    // then shown and onBackPressed leaves the screen. A non-blank serror is logged
                    // and shown as the toast text.
                    if (response.isSuccessful()) {
                        if (respData != null) {
                            if (serverError.isEmpty()) {
                                showMessage(MachineEventActivity.this, getString(StringIds.msgSubmitSuccess), false);
                                onBackPressed();
                            } else {
                                EventLogger.logFailure("COMPLIANCE_SUBMIT", "none",
                                        "machine event refused by the server: " + serverError);
                                UiHelper.showToast(MachineEventActivity.this, serverError);
                            }
                        } else {
                            EventLogger.logFailure("COMPLIANCE_SUBMIT", "none", "machine event: empty response body");
                            UiHelper.showToast(MachineEventActivity.this, getString(StringIds.errorGeneric));
                        }
                    } else {
                        EventLogger.logFailure("COMPLIANCE_SUBMIT", "none",
                                "machine event rejected, http " + response.code());
                        UiHelper.showToast(MachineEventActivity.this, getString(StringIds.errorServerRejected));
                    }
                } catch (Exception exception) {
                    EventLogger.logFailureWithCause("COMPLIANCE_SUBMIT", "none",
                            "could not handle the machine event response", exception);
                    UiHelper.showToast(MachineEventActivity.this, getString(StringIds.errorGeneric));
                } finally {
                    // Progress is dismissed at the top of onResponse and again here. The finally
                    // runs on every branch, including the catch.
                    UiHelper.dismissProgress(MachineEventActivity.this);
                }
            }

            // A transport failure is not written to EventLogger; only the toast reports it.
            @Override
            public void onFailure(Call<SubmitMachineEventResponse> call, Throwable t) {
                UiHelper.dismissProgress(MachineEventActivity.this);
                UiHelper.showToast(MachineEventActivity.this,"Server not available at this moment.");
            }
        });
    }

    /**
     * Called from onCreate after the progress is shown. A non-empty list replaces behaviourTypes,
     * while an empty or null body or an HTTP error keeps the old list and shows a toast. The type
     * spinner reads behaviourTypes only when the dialog opens, so a reply that arrives later is
     * first used by the next dialog.
     */
    public void loadComplianceBehaviourTypes() {
        Call<List<BehaviourType>> call = notifyMeService.getComplianceBehaviourTypes();
        call.enqueue(new Callback<List<BehaviourType>>() {
            @Override
            public void onResponse(Call<List<BehaviourType>> call, Response<List<BehaviourType>> response) {
                UiHelper.dismissProgress(MachineEventActivity.this);
                if (response.isSuccessful()) {
                    List<BehaviourType> result = response.body();
                    if (result != null) {
                        if (!result.isEmpty()) {
                            behaviourTypes = result;
                        } else {
                            UiHelper.showToast(MachineEventActivity.this, "Behaviour type's not available");
                        }
                    } else {
                        UiHelper.showToast(MachineEventActivity.this,"Something went wrong, please try again.");
                    }
                } else {
                    UiHelper.showToast(MachineEventActivity.this,"Server not available at this moment.");
                }
            }

            @Override
            public void onFailure(Call<List<BehaviourType>> call, Throwable t) {
                UiHelper.dismissProgress(MachineEventActivity.this);
                UiHelper.showToast(MachineEventActivity.this,"Server not available at this moment.");
            }
        });
    }
    /**
     * Fetches the behaviours of one type id. Only a non-empty reply replaces complianceBehaviours
     * and rebuilds the given spinner, so an empty, null or failed reply leaves the spinner's
     * previous entries in place. Both callbacks dismiss the progress shown by the type spinner.
     */
    public void loadComplianceBehaviours(int typeId, Spinner behaviourSpinner) {
        Call<List<ComplianceBehaviours.ComplianceBehaviour>> call = notifyMeService.getComplianceBehavioursType(typeId);
        call.enqueue(new Callback<List<ComplianceBehaviours.ComplianceBehaviour>>() {
            @Override
            public void onResponse(Call<List<ComplianceBehaviours.ComplianceBehaviour>> call, Response<List<ComplianceBehaviours.ComplianceBehaviour>> response) {
                UiHelper.dismissProgress(MachineEventActivity.this);
                if (response.isSuccessful()) {
                    List<ComplianceBehaviours.ComplianceBehaviour> result = response.body();
                    if (result != null) {
                        if (!result.isEmpty()) {
                            complianceBehaviours = result;
                            setupBehaviourSpinner(behaviourSpinner);
                        } else {
                            UiHelper.showToast(MachineEventActivity.this, "Behaviour's not available for this selection.");
                        }
                    } else {
                        UiHelper.showToast(MachineEventActivity.this, "No data found.");
                    }
                } else {
                    UiHelper.showToast(MachineEventActivity.this, "Server error. Please try again later.");
                }
            }

            @Override
            public void onFailure(Call<List<ComplianceBehaviours.ComplianceBehaviour>> call, Throwable t) {
                UiHelper.dismissProgress(MachineEventActivity.this);
                UiHelper.showToast(MachineEventActivity.this,"Request failed. Please try again later.");
            }
        });
    }
    /**
     * Checks run in order and stop at the first failure, showing its message. Without a non-member
     * record, both machine id and member id must be filled; with one, neither is needed. For
     * example, machine id "M1" with an empty member id and no record fails at the second check.
     */
    public boolean validateInputs() {
        if (binding.machineIdInput.getText().toString().isEmpty() && nonmemberInfo == null) {
            showMessage(this, "Please enter member info", false);
            return false;
        } else if (binding.memberIdInput.getText().toString().isEmpty() && nonmemberInfo == null) {
            showMessage(this, "Please enter member info", false);
            return false;
        } else if (assessmentType.isEmpty()) {
            showMessage(this, "Select Assessment Type.", false);
            return false;
        } else if (behaviourAdapter.getSelectedBehaviours().isEmpty()) {
            showMessage(this, "Select Behaviour.", false);
            return false;
        }
        return true;
    }
    /**
     * The spinner shows a placeholder followed by the type names in behaviourTypes order, so
     * position p maps to behaviourTypes[p - 1]; position 3 maps to index 2. setSelection(0, false)
     * starts it on the placeholder.
     */
    private void setupBehaviourTypeSpinner(Spinner behaviourTypeSpinner, Spinner spinnerBehaviour) {
        List<String> behaviourTypeNames = new ArrayList<>();
        behaviourTypeNames.add("Select Behaviour Types");
        for (BehaviourType type : behaviourTypes) {
            behaviourTypeNames.add(type.getTypeName());
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, behaviourTypeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        behaviourTypeSpinner.setAdapter(adapter);
        behaviourTypeSpinner.setSelection(0, false);
        behaviourTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder is ignored, and the size check skips any position beyond the
                // current list.
                if (position == 0) return; // Skip placeholder
                int index = position - 1;
                if (index < behaviourTypes.size()) {
                    BehaviourType selected = behaviourTypes.get(index);
                    int selectedTypeId = selected.getCompBehaviourTypeID();
                    // The type is recorded and the old behaviour cleared before the fetch, so
                    // adding stays blocked until a behaviour of this type is picked.
                    selectedBehaviourType = selected; // Save selection
                    selectedBehaviour = null; // the behaviour of another type no longer applies
                    // Offline, the type stays selected but no behaviours are fetched, and the
                    // behaviour spinner keeps its old entries.
                    if (NetworkStateReceiver.isOnline()) {
                        UiHelper.showProgress(MachineEventActivity.this);
                        loadComplianceBehaviours(selectedTypeId, spinnerBehaviour);
                    } else {
                        UiHelper.showToast(MachineEventActivity.this,  getString(StringIds.errorNoNetwork));
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Rebuilt after each fetch that returns entries, with a placeholder first, so position p
     * selects complianceBehaviours[p - 1]. The local adapter here shadows the behaviourAdapter
     * field and leaves the recycler adapter untouched.
     */
    private void setupBehaviourSpinner(Spinner behaviourSpinner) {
        List<String> behaviourNames = new ArrayList<>();
        behaviourNames.add("Select Behaviour");
        for (ComplianceBehaviours.ComplianceBehaviour b : complianceBehaviours) {
            behaviourNames.add(b.getSName());
        }
        final ArrayAdapter<String> behaviourAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                behaviourNames
        );
        behaviourAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        behaviourSpinner.setAdapter(behaviourAdapter);
        behaviourSpinner.setSelection(0, false);
        behaviourSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder returns early, so selectedBehaviour keeps its previous
                // value.
                if (position == 0) return; // Skip placeholder
                int index = position - 1;
                if (index < complianceBehaviours.size()) {
                    selectedBehaviour = complianceBehaviours.get(index); // Save selection
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }


}
