/*
 * Binds a list of GetZone items to RecyclerView rows, each showing the zone name and a switch tied
 * to the item's selected flag. The adapter keeps the caller's list reference, so toggles write
 * straight into those objects and the caller can read the selections back from its own list.
 */
package com.evlaren.notifyme.ui.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlaren.notifyme.R;
import com.evlaren.notifyme.data.source.remote.response.GetZone;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

public class ZoneAdapter extends RecyclerView.Adapter<ZoneAdapter.ViewHolder> {
    Context context;
    ArrayList<GetZone> entityList;

    public ZoneAdapter(Context context, ArrayList<GetZone> entityList) {

        this.context = context;
        this.entityList = entityList;

    }

    /**
     * Looks up the name text and switch once per inflated row, not on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public SwitchButton aSwitch;


        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_club);
            aSwitch = itemView.findViewById(R.id.simpleSwitch);

        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false so the row is not attached here; RecyclerView attaches rows itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.six_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GetZone entity = entityList.get(position);


        holder.textView.setText(entity.getZoneName());

        // Both states are set explicitly because a recycled holder keeps the switch state of the
        // row it showed before.
        if (entity.isSelected()) {
            holder.aSwitch.setChecked(true);
        } else {
            holder.aSwitch.setChecked(false);
        }

        // The listener captures this position's entity, so a toggle updates only the item bound at
        // the time.
        holder.aSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                entity.setSelected(isChecked);
            }
        });




    }

    @Override
    public int getItemCount() {
        // Follows the list's current size, so callers must notify the adapter after changing the
        // list.
        return entityList.size();
    }
}
