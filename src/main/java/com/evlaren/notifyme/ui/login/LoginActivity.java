package com.evlaren.notifyme.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.ui.base.BaseActivity;
import com.evlaren.notifyme.ui.dashboard.DashboardActivity;
import com.evlaren.notifyme.ui.password.PasswordActivity;
import com.evlaren.notifyme.ui.userList.UserListActivity;

import javax.inject.Inject;

import app.alert.DiagLog;
import app.binding.DetailBinding;
import app.config.ApiConfig;
import app.prefs.AppPreferences;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.sync.AutoLogin;

/**
 * The launcher and sign-in entry. Signed in, it goes straight on to the Dashboard. Otherwise it
 * offers the sign-in flow (user, zones, tone, groups), behind the PIN-protected setup the first
 * time, and tries the automatic sign-in of the attendant the server has on this handset's device.
 */
public class LoginActivity extends BaseActivity {

    DetailBinding binding;

    @Inject
    public NotifyMeService notifyMeService;

    private void openDashboard() {
        Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
        startActivity(intent);
        finish();
    }

    private void onSignInClicked(View view) {
        // The setup (server address and device) comes first, behind the PIN; after it, signing in
        // starts at the user list.
        if (AppPreferences.getInstance(this).getBoolean("isPasswordFlowComplete", false)) {
            startActivity(new Intent(LoginActivity.this, UserListActivity.class));
        } else {
            startActivity(new Intent(LoginActivity.this, PasswordActivity.class));
        }
    }

    private void onSetupClicked(View view) {
        startActivity(new Intent(LoginActivity.this, PasswordActivity.class));
    }

    private void showHandsetSettings() {
        AppPreferences prefs = AppPreferences.getInstance(this);
        String notSet = getString(StringIds.login_not_set);
        String deviceName = prefs.getString("serviceDeviceName", "");
        // Either value falls back to the "not set" text: the server when ApiConfig is not
        // configured, the device when its stored name is empty.
        binding.textFooter.setText(getString(StringIds.login_footer,
                ApiConfig.isConfigured() ? ApiConfig.baseUrl : notSet,
                deviceName.isEmpty() ? notSet : deviceName));
    }

    private void tryAutoLogin() {
        AutoLogin.attemptAutoLogin(this, notifyMeService, new AutoLogin.AutoLoginListener() {
            @Override
            public void onSuccess(String userName) {
                // Opening the Dashboard also calls finish(), so it is posted to the main thread
                // whichever thread AutoLogin calls back on.
                runOnUiThread(() -> openDashboard());
            }

            @Override
            public void onError(String reason) {
                // A failed automatic sign-in is only logged. The screen stays up for the manual
                // flow.
                DiagLog.writePipelineLine("AUTOLOGIN", "none", "none", "no automatic sign-in: " + reason);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check comes before setContentView. Returning here leaves binding null, which
        // onResume relies on.
        if (AppPreferences.getInstance(this).getBoolean("isLoggedIn", false)) {
            openDashboard();
            return;
        }
        binding = DataBindingUtil.setContentView(this, LayoutIds.ACTIVITY_LOGIN);
        applyTopInsetPadding(binding.rootLayout);
        // Injection must come before tryAutoLogin, which hands notifyMeService on.
        NotifyMeApp.getAppComponent().inject(this);

        binding.signInButton.setOnClickListener(this::onSignInClicked);
        binding.setupButton.setOnClickListener(this::onSetupClicked);
        tryAutoLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // binding is null when onCreate took the signed-in shortcut. Refreshing here picks up
        // changes made in the setup screens.
        if (binding != null) {
            showHandsetSettings();
        }
    }
}
