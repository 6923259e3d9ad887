/*
 * Shows a list of BehaviourItem rows in a RecyclerView, each with its type, its behaviour text and
 * a delete button. The list and the optional behaviour map come from the caller and are kept by
 * reference. A delete therefore removes the row from that same list and drops the map entry keyed
 * by the item's type, and the caller sees both changes. The getters return that live list, so
 * after deletions it holds only the rows that remain.
 */
package com.evlaren.notifyme.ui.IncidentRegister;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlaren.notifyme.R;
import com.evlaren.notifyme.models.response.BehaviourItem;

import java.util.List;
import java.util.Map;

public class BehaviourAdapter extends RecyclerView.Adapter<BehaviourAdapter.BehaviourViewHolder> {

    private List<BehaviourItem> items;
    private Context mContext;
    /**
     * Raw map keyed by behaviour type. It may be null, in which case a delete changes only the
     * list.
     */
    private Map behaviourMap;

    public BehaviourAdapter(Context ctx, List<BehaviourItem> items, Map behaviourMap) {
        this.items = items;
        this.behaviourMap = behaviourMap;
        this.mContext = ctx;
    }

    @Override
    public BehaviourAdapter.BehaviourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_behaviour, parent, false);
        return new BehaviourAdapter.BehaviourViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BehaviourAdapter.BehaviourViewHolder holder, int position) {
        BehaviourItem item = items.get(position);
        holder.typeText.setText(mContext.getString(R.string.header_behaviour_type) + " : " + item.getType());
        holder.behaviourText.setText(item.getBehaviour());

        // The position is read again at click time because earlier removals shift the rows. Using
        // the position captured at bind time could remove the wrong item.
        holder.deleteButton.setOnClickListener(v -> {
            // Remove the item from the list and its entry from the behaviour map
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                // The type is read before the removal because, after items.remove(pos), that index
                // points to the next row.
                String typeKey = items.get(pos).getType();

                items.remove(pos);
                notifyItemRemoved(pos);
                if (behaviourMap != null) {
                    behaviourMap.remove(typeKey);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Returns the current list of items
    public List<BehaviourItem> getCurrentItems() {
        return items;
    }

    /**
     * getItems, getSelectedItems, getSelectedBehaviours and getCurrentItems all return the same
     * list object that the adapter edits, not a snapshot.
     */
    public List<BehaviourItem> getItems() { return items; }

    public List<BehaviourItem> getSelectedItems() { return items; }

    public List<BehaviourItem> getSelectedBehaviours() { return items; }

    static class BehaviourViewHolder extends RecyclerView.ViewHolder {
        TextView typeText;
        TextView behaviourText;
        ImageView deleteButton;

        public BehaviourViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_BehaviourType);
            behaviourText = itemView.findViewById(R.id.tv_Behaviour);
            deleteButton = itemView.findViewById(R.id.btnDelete);
        }
    }
}
