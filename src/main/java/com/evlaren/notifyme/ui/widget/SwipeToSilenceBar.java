package com.evlaren.notifyme.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The alert screen's swipe-to-silence bar (EventActivity and activity_event name it). A track
 * with a round thumb: dragging the thumb to the far end tells the listener once per swipe. While
 * the tone is not sounding the bar shows that and does not react.
 */
public class SwipeToSilenceBar extends View {

    /** Called when the operator completes the swipe. */
    public interface OnSilenceListener {
        void onSilence();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    private OnSilenceListener listener;
    private boolean sounding = true;
    private boolean dragging = false;
    private float offset = 0f;

    public SwipeToSilenceBar(Context context) {
        this(context, null);
    }

    public SwipeToSilenceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSilenceListener(OnSilenceListener listener) {
        this.listener = listener;
    }

    /** Whether the tone is sounding: the bar only reacts while it is. */
    public void setSounding(boolean sounding) {
        // Repeating the current state is ignored, so a repeated call does not reset a drag in
        // progress.
        if (this.sounding == sounding) return;
        this.sounding = sounding;
        offset = 0f;
        dragging = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 56dp; at density 2 that is 112px. resolveSize lets an exact or
        // smaller parent size win.
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Half the height, so the track ends and the thumb slot are round.
     */
    private float radius() {
        return getHeight() / 2f;
    }

    /**
     * Travel is the width minus one thumb slot, clamped at 0. For example, 400 wide by 100 high
     * gives 300.
     */
    private float maxTravel() {
        return Math.max(0f, getWidth() - 2 * radius());
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        trackPaint.setColor(sounding ? Color.parseColor("#C62828") : Color.GRAY);
        track.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(track, r, r, trackPaint);
        // ascent is negative, so this puts the text's visual centre on the bar's centre line.
        float textY = r - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(sounding ? "Swipe to silence" : "Sounds off", getWidth() / 2f, textY, textPaint);
        if (sounding) {
            // The thumb's centre runs from r to r + maxTravel, and its radius is 80% of the slot.
            canvas.drawCircle(r + offset, r, r * 0.8f, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means the view gets no further events for the gesture.
        if (!sounding || !isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press on the thumb starts a swipe.
                dragging = event.getX() <= offset + 2 * radius();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                // Keeps the finger at the thumb's centre, clamped between 0 and maxTravel.
                offset = Math.max(0f, Math.min(event.getX() - radius(), maxTravel()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                // Only an UP at 90% of travel or more completes; for example, maxTravel 300 needs
                // offset >= 270. CANCEL never completes. The maxTravel > 0 test stops a bar no
                // wider than it is high from completing at 0 >= 0.
                boolean completed = event.getActionMasked() == MotionEvent.ACTION_UP
                        && maxTravel() > 0 && offset >= maxTravel() * 0.9f;
                // The thumb snaps back to the start whether or not the swipe completed.
                offset = 0f;
                invalidate();
                if (completed && listener != null) {
                    listener.onSilence();
                }
                return true;
            default:
                return false;
        }
    }
}
