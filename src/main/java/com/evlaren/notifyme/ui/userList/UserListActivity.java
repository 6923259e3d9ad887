package com.evlaren.notifyme.ui.userList;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.remote.response.GetUser;
import com.evlaren.notifyme.ui.base.BaseActivity;

import java.util.ArrayList;

import javax.inject.Inject;

import app.alert.DiagLog;
import app.alert.UiHelper;
import app.binding.RecyclerScreenBinding;
import app.config.ApiConfig;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.sync.NetworkStateReceiver;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The first step of signing in: the attendant picks their name; UserListAdapter goes on to the zones. */
public class UserListActivity extends BaseActivity {

    RecyclerScreenBinding binding;

    @Inject
    public NotifyMeService notifyMeService;

    private void fetchUsers() {
        // Offline, no request is made and the list stays empty until the screen is opened again.
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.no_internet));
            return;
        }
        UiHelper.showProgress(UserListActivity.this);
        notifyMeService.getUser(ApiConfig.baseUrl + "/api/Users").enqueue(new Callback<ArrayList<GetUser>>() {
            @Override
            public void onResponse(Call<ArrayList<GetUser>> call, Response<ArrayList<GetUser>> response) {
                UiHelper.dismissProgress(UserListActivity.this);
                // Only a 200 with a body fills the list. Anything else leaves it empty with a
                // toast.
                if (response.code() == 200 && response.body() != null) {
                    binding.recyclerView.setAdapter(new UserListAdapter(UserListActivity.this, response.body()));
                } else {
                    UiHelper.showToast(UserListActivity.this, getString(StringIds.requestFailed));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetUser>> call, Throwable t) {
                UiHelper.dismissProgress(UserListActivity.this);
                DiagLog.logFailureWithCause("NET", "none", "request failed in UserListActivity", t);
                UiHelper.showToast(UserListActivity.this, getString(StringIds.requestFailed));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.ACTIVITY_USER_LIST);
        applyTopInsetPadding(binding.coordinatorLayout);
        // Injection must come before fetchUsers, which uses notifyMeService.
        NotifyMeApp.getAppComponent().inject(this);
        binding.toolbar.titleText.setText(getString(StringIds.users_toolbar));
        setupToolbar(binding.toolbar.toolbar);
        // The toolbar icon just closes this screen, going back to wherever sign-in started.
        binding.toolbar.iconImage.setOnClickListener(view -> finish());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fetchUsers();
    }
}
