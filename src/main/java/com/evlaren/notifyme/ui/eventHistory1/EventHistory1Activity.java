package com.evlaren.notifyme.ui.eventHistory1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.remote.response.GetEventHistory;
import com.evlaren.notifyme.ui.base.BaseActivity;
import com.evlaren.notifyme.ui.dashboard.DashboardActivity;

import java.util.ArrayList;

import javax.inject.Inject;

import app.alert.DiagLog;
import app.alert.UiHelper;
import app.binding.RecyclerToolbarBinding;
import app.config.ApiConfig;
import app.prefs.AppPreferences;
import app.resources.LayoutIds;
import app.resources.StringIds;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The attendant's open calls (extra fromHistory false) or closed calls (true) in the zones of their
 * sign-in on this device, from /api/event; a row opens its call in EventActivity. Opened from the
 * dashboard, and from EventActivity after an accept (fromEvent: back then goes to the dashboard).
 */
public class EventHistory1Activity extends BaseActivity {

    @Inject
    public NotifyMeService notifyMeService;

    RecyclerToolbarBinding binding;
    boolean fromHistory, fromEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.ACTIVITY_EVENT_HISTORY1);
        applyTopInsetPadding(binding.coordinatorLayout);
        setupToolbar(binding.toolbar.toolbar);
        NotifyMeApp.getAppComponent().inject(this);

        // The same flag picks closed calls (true) or open calls (false) for the title, the request
        // and the adapter.
        fromHistory = getIntent().getBooleanExtra("fromHistory", false);
        fromEvent = getIntent().getBooleanExtra("fromEvent", false);
        binding.toolbar.titleText.setText(fromHistory ? "Call History" : "Open Calls");
        // The toolbar icon goes through the dispatcher, so it takes the same path as the system
        // back, including the fromEvent case.
        binding.toolbar.iconImage.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The callback is created enabled, so it always replaces the default back handling and
        // must call finish() itself.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() {
                // Opened after an accept, the alert screen is gone: go back to the dashboard.
                if (fromEvent) {
                    startActivity(new Intent(EventHistory1Activity.this, DashboardActivity.class));
                }
                finish();
            }
        });

        loadCalls();
    }

    private void loadCalls() {
        AppPreferences prefs = AppPreferences.getInstance(this);
        // Missing preferences give 0 for both ids, and the request is still sent with them.
        int userId = prefs.getInt("usersAvaillUpdateID", 0);
        int serviceDeviceId = prefs.getInt("serviceDeviceID", 0);
        UiHelper.showProgress(this);
        notifyMeService.getEventHistory(ApiConfig.baseUrl + "/api/event", userId, serviceDeviceId, fromHistory)
                .enqueue(new Callback<ArrayList<GetEventHistory>>() {
                    @Override
                    public void onResponse(Call<ArrayList<GetEventHistory>> call, Response<ArrayList<GetEventHistory>> response) {
                        // Progress is dismissed first in both callbacks, so it never stays up
                        // whatever the outcome.
                        UiHelper.dismissProgress(EventHistory1Activity.this);
                        ArrayList<GetEventHistory> calls = response.body();
                        // A non-2xx code or an absent body is logged with its HTTP code. The list
                        // keeps whatever adapter it had.
                        if (!response.isSuccessful() || calls == null) {
                            DiagLog.logFailure("EVENT_LIST", "none", "call list refused: HTTP " + response.code());
                            UiHelper.showToast(EventHistory1Activity.this, getString(StringIds.requestFailed));
                            return;
                        }
                        // Each successful load replaces the adapter outright.
                        binding.recyclerView.setAdapter(new EventHistory1Adapter(EventHistory1Activity.this, calls, fromHistory));
                        // The "no calls" text appears only for a successful empty list, never
                        // after a failure.
                        binding.noCallsText.setVisibility(calls.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<ArrayList<GetEventHistory>> call, Throwable t) {
                        UiHelper.dismissProgress(EventHistory1Activity.this);
                        DiagLog.logFailureWithCause("EVENT_LIST", "none", "call list did not arrive", t);
                        UiHelper.showToast(EventHistory1Activity.this, getString(StringIds.requestFailed));
                    }
                });
    }
}
