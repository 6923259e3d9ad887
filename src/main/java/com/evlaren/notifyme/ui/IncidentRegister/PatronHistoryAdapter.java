/*
 * Shows MemberAlertHistoryResponse entries in a RecyclerView, one row each with the alert data,
 * the alert type and the time. Each label comes from a string resource and is joined to its value
 * with " : ". The time is passed through AndroidUtil.formatDateTimeForUI. If that call throws, the
 * row shows the raw alert date-time text instead, and the error is logged only in debug builds.
 * The adapter reads the list as given and never changes it.
 */
package com.evlaren.notifyme.ui.IncidentRegister;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlaren.notifyme.BuildConfig;
import com.evlaren.notifyme.R;
import com.evlaren.notifyme.models.response.MemberAlertHistoryResponse;
import com.evlaren.notifyme.utills.AndroidUtil;

import java.util.List;

public class PatronHistoryAdapter extends RecyclerView.Adapter<PatronHistoryAdapter.PatronHistoryViewHolder> {

    private List<MemberAlertHistoryResponse> items;
    private Context mContext;

    public PatronHistoryAdapter(Context ctx, List<MemberAlertHistoryResponse> items) {
        this.items = items;
        this.mContext = ctx;
    }

    @Override
    public PatronHistoryAdapter.PatronHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.patron_history_adapter, parent, false);
        return new  PatronHistoryAdapter.PatronHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PatronHistoryAdapter.PatronHistoryViewHolder holder, int position) {
        MemberAlertHistoryResponse item = items.get(position);
        // Each label is built as resource text, then " : ", then the value, so a null value
        // appears as the word null.
        holder.alertDataText.setText(mContext.getString(R.string.AlertData) + " : " + item.getAlertData());
        holder.alertTypeText.setText(mContext.getString(R.string.AlertType) + " : " + item.getAlertType());

        try {
            String dateTime = AndroidUtil.formatDateTimeForUI(item.getAlertDateTime());
            holder.dataTimeText.setText(dateTime);
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                Log.e("PatronHistoryAdapter", "Date formate exception" + e);
            }
            holder.dataTimeText.setText(item.getAlertDateTime());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PatronHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView alertDataText;
        TextView alertTypeText;
        TextView dataTimeText;

        public PatronHistoryViewHolder(View itemView) {
            super(itemView);
            alertDataText = itemView.findViewById(R.id.tv_alertData);
            alertTypeText = itemView.findViewById(R.id.tv_alertType);
            dataTimeText = itemView.findViewById(R.id.tvDataTime);
        }
    }
}
