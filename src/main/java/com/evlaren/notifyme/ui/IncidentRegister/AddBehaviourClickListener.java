package com.evlaren.notifyme.ui.IncidentRegister;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.evlaren.notifyme.models.response.BehaviourItem;

class AddBehaviourClickListener implements View.OnClickListener {
    final VenueEventActivity activity;
    final Dialog dialog;

    AddBehaviourClickListener(VenueEventActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (VenueEventActivity.getSelectedBehaviourType(activity) != null && VenueEventActivity.getSelectedComplianceBehaviour(activity) != null) {
            if (activity.selectedBehaviours.containsKey(VenueEventActivity.getSelectedBehaviourType(activity).getTypeName())) {
                Toast.makeText(activity, "This behaviour type is already added", Toast.LENGTH_SHORT).show();
                return;
            }
            BehaviourItem behaviourItem = new BehaviourItem(
                    VenueEventActivity.getSelectedBehaviourType(activity).getCompBehaviourTypeID(), VenueEventActivity.getSelectedBehaviourType(activity).getTypeName(),
                    VenueEventActivity.getSelectedComplianceBehaviour(activity).getCompBehaviourID(), VenueEventActivity.getSelectedComplianceBehaviour(activity).getSName()
            );

            activity.behaviourItems.add(behaviourItem);
            activity.selectedBehaviours.put(behaviourItem.getType(), behaviourItem.getBehaviour());
            VenueEventActivity.getBehaviourAdapter(activity).notifyItemInserted(activity.behaviourItems.size() - 1);

            dialog.dismiss();
        } else {
            activity.showMessage(activity, "Please select both Behaviour Type and Behaviour", false);
        }
    }
}
