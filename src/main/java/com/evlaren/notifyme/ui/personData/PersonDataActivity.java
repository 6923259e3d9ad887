/*
 * Collects a non-member's name, address and contact details and returns them to the calling
 * activity as JSON. setupViews prefills the form from an optional parcelable extra and keeps
 * unknownPerson in step with the checkbox. On submit it either returns the trimmed form or flags
 * the missing names. On success the result is set with RESULT_OK under the key nonmember_info_json
 * and the screen finishes, so the caller must have started it for a result to read it.
 */
package com.evlaren.notifyme.ui.personData;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.NonmemberInfo;

import com.evlaren.notifyme.ui.base.BaseActivity;
import app.binding.FormBinding;
import app.resources.LayoutIds;

public class PersonDataActivity extends BaseActivity {

    FormBinding binding;
    NotifyMeService notifyMeService;
    /**
     * Mirrors the checkbox. When true, submit skips name validation, so an unknown person can be
     * saved with blank names.
     */
    private boolean unknownPerson = false;

    void setupViews() {
        NonmemberInfo nInfo = getIntent().getParcelableExtra("nonmemberInfo");
        if (nInfo != null) {
            binding.firstNameInput.setText(nInfo.getFirstName());
            binding.lastNameInput.setText(nInfo.getLastName());
            binding.address1Input.setText(nInfo.getAddress1());
            binding.address2Input.setText(nInfo.getAddress2());
            binding.zipEdit.setText(nInfo.getPostCode());
            binding.stateInput.setText(nInfo.getState());
            binding.countryInput.setText(nInfo.getCountry());
            binding.contactNumberInput.setText(nInfo.getContactNo());
            binding.otherInfoInput.setText(nInfo.getOtherInfo());
            binding.checkBox.setChecked(nInfo.isUnknown());
            // Assigned here as well as through setChecked, because the change listener is attached
            // only afterwards and would not see this initial value.
            unknownPerson = nInfo.isUnknown();
        } else {
            Log.v("PersonDataActivity", "nonmemberInfo is NULL or EMPTY");
        }

        binding.backButton.setOnClickListener((view) -> onBackClicked(view));

        binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                unknownPerson = isChecked;
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unknown person is returned as entered. Otherwise both names must be non-blank
                // after trimming, or the toast is shown and the screen stays open.
                if (unknownPerson) {
                    String json =  new Gson().toJson(buildNonmemberInfo());
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("nonmember_info_json", json);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }else if (!unknownPerson && validateNames()) {
                    String json =  new Gson().toJson(buildNonmemberInfo());
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("nonmember_info_json", json);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    Toast.makeText(PersonDataActivity.this, "Enter first and last name", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Every text field is trimmed before packing, so a first name typed as "  Ann " is returned as
     * "Ann". unknownPerson is passed as the last argument.
     */
    private NonmemberInfo buildNonmemberInfo() {
        return new NonmemberInfo(
                binding.firstNameInput.getText().toString().trim(),
                binding.lastNameInput.getText().toString().trim(),
                binding.address1Input.getText().toString().trim(),
                binding.address2Input.getText().toString().trim(),
                binding.zipEdit.getText().toString().trim(),
                binding.stateInput.getText().toString().trim(),
                binding.countryInput.getText().toString().trim(),
                binding.contactNumberInput.getText().toString().trim(),
                binding.otherInfoInput.getText().toString().trim(),
                unknownPerson);
    }

    private boolean validateNames() {
        EditText firstNameField = binding.firstNameInput, lastNameField = binding.lastNameInput;
        boolean ok = true;
        // Uses &= rather than && so that both fields are always checked. With both blank, each
        // field gets its own error marker and the result is false.
        ok &= validateField(firstNameField, "Please enter first name");
        ok &= validateField(lastNameField, "Please enter last name");
        return ok;
    }

    private boolean validateField(EditText field, String message) {
        // Whitespace-only input counts as empty. A field that passes does not have an earlier
        // error marker cleared here.
        if (field.getText().toString().trim().isEmpty()) {
            field.setError(message);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NotifyMeApp.getAppComponent().inject(this);

        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_person_data);
        setupViews();
    }

    private void onBackClicked(android.view.View v) {
        onBackPressed();
    }
}
