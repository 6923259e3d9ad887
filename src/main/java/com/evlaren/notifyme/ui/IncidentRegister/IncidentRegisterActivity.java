/*
 * Shows the incident register menu. The back icon calls onBackPressed, and each of the three tiles
 * starts its own screen (third party, venue event or machine event) with a plain intent that
 * carries no extras.
 */
package com.evlaren.notifyme.ui.IncidentRegister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.evlaren.notifyme.ui.base.BaseActivity;
import app.binding.MainContentBinding;
import app.resources.LayoutIds;

public class IncidentRegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding exists only after setContentView inflates the layout, so the inset padding
        // and the listeners are set up after this call.
        MainContentBinding binding = DataBindingUtil.setContentView(this, LayoutIds.activityIncidentRegister);
        applyTopInsetPadding(binding.titleBar);
        setupClickListeners(binding);
    }

    void setupClickListeners(MainContentBinding binding) {
        // Only this screen's state is involved; the tiles open new screens on top of it and leave
        // this one in place.
        binding.backIcon.setOnClickListener(view -> onBackPressed());

        binding.thirdPartyTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IncidentRegisterActivity.this, ThirdPartyActivity.class));
            }
        });

        binding.venueEventTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IncidentRegisterActivity.this, VenueEventActivity.class));
            }
        });

        binding.machineEventTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IncidentRegisterActivity.this, MachineEventActivity.class));
            }
        });
    }
}
