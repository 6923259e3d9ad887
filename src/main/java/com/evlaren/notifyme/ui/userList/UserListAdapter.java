/*
 * Lists GetUser entries with each user's name and groups, and opens ZoneActivity when a row is
 * tapped. Before the activity starts, the tapped user's id, name and groups are stored in
 * AppPreferences so the next screen can read them, and the name is also passed as the "name"
 * intent extra.
 */
package com.evlaren.notifyme.ui.userList;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlaren.notifyme.R;
import app.prefs.AppPreferences;
import com.evlaren.notifyme.data.source.remote.response.GetUser;
import com.evlaren.notifyme.ui.zone.ZoneActivity;

import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
    ArrayList<GetUser> entityList;
    Context context;

    public UserListAdapter(Context context, ArrayList<GetUser> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        GetUser entity = entityList.get(position);

        holder.textView.setText(entity.getUserName());
        // The groups text is used exactly as it comes from the entity.
        holder.textView_grup.setText(entity.getUserGroups());

        // The click target is the row's top LinearLayout, so taps outside it do nothing.
        holder.topLL.setOnClickListener(view -> {

            // The three preference writes come before startActivity, so the values are stored by
            // the time ZoneActivity is launched; the keys must match what readers of
            // AppPreferences expect.
            AppPreferences.getInstance(context).putInt("usersAvaillUpdateID", entity.user_ID);
            AppPreferences.getInstance(context).putString("userName", entity.userName);
            AppPreferences.getInstance(context).putString("userGroup", entity.userGroups);

            // Launches through the adapter's stored context, which must be able to start
            // activities.
            Intent intent = new Intent(context, ZoneActivity.class);
            intent.putExtra("name",entity.getUserName());
            context.startActivity(intent);

        });
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView,textView_grup;
        public LinearLayout topLL;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView_name);
            textView_grup = itemView.findViewById(R.id.textView_grup);
            topLL = itemView.findViewById(R.id.topLL);
        }
    }
}
