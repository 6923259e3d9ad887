/*
 * Shows a password screen whose submit button leads to the machine list. onCreate inflates the
 * bound layout, pads it for the top inset, titles and wires the toolbar, and then calls
 * setupPasswordCheck. That call has to come after the binding exists, because it finds the input
 * and the button through binding.getRoot().
 */
package com.evlaren.notifyme.ui.password;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.evlaren.notifyme.ui.machineList.MachineListActivity;

import app.alert.UiHelper;
import com.evlaren.notifyme.ui.base.BaseActivity;
import app.binding.EditTextToolbarBinding;
import app.prefs.AppPreferences;
import app.resources.IdIds;
import app.resources.LayoutIds;
import app.resources.StringIds;

public class PasswordActivity extends BaseActivity {

    EditTextToolbarBinding binding;
    EditText passwordInput;
    TextView submitButton;

    private void setupPasswordCheck() {
        submitButton = binding.getRoot().findViewById(IdIds.password_submit);
        passwordInput = binding.getRoot().findViewById(IdIds.password_input);

        AppPreferences p = AppPreferences.getInstance(this);
        String token = p.getString("deviceToken", "");
        // Only the length of the stored push token is logged, never its value. A token that was
        // never stored reads as the empty default and logs length 0.
        Log.d("NM/AUTH", "push token present, length=" + (token == null ? 0 : token.length()));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.hideKeyboard(PasswordActivity.this);
                // Empty input shows a prompt. Non-empty input is compared with a fixed literal,
                // ignoring case, and only a match starts MachineListActivity. This screen is not
                // finished, so Back returns here.
                if(passwordInput.getText().toString().isEmpty()){
                    UiHelper.showToast(PasswordActivity.this, getString(StringIds.enter_password));
                } else if(!passwordInput.getText().toString().equalsIgnoreCase("2908")){
                    UiHelper.showToast(PasswordActivity.this, getString(StringIds.wrong_password));
                } else {
                    Intent i =new Intent(PasswordActivity.this, MachineListActivity.class);
                    startActivity(i);
                }
            }
        });
    }

    private void closeScreen(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_password);
        applyTopInsetPadding(binding.coordinatorLayout);
        binding.toolbar.titleText.setText("PASSWORD");
        setupToolbar(binding.toolbar.toolbar);
        // The toolbar icon closes the screen; the clicked view is ignored.
        binding.toolbar.iconImage.setOnClickListener((view)-> closeScreen(view));
        setupPasswordCheck();
    }
}
