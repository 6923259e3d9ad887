/*
 * Shows the alert history for one machine in a vertical list, fetched once when the screen opens.
 * onCreate injects the service, inflates the layout and reads the machine id from the launching
 * intent. configureViews then sets up the list and back button and calls loadPatronHistory. Its
 * asynchronous callback either fills the list through a PatronHistoryAdapter or hides the list,
 * shows the no-history text and shows a toast.
 */
package com.evlaren.notifyme.ui.IncidentRegister;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.alert.UiHelper;
import app.resources.LayoutIds;
import app.binding.RecyclerLinearBinding;

import com.evlaren.notifyme.ui.base.BaseActivity;

import com.evlaren.notifyme.NotifyMeApp;
import com.evlaren.notifyme.communicator.NotifyMeService;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class PatronHistoryActivity extends BaseActivity {
    @Inject
    NotifyMeService service;
    RecyclerLinearBinding binding;
    /**
     * Replaced in onCreate by the machineId extra, which is null if the intent lacks it; the
     * launch shown in ThirdPartyActivity sets it only from a non-empty machine id field.
     */
    private String machineId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before configureViews, which starts the request through the service.
        NotifyMeApp.getInstance().getAppComponent().inject(this);
        binding = DataBindingUtil.setContentView(this, LayoutIds.recycler_linear);
        // Apply top inset padding to the root layout
        applyTopInsetPadding(binding.linearLayout);

        machineId = getIntent().getStringExtra("machineId");

        configureViews(binding);
    }

    /**
     * load patron/member history against a given machine
     */
    public void loadPatronHistory() {
        service.getMemberAlertHistory(machineId).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.noHistoryText.setVisibility(View.VISIBLE);
                UiHelper.dismissProgress(PatronHistoryActivity.this);
                UiHelper.showToast(PatronHistoryActivity.this, "Server not available at this moment.");
            }

            @Override
            public void onResponse(Call call, Response response) {
                UiHelper.dismissProgress(PatronHistoryActivity.this);
                // A successful response with a non-null body shows the list even when it is empty;
                // a null body or a non-2xx status falls back to the no-history text with a toast.
                if (response.isSuccessful()) {
                    List data = (List) response.body();
                    if (data != null) {
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.noHistoryText.setVisibility(View.GONE);
                        PatronHistoryAdapter adapter = new PatronHistoryAdapter(PatronHistoryActivity.this, data);
                        binding.recyclerView.setAdapter(adapter);
                    } else {
                        UiHelper.showToast(PatronHistoryActivity.this, "Something went wrong, please try again.");
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.noHistoryText.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.noHistoryText.setVisibility(View.VISIBLE);
                    UiHelper.showToast(PatronHistoryActivity.this, "Server not available at this moment.");
                }
            }
        });
    }

    /**
     * bind the view elements and load the history
     * @param viewBinding - binding of the screen layout
     */
    void configureViews(RecyclerLinearBinding viewBinding) {
        // The layout manager is set before loadPatronHistory so that the adapter attached in the
        // callback can lay out rows.
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.backIcon.setOnClickListener(v -> {
            onBackPressed();
        });

        loadPatronHistory();
    }
}
