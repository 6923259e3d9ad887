package com.evlaren.notifyme.ui.createCall.adapter;

import android.content.Context;

import com.evlaren.notifyme.data.source.remote.response.EventTypeResponse;

import java.util.ArrayList;

/**
 * Spinner adapter of CreateCallActivity's event types: one row per EventTypeResponse, showing its name.
 */
public class EventTypeAdapter extends NamedRowAdapter<EventTypeResponse> {

    public EventTypeAdapter(Context context, ArrayList<EventTypeResponse> entityList) {
        super(context, entityList);
    }

    @Override
    protected String nameOf(EventTypeResponse item) {
        // Shown in both the closed spinner and its drop-down rows, exactly as returned.
        return item.getNotifyName();
    }
}
