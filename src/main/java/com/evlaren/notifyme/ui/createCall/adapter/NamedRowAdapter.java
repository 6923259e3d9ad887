package com.evlaren.notifyme.ui.createCall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter of CreateCallActivity's lists: one row per item, showing the name that the subclass gives.
 */
public abstract class NamedRowAdapter<T> extends BaseAdapter {
    Context context;
    ArrayList<T> entityList;

    protected NamedRowAdapter(Context context, ArrayList<T> entityList) {
        this.context = context;
        // Keeps the caller's list itself, not a copy. Later changes to it show only after
        // notifyDataSetChanged.
        this.entityList = entityList;
    }

    @Override
    public int getCount() {
        return entityList.size();
    }

    @Override
    public T getItem(int position) {
        return entityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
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

    /**
     * A reused convertView is cast to TextView, so each layout's root must be one. Both
     * simple_spinner layouts meet this.
     */
    private View row(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(nameOf(getItem(position)));
        return convertView;
    }

    protected abstract String nameOf(T item);
}
