package com.evlaren.notifyme.ui.createCall.adapter;

import android.content.Context;

import com.evlaren.notifyme.data.source.remote.response.SequenceResponse;

import java.util.ArrayList;

/**
 * Spinner adapter of CreateCallActivity's sequences: one row per SequenceResponse, showing its sequence name.
 */
public class SequenceAdapter extends NamedRowAdapter<SequenceResponse> {

    public SequenceAdapter(Context context, ArrayList<SequenceResponse> entityList) {
        super(context, entityList);
    }

    @Override
    protected String nameOf(SequenceResponse item) {
        // Shown in both the closed spinner and its drop-down rows, exactly as stored.
        return item.sequenceName;
    }
}
