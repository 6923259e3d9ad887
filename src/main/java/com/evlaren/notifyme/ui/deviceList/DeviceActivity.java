package com.evlaren.notifyme.ui.deviceList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.R;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.remote.request.DeviceRegisterRequest;
import com.evlaren.notifyme.data.source.remote.response.GetDeviceList;
import com.evlaren.notifyme.data.source.remote.response.RegisterDeviceResponse;
import com.evlaren.notifyme.ui.base.BaseActivity;
import com.evlaren.notifyme.ui.userList.UserListActivity;

import java.util.ArrayList;

import javax.inject.Inject;

import app.alert.DiagLog;
import app.alert.UiHelper;
import app.binding.ToolbarSpinnerBinding;
import app.config.ApiConfig;
import app.prefs.AppPreferences;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.sync.NetworkStateReceiver;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks this handset's service device from the server's list and registers the handset on it
 * (deviceRegister). Writes serviceDeviceID and serviceDeviceName, and ends the protected setup.
 */
public class DeviceActivity extends BaseActivity {

    ToolbarSpinnerBinding binding;
    ArrayList<GetDeviceList> deviceList = new ArrayList<>();

    @Inject
    public NotifyMeService notifyMeService;

    private void fetchDevices() {
        // When offline, no request is sent and no progress is shown, only a toast.
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.no_internet));
            return;
        }
        UiHelper.showProgress(DeviceActivity.this);
        notifyMeService.getDeviceList(ApiConfig.baseUrl + "/api/Devices").enqueue(new Callback<ArrayList<GetDeviceList>>() {
            @Override
            public void onResponse(Call<ArrayList<GetDeviceList>> call, Response<ArrayList<GetDeviceList>> response) {
                UiHelper.dismissProgress(DeviceActivity.this);
                // A 200 with a null body counts as a failure.
                if (response.code() == 200 && response.body() != null) {
                    // Replaces the list. showDevices rebuilds the spinner so positions match the
                    // new entries.
                    deviceList = response.body();
                    showDevices();
                } else {
                    UiHelper.showToast(DeviceActivity.this, getString(StringIds.requestFailed));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetDeviceList>> call, Throwable t) {
                UiHelper.dismissProgress(DeviceActivity.this);
                DiagLog.logFailureWithCause("NET", "none", "request failed in DeviceActivity", t);
                UiHelper.showToast(DeviceActivity.this, getString(StringIds.requestFailed));
            }
        });
    }

    private void showDevices() {
        ArrayList<String> names = new ArrayList<>();
        // Row 0 is the prompt, so spinner position i maps to deviceList entry i - 1.
        names.add(getString(StringIds.select_device));
        for (GetDeviceList device : deviceList) {
            names.add(device.getDeviceName());
        }
        binding.deviceSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.device_spinner_item, names));
        binding.deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 clears the number. Any other position shows that device's id.
                binding.deviceNumberText.setText(i == 0 ? "" : String.valueOf(deviceList.get(i - 1).getServiceDevice_ID()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void registerDevice(View view) {
        int position = binding.deviceSpinner.getSelectedItemPosition();
        // Position 0 is the prompt and -1 means nothing is selected. Both stop here.
        if (position <= 0) {
            showAlertDialog(DeviceActivity.this, getString(StringIds.select_device), false);
            return;
        }
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.no_internet));
            return;
        }
        GetDeviceList device = deviceList.get(position - 1);
        AppPreferences prefs = AppPreferences.getInstance(this);
        // The stored device id comes first and is 0 on first setup, then the chosen device. The
        // token is empty if none has been stored yet.
        DeviceRegisterRequest request = new DeviceRegisterRequest(
                prefs.getInt("serviceDeviceID", 0),
                device.getServiceDevice_ID(),
                0,
                prefs.getString("deviceToken", ""),
                prefs.getInt("usersAvaillUpdateID", 0));

        UiHelper.showProgress(DeviceActivity.this);
        notifyMeService.deviceRegister(ApiConfig.baseUrl + "/api/Devices/Register", request).enqueue(new Callback<RegisterDeviceResponse>() {
            @Override
            public void onResponse(Call<RegisterDeviceResponse> call, Response<RegisterDeviceResponse> response) {
                UiHelper.dismissProgress(DeviceActivity.this);
                // Only a 200 stores the new device id and name and marks setup complete. Any other
                // answer changes nothing.
                if (response.code() == 200) {
                    prefs.putInt("serviceDeviceID", device.getServiceDevice_ID());
                    prefs.putString("serviceDeviceName", device.getDeviceName());
                    prefs.putBoolean("isPasswordFlowComplete", true);
                    DiagLog.writePipelineLine("SETUP", "none", "none",
                            "handset registered as device " + device.getServiceDevice_ID() + " (" + device.getDeviceName() + ")");
                    startActivity(new Intent(DeviceActivity.this, UserListActivity.class));
                    // Finished, so going back does not return to device selection.
                    finish();
                } else if (response.code() == 404) {
                    UiHelper.showToast(DeviceActivity.this, getString(StringIds.notFound));
                } else {
                    UiHelper.showToast(DeviceActivity.this, getString(StringIds.requestFailed));
                }
            }

            @Override
            public void onFailure(Call<RegisterDeviceResponse> call, Throwable t) {
                UiHelper.dismissProgress(DeviceActivity.this);
                DiagLog.logFailureWithCause("NET", "none", "request failed in DeviceActivity", t);
                UiHelper.showToast(DeviceActivity.this, getString(StringIds.requestFailed));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.ACTIVITY_DEVICE);
        applyTopInsetPadding(binding.coordinatorLayout);
        // Must come before fetchDevices below, which uses notifyMeService.
        NotifyMeApp.getAppComponent().inject(this);
        binding.toolbar.titleText.setText(getString(StringIds.device_toolbar));
        setupToolbar(binding.toolbar.toolbar);
        binding.toolbar.iconImage.setOnClickListener(view -> finish());
        binding.nextButton.setOnClickListener(this::registerDevice);
        fetchDevices();
    }
}
