package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlaren.notifyme.data.source.remote.response.SequenceResponse;

import java.util.ArrayList;

/**
 * Spinner adapter of CreateCallActivity's sequences: one row per SequenceResponse, showing its sequence name.
 */
public class SequenceAdapter extends BaseAdapter {
    Context context;
    ArrayList<SequenceResponse> entityList;

    public SequenceAdapter(Context context, ArrayList<SequenceResponse> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @Override
    public int getCount() {
        return entityList.size();
    }

    @Override
    public SequenceResponse getItem(int position) {
        return entityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return row(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return row(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View row(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).sequenceName);
        return convertView;
    }
}
