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
    private boolean unknownPerson = false;

    void setupViews() {
        PersonInfo pInfo = getIntent().getParcelableExtra("personInfo");
        if (pInfo != null) {
            binding.fieldAddress.setText(pInfo.getFirstName());
            binding.fieldName.setText(pInfo.getLastName());
            binding.fieldEmail.setText(pInfo.getAddress1());
            binding.fieldPhone.setText(pInfo.getAddress2());
            binding.fieldZip.setText(pInfo.getPostCode());
            binding.fieldCode.setText(pInfo.getState());
            binding.fieldExtra.setText(pInfo.getCountry());
            binding.fieldNote.setText(pInfo.getContactNo());
            binding.fieldCity.setText(pInfo.getOtherInfo());
            binding.checkBox.setChecked(pInfo.isUnknown());
            unknownPerson = pInfo.isUnknown();
        } else {
            Log.v("PersonDataActivity", "personInfo is NULL or EMPTY");
        }

        binding.imageAvatar.setOnClickListener(new View.OnClickListener() {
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

    private PersonInfo buildPersonInfo() {
        return new PersonInfo(
                binding.fieldAddress.getText().toString().trim(),
                binding.fieldName.getText().toString().trim(),
                binding.fieldEmail.getText().toString().trim(),
                binding.fieldPhone.getText().toString().trim(),
                binding.fieldZip.getText().toString().trim(),
                binding.fieldCode.getText().toString().trim(),
                binding.fieldExtra.getText().toString().trim(),
                binding.fieldNote.getText().toString().trim(),
                binding.fieldCity.getText().toString().trim(),
                unknownPerson);
    }

    private boolean validateNames() {
        EditText firstNameField = binding.fieldAddress, lastNameField = binding.fieldName;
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
        binding = DataBindingUtil.setContentView(this, LayoutIds.personlayout);
        setupViews();
    }
}
