/*
 * Lists event-history entries in a RecyclerView and lets the user open some of them in
 * EventActivity. For each row, onBindViewHolder fills in the name, device, date, time, type and a
 * status label; the status arrives as a numeric string and getCallStatus turns it into text. A tap
 * on the row checks the status and the fromHistory flag. For rows that pass, it saves the message
 * id under "message_id" in AppPreferences and starts EventActivity with the entry's details as
 * extras. getDate and getTime parse the same timestamp pattern, and each returns an empty string
 * when parsing fails.
 */
package com.evlaren.notifyme.ui.eventHistory1;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlaren.notifyme.R;
import app.prefs.AppPreferences;
import com.evlaren.notifyme.data.source.remote.response.GetEventHistory;
import com.evlaren.notifyme.ui.event.EventActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventHistory1Adapter extends RecyclerView.Adapter<EventHistory1Adapter.ViewHolder> {

    Context context;
    ArrayList<GetEventHistory> entityList;
    /**
     * When true, rows with status 0 do not open on tap; statuses 1, 3 and 64 open either way.
     */
    boolean fromHistory;

    public EventHistory1Adapter(Context context, ArrayList<GetEventHistory> eventList, boolean fromHistory) {
        this.context = context;
        this.entityList = eventList;
        this.fromHistory=fromHistory;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_history1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetEventHistory entity = entityList.get(position);

        holder.textView_eventName.setText(entity.getEventName());
        holder.textView_deviceName.setText(entity.getDeviceName());
        holder.textView_date.setText(getDate(entity.getDateTime()));
        holder.textView_time.setText(getTime(entity.getDateTime()));
        // The status must be a plain integer string; otherwise Integer.parseInt throws
        // NumberFormatException here.
        holder.txt_status.setText(getCallStatus(Integer.parseInt(entity.getStatus())));
        holder.textView_type.setText(entity.getDeviceType());


        holder.topLL.setOnClickListener(view -> {

            // Example: with fromHistory false and status "0", the screen opens; with fromHistory
            // true and status "0", nothing happens. Status "1", "3" or "64" opens in both cases,
            // and any other status, such as "4", ignores the tap.
            if ((!fromHistory && Integer.parseInt(entity.getStatus()) ==0)
                  ||  Integer.parseInt(entity.getStatus()) ==1||  Integer.parseInt(entity.getStatus()) ==64
                  ||  Integer.parseInt(entity.getStatus()) ==3) {

            Intent intent = new Intent(context, EventActivity.class);
            intent.putExtra("body", entity.getEventName());
            intent.putExtra("eventType", entity.getActionEventType());
            intent.putExtra("messageId", entity.getMobileAppmessage_Id());
            intent.putExtra("color", "#"+entity.getColourValueString());
            intent.putExtra("status", entity.getStatus());
            intent.putExtra("isFromPush", false);
            intent.putExtra("isForeground", false);

            // The id is saved before startActivity, so the value is already in preferences when
            // EventActivity starts.
            AppPreferences.getInstance(context).putString("message_id", entity.getMobileAppmessage_Id());
            context.startActivity(intent);
            }
        });
    }

    /**
     * Maps a numeric status to its display label through a fixed switch. Several codes share a
     * label (320 and 324, 512 and 516, 576 and 580). Any code not listed, such as 2 or 9, falls to
     * default and reads "Declined". Example: status "35" is parsed to 35 and shown as "Accepted,
     * Arrived, Parked".
     */
    private String getCallStatus(int callStatus) {
        String status;
        switch (callStatus) {
            case 0:
                status = "New";
                break;
            case 1:
                status = "Accepted";
                break;
            case 5:
                status = "Accepted, Closed";
                break;
            case 8:
                status = "Rejected";
                break;
            case 16:
                status = "Timed out";
                break;
            case 33:
                status = "Accepted, Parked";
                break;
            case 192:
                status = "Acknowledged, Escalated";
                break;
            case 256:
                status = "Closed with comment";
                break;
            case 320:
                status = "Acknowledged, Closed with comment";
                break;
            case 324:
                status = "Acknowledged, Closed with comment";
                break;
            case 4:
                status = "Closed";
                break;
            case 3:
                status = "Accepted, Arrived";
                break;
            case 35:
                status = "Accepted, Arrived, Parked";
                break;
            case 512:
                status = "Closed with no action";
                break;
            case 516:
                status = "Closed with no action";
                break;
            case 128:
                status = "Escalated";
                break;
            case 576:
                status = "Acknowledged, Closed with no action";
                break;
            case 580:
                status = "Acknowledged, Closed with no action";
                break;
            case 32:
                status = "Parked";
                break;
            case 7:
                status = "Accepted, Arrived, Closed";
                break;
            case 39:
                status = "Accepted, Arrived, Closed, Parked";
                break;
            case 37:
                status = "Accepted, Closed, Parked";
                break;
            case 64:
                status = "Acknowledged";
                break;
            case 68:
                status = "Acknowledged, Closed";
                break;
            case 80:
                status = "Acknowledged, Timed out";
                break;
            case 196:
                status = "Acknowledged , Escalated , Closed";
                break;
            case 208:
                status = "Acknowledged, Escalated, Timed out";
                break;
            default:
                status = "Declined";
        }

        return status;
    }
    /**
     * Parses dateTime with the pattern yyyy-MM-dd'T'HH:mm:ss and reformats it as dd/MM/yyyy in the
     * default locale. On a ParseException the stack trace is printed and the empty string is
     * returned, so the date cell is left blank. DateFormat.parse(String) need not consume the
     * whole string, so any extra text after the seconds, such as fractional seconds, is ignored.
     */
    private String getDate(String dateTime) {
        String formatted = "";
        try {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = dateFormatter.parse(dateTime);
            SimpleDateFormat DateFor = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            formatted = DateFor.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }


    /**
     * Parses the same way as getDate, but formats a 12-hour clock with an AM/PM marker (hh:mm aa);
     * a failed parse also yields an empty string.
     */
    private String getTime(String dateTime) {
        String formatted = "";
        try {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = dateFormatter.parse(dateTime);
            SimpleDateFormat DateFor = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
            formatted = DateFor.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }
    @Override
    public int getItemCount() {
        return entityList.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. Its public view
     * fields are looked up once from the item_event_history1 layout and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView_deviceName,textView_eventName,textView_date, textView_time, textView_type,txt_status;
        public LinearLayout topLL;

        public ViewHolder(View itemView) {
            super(itemView);

            textView_eventName = itemView.findViewById(R.id.txt_title);
            textView_deviceName = itemView.findViewById(R.id.txt_device_name);
            textView_date = itemView.findViewById(R.id.txt_date);
            textView_time = itemView.findViewById(R.id.txt_time);
            textView_type = itemView.findViewById(R.id.txt_device_type);
            txt_status=itemView.findViewById(R.id.txt_status);
            topLL = itemView.findViewById(R.id.topLL);

        }
    }
}
