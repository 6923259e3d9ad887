/*
 * Collects the reporting person's name, address and contact details and returns them to the caller
 * as JSON. setupViews prefills the form from an optional personInfo parcelable and tracks the
 * unknown-person checkbox in unknownPerson. On save it either returns the trimmed form or flags
 * the missing names. A successful save sets RESULT_OK with the JSON under reporting_info_json and
 * finishes, so the caller must have started this screen for a result.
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
import com.evlaren.notifyme.models.request.RequestSubmitThirdPartyEvent.PersonInfo;

import com.evlaren.notifyme.ui.base.BaseActivity;
import app.binding.ReportingPersonFormBinding;
import app.resources.LayoutIds;

public class ReportingPersonDataActivity extends BaseActivity {

    ReportingPersonFormBinding binding;
    NotifyMeService notifyMeService;
    /**
     * Follows the checkbox. When true, save succeeds even with blank names because validation is
     * skipped.
     */
    private boolean unknownPerson = false;

    void setupViews() {
        PersonInfo pInfo = getIntent().getParcelableExtra("personInfo");
        if (pInfo != null) {
            binding.firstNameInput.setText(pInfo.getFirstName());
            binding.lastNameInput.setText(pInfo.getLastName());
            binding.address1Input.setText(pInfo.getAddress1());
            binding.address2Input.setText(pInfo.getAddress2());
            binding.fieldZip.setText(pInfo.getPostCode());
            binding.stateInput.setText(pInfo.getState());
            binding.countryInput.setText(pInfo.getCountry());
            binding.contactNumberInput.setText(pInfo.getContactNo());
            binding.otherInfoInput.setText(pInfo.getOtherInfo());
            binding.checkBox.setChecked(pInfo.isUnknown());
            // Assigned here too, since the checkbox listener is attached only after this prefill
            // and would not record the initial state.
            unknownPerson = pInfo.isUnknown();
        } else {
            // With no extra, the form starts empty and unknownPerson stays false.
            Log.v("PersonDataActivity", "personInfo is NULL or EMPTY");
        }

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                unknownPerson = isChecked;
            }
        });

        binding.buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unknown person is returned without checks. A known person needs non-blank
                // first and last names; otherwise a toast appears and the screen remains open.
                if (unknownPerson) {
                    String json = new Gson().toJson(buildPersonInfo());
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("reporting_info_json", json);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }else if (!unknownPerson && validateNames()) {
                    String json = new Gson().toJson(buildPersonInfo());
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("reporting_info_json", json);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    Toast.makeText(ReportingPersonDataActivity.this, "Enter first and last name", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each text is trimmed, so a contact number entered as " 0123 " is sent as "0123". The post
     * code comes from fieldZip.
     */
    private PersonInfo buildPersonInfo() {
        return new PersonInfo(
                binding.firstNameInput.getText().toString().trim(),
                binding.lastNameInput.getText().toString().trim(),
                binding.address1Input.getText().toString().trim(),
                binding.address2Input.getText().toString().trim(),
                binding.fieldZip.getText().toString().trim(),
                binding.stateInput.getText().toString().trim(),
                binding.countryInput.getText().toString().trim(),
                binding.contactNumberInput.getText().toString().trim(),
                binding.otherInfoInput.getText().toString().trim(),
                unknownPerson);
    }

    private boolean validateNames() {
        EditText firstNameField = binding.firstNameInput, lastNameField = binding.lastNameInput;
        boolean ok = true;
        // Both calls always run because &= does not short-circuit, so a blank first name does not
        // hide the last-name error.
        ok &= validateField(firstNameField, "Please enter first name");
        ok &= validateField(lastNameField, "Please enter last name");
        return ok;
    }

    private boolean validateField(EditText field, String message) {
        // Trimmed emptiness counts as missing. This never clears an error left on a field by an
        // earlier failed save.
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
        // The layout must be bound before setupViews runs, because setupViews reads every field
        // through binding.
        binding = DataBindingUtil.setContentView(this, LayoutIds.personlayout);
        setupViews();
    }
}
