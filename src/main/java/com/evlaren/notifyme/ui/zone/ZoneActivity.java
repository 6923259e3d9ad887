package com.evlaren.notifyme.ui.zone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.data.source.remote.request.UpdateZoneRequest;
import com.evlaren.notifyme.data.source.remote.response.AccountResponse;
import com.evlaren.notifyme.data.source.remote.response.GetZone;
import com.evlaren.notifyme.ui.base.BaseActivity;
import com.evlaren.notifyme.ui.sound.SoundActivity;
import com.evlaren.notifyme.ui.zone.adapter.ZoneAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

import app.alert.DiagLog;
import app.alert.UiHelper;
import app.binding.SelectAllListBinding;
import app.config.ApiConfig;
import app.prefs.AppPreferences;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.sync.NetworkStateReceiver;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The attendant's zones. Signing in, the chosen zones go on to SoundActivity; signed in (from the
 * Dashboard), they are saved to the server (updateZone).
 */
public class ZoneActivity extends BaseActivity {

    SelectAllListBinding binding;
    ArrayList<GetZone> zoneList = new ArrayList<>();
    String name = "";
    boolean loggedIn;

    @Inject
    public NotifyMeService notifyMeService;

    /**
     * Nothing is fetched offline; the list stays empty, so Done can only report that no zone is
     * selected.
     */
    private void fetchZones() {
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.no_internet));
            return;
        }
        // With no saved user id, the zones are asked for user 0.
        int userId = AppPreferences.getInstance(this).getInt("usersAvaillUpdateID", 0);
        UiHelper.showProgress(ZoneActivity.this);
        // The user id goes in the query string; the list arrives on the main thread through
        // enqueue.
        notifyMeService.getZones(ApiConfig.baseUrl + "/api/Zones?user=" + userId).enqueue(new Callback<ArrayList<GetZone>>() {
            @Override
            public void onResponse(Call<ArrayList<GetZone>> call, Response<ArrayList<GetZone>> response) {
                UiHelper.dismissProgress(ZoneActivity.this);
                // A 200 with no body counts as a failure, and zoneList keeps its earlier contents.
                if (response.code() == 200 && response.body() != null) {
                    // Replaces the list, so any earlier ticks are lost; the adapter shares this
                    // list and its isSelected flags are what onDoneClicked reads.
                    zoneList = response.body();
                    binding.itemList.setAdapter(new ZoneAdapter(ZoneActivity.this, zoneList));
                } else {
                    UiHelper.showToast(ZoneActivity.this, getString(StringIds.requestFailed));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetZone>> call, Throwable t) {
                UiHelper.dismissProgress(ZoneActivity.this);
                DiagLog.logFailureWithCause("NET", "none", "request failed in ZoneActivity", t);
                UiHelper.showToast(ZoneActivity.this, getString(StringIds.requestFailed));
            }
        });
    }

    /**
     * Joins the ticked zones in list order. For zones 1 and 4 named North and South, the ids are
     * "1,4" and the names "North, South".
     */
    private void onDoneClicked(View view) {
        String selectedId = "";
        String selectedZone = "";
        for (GetZone zone : zoneList) {
            if (zone.isSelected()) {
                selectedId += (selectedId.isEmpty() ? "" : ",") + zone.getZone_ID();
                selectedZone += (selectedZone.isEmpty() ? "" : ", ") + zone.getZoneName();
            }
        }
        // At least one zone must be ticked for both the save and the sign-in path.
        if (selectedId.isEmpty()) {
            showAlertDialog(ZoneActivity.this, getString(StringIds.select_zone), false);
        } else if (loggedIn) {
            // Signed in: only the ids go to the server, and the screen closes once they are saved.
            updateZones(selectedId);
        } else {
            // Signing in: the name from this screen's intent and both joined strings go on to
            // SoundActivity.
            Intent intent = new Intent(ZoneActivity.this, SoundActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("selectedZone", selectedZone);
            intent.putExtra("selectedId", selectedId);
            startActivity(intent);
        }
    }

    private void updateZones(String zones) {
        if (!NetworkStateReceiver.isOnline()) {
            UiHelper.showToast(this, getString(StringIds.no_internet));
            return;
        }
        int userId = AppPreferences.getInstance(this).getInt("usersAvaillUpdateID", 0);
        UiHelper.showProgress(ZoneActivity.this);
        notifyMeService.updateZone(ApiConfig.baseUrl + "/api/Zones", new UpdateZoneRequest(userId, zones)).enqueue(new Callback<AccountResponse>() {
            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                UiHelper.dismissProgress(ZoneActivity.this);
                // Only a 200 counts as saved, and the body is not read. The same comma-joined ids
                // are then kept locally under "zones".
                if (response.code() == 200) {
                    AppPreferences.getInstance(ZoneActivity.this).putString("zones", zones);
                    finish();
                } else {
                    UiHelper.showToast(ZoneActivity.this, getString(StringIds.requestFailed));
                }
            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
                UiHelper.dismissProgress(ZoneActivity.this);
                DiagLog.logFailureWithCause("NET", "none", "request failed in ZoneActivity", t);
                UiHelper.showToast(ZoneActivity.this, getString(StringIds.requestFailed));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.ACTIVITY_ZONE);
        applyTopInsetPadding(binding.rootLayout);
        // Injection must come before fetchZones below, which uses notifyMeService.
        NotifyMeApp.getAppComponent().inject(this);
        name = getIntent().getStringExtra("name");
        loggedIn = AppPreferences.getInstance(this).getBoolean("isLoggedIn", false);

        binding.selectAllToolbar.textTitle.setText(getString(StringIds.zones_toolbar));
        // The Save label is shown only when signed in. The subtitle is clickable either way and
        // runs onDoneClicked.
        if (loggedIn) {
            binding.selectAllToolbar.textSubtitle.setText(getString(StringIds.save));
        }
        setupToolbar(binding.selectAllToolbar.toolbar);
        binding.selectAllToolbar.imageIcon.setOnClickListener(view -> finish());
        binding.selectAllToolbar.textSubtitle.setOnClickListener(this::onDoneClicked);
        binding.userNameText.setText(name);
        binding.itemList.setLayoutManager(new LinearLayoutManager(this));
        fetchZones();
    }
}
