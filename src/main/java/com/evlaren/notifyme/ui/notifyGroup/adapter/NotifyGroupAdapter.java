/*
 * Shows each GetNotifyGroup as a row with its group name and a switch, and writes switch changes
 * straight back into the entity's selected flag. The list passed in is held by reference rather
 * than copied, so whoever owns it can read the user's selections from the same objects after
 * interaction.
 */
package com.evlaren.notifyme.ui.notifyGroup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlaren.notifyme.R;
import com.evlaren.notifyme.data.source.remote.response.GetNotifyGroup;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

public class NotifyGroupAdapter extends RecyclerView.Adapter<NotifyGroupAdapter.ViewHolder> {

    Context context;
    ArrayList<GetNotifyGroup> entityList;

    public NotifyGroupAdapter(Context context, ArrayList<GetNotifyGroup> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.six_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are recycled, so every bind must reset both the switch state and its listener to
        // the entity at this position.
        GetNotifyGroup entity = entityList.get(position);
        holder.textView.setText(entity.getGroupName());
        // Both branches are set explicitly so a reused holder never keeps the checked state of the
        // row it showed before.
        if(entity.isSelected()) {
            holder.aSwitch.setChecked(true);
        }else {
            holder.aSwitch.setChecked(false);
        }

        // Replacing the listener on each bind ties the switch to the current entity; toggling it
        // only updates the model and does not request a rebind.
        holder.aSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                entity.setSelected(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public SwitchButton aSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_club);
            aSwitch = itemView.findViewById(R.id.simpleSwitch);

        }
    }
}
