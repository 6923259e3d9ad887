/*
 * Shows a list of expandable TwelthEntity rows, each with a title, a details table, a divider and
 * an arrow image. Each entity's selected flag stores whether its row is expanded, so the state
 * survives when holders are recycled while scrolling. Tapping the arrow flips the flag and updates
 * that row's views directly.
 */
package com.evlaren.notifyme.ui.tableTitle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlaren.notifyme.R;
import com.evlaren.notifyme.ui.entity.TwelthEntity;

import java.util.List;

public class TableTitleAdapter extends RecyclerView.Adapter<TableTitleAdapter.ViewHolder> {

    /**
     * Raw list; every element must be a TwelthEntity, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    List entities;
    Context context;

    public TableTitleAdapter(Context context, List entities) {
        this.context = context;
        this.entities = entities;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TwelthEntity entity = (TwelthEntity) entities.get(position);
        holder.textView.setText(entity.getName());

        // Expansion comes from the entity, not the holder, so a reused holder shows the state of
        // its new row.
        if (entity.isSelected()) {
            holder.details.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.img.setBackgroundResource(R.drawable.table_arrow_down);
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.details.setVisibility(View.GONE);
            holder.img.setBackgroundResource(R.drawable.table_arrow_up);
        }

        // The click flips the flag and repeats the same view updates as the bind step, without
        // notifying the adapter. For example, a collapsed row becomes selected, its details and
        // divider turn VISIBLE and the arrow changes to table_arrow_down.
        holder.img.setOnClickListener(view -> {

            entity.setSelected(!entity.isSelected());

            if (entity.isSelected()) {
                holder.details.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.img.setBackgroundResource(R.drawable.table_arrow_down);
            } else {
                holder.divider.setVisibility(View.GONE);
                holder.details.setVisibility(View.GONE);
                holder.img.setBackgroundResource(R.drawable.table_arrow_up);
            }
        });

    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TableLayout details;
        public View divider;
        public ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_title);
            details = itemView.findViewById(R.id.detail);
            divider = itemView.findViewById(R.id.divider_1);
            img = itemView.findViewById(R.id.img_arrow);
        }
    }
}
