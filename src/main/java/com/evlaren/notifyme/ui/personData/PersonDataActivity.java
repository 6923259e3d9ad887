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
    private boolean unknownPerson = false;

    void setupViews() {
        NonmemberInfo nInfo = getIntent().getParcelableExtra("nonmemberInfo");
        if (nInfo != null) {
            binding.cityEdit.setText(nInfo.getFirstName());
            binding.stateEdit.setText(nInfo.getLastName());
            binding.emailEdit.setText(nInfo.getAddress1());
            binding.phoneEdit.setText(nInfo.getAddress2());
            binding.zipEdit.setText(nInfo.getPostCode());
            binding.labelEdit.setText(nInfo.getState());
            binding.addressEdit.setText(nInfo.getCountry());
            binding.countryEdit.setText(nInfo.getContactNo());
            binding.noteEdit.setText(nInfo.getOtherInfo());
            binding.checkBox.setChecked(nInfo.isUnknown());
            unknownPerson = nInfo.isUnknown();
        } else {
            Log.v("PersonDataActivity", "nonmemberInfo is NULL or EMPTY");
        }

        binding.iconImage.setOnClickListener((view) -> onBackClicked(view));

        binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                unknownPerson = isChecked;
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private NonmemberInfo buildNonmemberInfo() {
        return new NonmemberInfo(
                binding.cityEdit.getText().toString().trim(),
                binding.stateEdit.getText().toString().trim(),
                binding.emailEdit.getText().toString().trim(),
                binding.phoneEdit.getText().toString().trim(),
                binding.zipEdit.getText().toString().trim(),
                binding.labelEdit.getText().toString().trim(),
                binding.addressEdit.getText().toString().trim(),
                binding.countryEdit.getText().toString().trim(),
                binding.noteEdit.getText().toString().trim(),
                unknownPerson);
    }

    private boolean validateNames() {
        EditText firstNameField = binding.cityEdit, lastNameField = binding.stateEdit;
        boolean ok = true;
        ok &= validateField(firstNameField, "Please enter first name");
        ok &= validateField(lastNameField, "Please enter last name");
        return ok;
    }

    private boolean validateField(EditText field, String message) {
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
