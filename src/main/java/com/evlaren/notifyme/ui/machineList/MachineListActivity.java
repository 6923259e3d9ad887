package com.evlaren.notifyme.ui.machineList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.R;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.remote.response.GetMachineList;
import com.evlaren.notifyme.ui.base.BaseActivity;
import com.evlaren.notifyme.ui.deviceList.DeviceActivity;

import java.util.ArrayList;

import javax.inject.Inject;

import app.alert.DiagLog;
import app.alert.UiHelper;
import app.binding.SpinnerFormBaseBinding;
import app.config.ApiConfig;
import app.prefs.AppPreferences;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.sync.NetworkStateReceiver;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The protected setup screen (reached through PasswordActivity's PIN): the supervisor enters the
 * server's IP address and port, finds the server's rows (getMachineList) and picks one. The address
 * becomes prefBaseUrl, the row's listening port on the same host prefheartbeatBaseUrl.
 */
public class MachineListActivity extends BaseActivity {

    SpinnerFormBaseBinding binding;
    ArrayList<GetMachineList> machineList = new ArrayList<>();
    String enteredBaseUrl = "";

    @Inject
    public NotifyMeService notifyMeService;

    private void findServers(View view) {
        String ip = binding.ipAddressInput.getText().toString().trim();
        String port = binding.portInput.getText().toString().trim();
        if (ip.isEmpty() || port.isEmpty()) {
            UiHelper.showToast(this, getString(StringIds.setup_enter_address));
            return;
        }
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.no_internet));
            return;
        }
        String searchedBaseUrl = "http://" + ip + ":" + port;
        UiHelper.showProgress(MachineListActivity.this);
        notifyMeService.getMachineList(searchedBaseUrl + "/api/Machines").enqueue(new Callback<ArrayList<GetMachineList>>() {
            @Override
            public void onResponse(Call<ArrayList<GetMachineList>> call, Response<ArrayList<GetMachineList>> response) {
                UiHelper.dismissProgress(MachineListActivity.this);
                if (response.code() == 200 && response.body() != null) {
                    // The address is kept only on success, together with the rows it returned. A
                    // failed search leaves the earlier address and rows paired as they were.
                    enteredBaseUrl = searchedBaseUrl;
                    machineList = response.body();
                    showServers();
                } else {
                    UiHelper.showToast(MachineListActivity.this, getString(StringIds.requestFailed));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetMachineList>> call, Throwable t) {
                UiHelper.dismissProgress(MachineListActivity.this);
                DiagLog.logFailureWithCause("NET", "none", "request failed in MachineListActivity", t);
                UiHelper.showToast(MachineListActivity.this, getString(StringIds.msg_server_not_reachable, searchedBaseUrl));
            }
        });
    }

    private void showServers() {
        ArrayList<String> names = new ArrayList<>();
        // Position 0 is a prompt row, so spinner position i is machineList index i - 1.
        names.add(getString(StringIds.select_server));
        for (GetMachineList machine : machineList) {
            names.add(machine.getDeviceName() + " (" + machine.getIpAddress() + ")");
        }
        binding.serverSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.device_spinner_item, names));
    }

    private void saveServer(View view) {
        int position = binding.serverSpinner.getSelectedItemPosition();
        // Position 0 is the prompt, and -1 means nothing is selected. The empty check covers a
        // save before any successful search.
        if (position <= 0 || enteredBaseUrl.isEmpty()) {
            showAlertDialog(MachineListActivity.this, getString(StringIds.select_server), false);
            return;
        }
        GetMachineList machine = machineList.get(position - 1);
        String host = enteredBaseUrl.substring(0, enteredBaseUrl.lastIndexOf(':'));
        String heartbeatBaseUrl = host + ":" + machine.getListeningPort();

        AppPreferences prefs = AppPreferences.getInstance(this);
        prefs.putString("prefBaseUrl", enteredBaseUrl);
        prefs.putString("prefheartbeatBaseUrl", heartbeatBaseUrl);
        // ApiConfig is updated as well as the preferences, so the running process uses the new
        // addresses at once.
        ApiConfig.baseUrl = enteredBaseUrl;
        ApiConfig.heartbeatBaseUrl = heartbeatBaseUrl;
        DiagLog.writePipelineLine("SETUP", "none", "none",
                "server set to " + enteredBaseUrl + " (" + machine.getDeviceName() + "), heartbeat " + heartbeatBaseUrl);

        startActivity(new Intent(MachineListActivity.this, DeviceActivity.class));
        // Finishing means back from DeviceActivity does not return to this screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.ACTIVITY_MACHINELIST);
        applyTopInsetPadding(binding.rootLayout);
        NotifyMeApp.getAppComponent().inject(this);
        binding.toolbarInclude.titleText.setText(getString(StringIds.setup_toolbar));
        setupToolbar(binding.toolbarInclude.toolbar);
        binding.toolbarInclude.iconImage.setOnClickListener(view -> finish());

        // Shows an empty line when no server has been saved yet.
        String current = AppPreferences.getInstance(this).getString("prefBaseUrl", "");
        binding.currentServerText.setText(current);
        binding.findServersButton.setOnClickListener(this::findServers);
        binding.nextButton.setOnClickListener(this::saveServer);
    }
}
