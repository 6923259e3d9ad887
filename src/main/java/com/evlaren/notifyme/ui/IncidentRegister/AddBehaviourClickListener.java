/*
 * Adds the behaviour picked in a dialog to the incident's list when the confirm button is clicked.
 * It reads and writes the activity's fields directly: the two current selections, the item list,
 * the map of added types and the adapter. Nothing is added unless both selections are set. A type
 * name already in the map is refused with a toast. On success the item is appended, the adapter is
 * told about the new row and the dialog closes.
 */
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
        if (activity.selectedBehaviourType != null && activity.selectedComplianceBehaviour != null) {
            // Only one behaviour per type is allowed, so the map of added types is checked by type
            // name before anything is built.
            if (activity.selectedBehaviours.containsKey(activity.selectedBehaviourType.getTypeName())) {
                Toast.makeText(activity, "This behaviour type is already added", Toast.LENGTH_SHORT).show();
                return;
            }
            BehaviourItem behaviourItem = new BehaviourItem(
                    activity.selectedBehaviourType.getCompBehaviourTypeID(), activity.selectedBehaviourType.getTypeName(),
                    activity.selectedComplianceBehaviour.getCompBehaviourID(), activity.selectedComplianceBehaviour.getSName()
            );

            activity.behaviourItems.add(behaviourItem);
            // The map is what the duplicate check above reads, so it must be filled in step with
            // the list.
            activity.selectedBehaviours.put(behaviourItem.getType(), behaviourItem.getBehaviour());
            // The item was appended to the end of the list, so its position is size minus one,
            // e.g. position 2 when the list now holds 3 items.
            activity.behaviourAdapter.notifyItemInserted(activity.behaviourItems.size() - 1);

            dialog.dismiss();
        } else {
            activity.showMessage(activity, "Please select both Behaviour Type and Behaviour", false);
        }
    }
}
