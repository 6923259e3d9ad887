package com.evlaren.notifyme.ui.notifyGroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.remote.request.AccountRequest;
import com.evlaren.notifyme.data.source.remote.request.UpdateNotifyGroupRequest;
import com.evlaren.notifyme.data.source.remote.response.AccountResponse;
import com.evlaren.notifyme.data.source.remote.response.GetNotifyGroup;
import com.evlaren.notifyme.ui.base.BaseActivity;
import com.evlaren.notifyme.ui.dashboard.DashboardActivity;
import com.evlaren.notifyme.ui.notifyGroup.adapter.NotifyGroupAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

import app.alert.DiagLog;
import app.alert.UiHelper;
import app.binding.NotifyGroupListBinding;
import app.config.ApiConfig;
import app.prefs.AppPreferences;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.sync.GroupScopeFetcher;
import app.sync.NetworkStateReceiver;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The attendant's notify groups: the groups they may alert on (GroupScopeFetcher), else every group.
 * With performLogin (the last step of signing in, from SoundActivity) it signs the attendant in on
 * this device (getAccount) and opens the Dashboard; signed in (from the Dashboard) it saves the
 * groups to the server (updateNotifuGrup).
 */
public class NotifyGroupActivity extends BaseActivity {

    NotifyGroupListBinding binding;
    ArrayList<GetNotifyGroup> groupList = new ArrayList<>();
    boolean performLogin;
    /**
     * The zones picked earlier, from the selectedId extra. They are sent with the sign-in and
     * stored as "zones".
     */
    String selectedId = "";

    @Inject
    public NotifyMeService notifyMeService;

    private void fetchGroups() {
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.no_internet));
            return;
        }
        UiHelper.showProgress(NotifyGroupActivity.this);
        // The scoped lookup is a blocking call, so it runs off the main thread.
        new Thread(() -> {
            // A null result means no scoped list, so it falls back to every group. Progress stays
            // up through the fallback.
            ArrayList scoped = GroupScopeFetcher.fetchScopedGroups(NotifyGroupActivity.this, notifyMeService);
            runOnUiThread(() -> {
                if (scoped != null) {
                    UiHelper.dismissProgress(NotifyGroupActivity.this);
                    showGroups(scoped);
                } else {
                    // Progress is not dismissed here: fetchAllGroups' callbacks dismiss it.
                    fetchAllGroups();
                }
            });
        }, "nm-groups").start();
    }

    private void fetchAllGroups() {
        int userId = AppPreferences.getInstance(this).getInt("usersAvaillUpdateID", 0);
        // userId is 0 when no attendant has been stored.
        notifyMeService.getNotifyGroup(ApiConfig.baseUrl + "/api/NotifyGroups?user=" + userId).enqueue(new Callback<ArrayList<GetNotifyGroup>>() {
            @Override
            public void onResponse(Call<ArrayList<GetNotifyGroup>> call, Response<ArrayList<GetNotifyGroup>> response) {
                UiHelper.dismissProgress(NotifyGroupActivity.this);
                if (response.code() == 200 && response.body() != null) {
                    showGroups(response.body());
                } else {
                    UiHelper.showToast(NotifyGroupActivity.this, getString(StringIds.requestFailed));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetNotifyGroup>> call, Throwable t) {
                UiHelper.dismissProgress(NotifyGroupActivity.this);
                DiagLog.logFailureWithCause("NET", "none", "request failed in NotifyGroupActivity", t);
                UiHelper.showToast(NotifyGroupActivity.this, getString(StringIds.requestFailed));
            }
        });
    }

    private void showGroups(ArrayList groups) {
        // The adapter gets the same list object that onDoneClicked walks, so the selection is read
        // from these items.
        groupList = groups;
        binding.recyclerView.setAdapter(new NotifyGroupAdapter(NotifyGroupActivity.this, groupList));
    }

    private void onDoneClicked(View view) {
        // The selected ids are joined with commas; for example, groups 3 and 7 give "3,7". No
        // selection leaves it empty.
        String notifyGroups = "";
        for (GetNotifyGroup group : groupList) {
            if (group.isSelected()) {
                notifyGroups += (notifyGroups.isEmpty() ? "" : ",") + group.getNotifyGroup_ID();
            }
        }
        // Order of checks: a selection is required first, then a connection, and only then does
        // the mode choose between sign-in and save.
        if (notifyGroups.isEmpty()) {
            showAlertDialog(NotifyGroupActivity.this, getString(StringIds.select_group), false);
        } else if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.no_internet));
        } else if (performLogin) {
            signIn(notifyGroups);
        } else {
            updateGroups(notifyGroups);
        }
    }

    private void signIn(String notifyGroups) {
        AppPreferences prefs = AppPreferences.getInstance(this);
        int serviceDeviceId = prefs.getInt("serviceDeviceID", 0);
        int userId = prefs.getInt("usersAvaillUpdateID", 0);
        // deviceToken is sent as an empty string when none has been stored.
        AccountRequest request = new AccountRequest(serviceDeviceId, userId, notifyGroups, selectedId,
                prefs.getString("deviceToken", ""), 0);

        UiHelper.showProgress(NotifyGroupActivity.this);
        notifyMeService.getAccount(ApiConfig.baseUrl + "/api/Account", request).enqueue(new Callback<AccountResponse>() {
            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                UiHelper.dismissProgress(NotifyGroupActivity.this);
                // Only 200 counts as success: any other 2xx code falls to the generic failure
                // toast.
                if (response.code() == 200) {
                    prefs.putInt("usersAvaillUpdateID", userId);
                    prefs.putString("zones", selectedId);
                    prefs.putString("notifyGroups", notifyGroups);
                    // isLoggedIn is what LoginActivity checks on launch to skip straight to the
                    // Dashboard.
                    prefs.putBoolean("isLoggedIn", true);
                    DiagLog.writePipelineLine("SESSION_IN", "none", "none",
                            "signed in attendant " + userId + " on device " + serviceDeviceId
                                    + " zones='" + selectedId + "' notifyGroups='" + notifyGroups + "'");
                    Intent intent = new Intent(NotifyGroupActivity.this, DashboardActivity.class);
                    // Clearing the task drops the sign-in screens, so back from the Dashboard does
                    // not return into the flow.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else if (response.code() == 404) {
                    UiHelper.showToast(NotifyGroupActivity.this, getString(StringIds.notFound));
                } else {
                    UiHelper.showToast(NotifyGroupActivity.this, getString(StringIds.requestFailed));
                }
            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
                UiHelper.dismissProgress(NotifyGroupActivity.this);
                DiagLog.logFailureWithCause("NET", "none", "request failed in NotifyGroupActivity", t);
                UiHelper.showToast(NotifyGroupActivity.this, getString(StringIds.requestFailed));
            }
        });
    }

    private void updateGroups(String notifyGroups) {
        int userId = AppPreferences.getInstance(this).getInt("usersAvaillUpdateID", 0);
        UiHelper.showProgress(NotifyGroupActivity.this);
        notifyMeService.updateNotifuGrup(ApiConfig.baseUrl + "/api/NotifyGroups", new UpdateNotifyGroupRequest(userId, notifyGroups)).enqueue(new Callback<AccountResponse>() {
            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                UiHelper.dismissProgress(NotifyGroupActivity.this);
                if (response.code() == 200) {
                    // The local copy changes only after the server has accepted the groups.
                    AppPreferences.getInstance(NotifyGroupActivity.this).putString("notifyGroups", notifyGroups);
                    finish();
                } else {
                    UiHelper.showToast(NotifyGroupActivity.this, getString(StringIds.requestFailed));
                }
            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
                UiHelper.dismissProgress(NotifyGroupActivity.this);
                DiagLog.logFailureWithCause("NET", "none", "request failed in NotifyGroupActivity", t);
                UiHelper.showToast(NotifyGroupActivity.this, getString(StringIds.requestFailed));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.ACTIVITY_NOTIFY_GROUP);
        applyTopInsetPadding(binding.rootLayout);
        NotifyMeApp.getAppComponent().inject(this);
        performLogin = getIntent().getBooleanExtra("performLogin", false);
        // getStringExtra gives null when the extra is absent.
        selectedId = getIntent().getStringExtra("selectedId");

        binding.selectAllToolbar.textTitle.setText(getString(StringIds.groups_toolbar));
        // Outside sign-in the subtitle reads "save". In both modes the subtitle is the done
        // control.
        if (!performLogin) {
            binding.selectAllToolbar.textSubtitle.setText(getString(StringIds.save));
        }
        setupToolbar(binding.selectAllToolbar.toolbar);
        binding.selectAllToolbar.imageIcon.setOnClickListener(view -> finish());
        binding.selectAllToolbar.textSubtitle.setOnClickListener(this::onDoneClicked);
        binding.userNameText.setText(getIntent().getStringExtra("name"));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fetchGroups();
    }
}
