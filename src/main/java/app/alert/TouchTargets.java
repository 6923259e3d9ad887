/*
 * Widens the tappable area of small controls beyond their drawn bounds. enlargeTouchTarget
 * computes a grown hit rectangle once layout has run and registers it with one
 * ExpandedTouchDelegate per parent, kept in the parent's tag; the delegate then routes touches
 * that land inside any registered rectangle to the matching child. Unlike the platform
 * TouchDelegate, which serves a single rectangle, this one serves several children of the same
 * parent.
 */
package app.alert;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import com.evlaren.notifyme.R;

public abstract class TouchTargets {
    private static final class ExpandedTouchDelegate extends TouchDelegate {

        /**
         * Parallel lists: rects.get(i) is the enlarged area of targets.get(i), in the parent's
         * coordinates.
         */
        private final java.util.List<Rect> rects = new java.util.ArrayList<>();
        private final java.util.List<View> targets = new java.util.ArrayList<>();

        /**
         * The child that took the current gesture's ACTION_DOWN; later events follow it even after
         * the finger leaves its rectangle.
         */
        private View lastTouched;

        ExpandedTouchDelegate(View parent) {
            // The base class's own rectangle stays empty because the onTouchEvent override does
            // all the matching.
            super(new Rect(), parent);
        }

        void setTargetRect(Rect rect, View target) {
            // Registering the same child again replaces its rectangle instead of adding a second
            // entry.
            int i = targets.indexOf(target);
            if (i >= 0) {
                rects.set(i, rect);
            } else {
                rects.add(rect);
                targets.add(target);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            View target = null;
            Rect rect = null;

            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // First match wins, so where rectangles overlap the earliest registered child
                // takes the touch.
                for (int i = 0; i < rects.size(); i++) {
                    if (rects.get(i).contains(x, y)) {
                        target = targets.get(i);
                        rect = rects.get(i);
                        break;
                    }
                }
                lastTouched = target;
            } else {
                target = lastTouched;
                if (target != null) {
                    int i = targets.indexOf(target);
                    if (i >= 0) {
                        rect = rects.get(i);
                    }
                }
            }

            if (target == null || rect == null) {

                // Returning false lets the parent handle the touch as usual.
                return false;
            }

            if (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                lastTouched = null;
            }

            // Moves the point into the child's coordinates and clamps it inside the child, so a
            // tap 10 px left of a child at left 100 arrives at x 0 and the child treats it as its
            // own.
            int localX = x - target.getLeft();
            int localY = y - target.getTop();
            event.setLocation(
                    Math.max(0, Math.min(localX, target.getWidth() - 1)),
                    Math.max(0, Math.min(localY, target.getHeight() - 1)));
            return target.dispatchTouchEvent(event);
        }
    }

    public static void enlargeTouchTarget(View target) {
        enlargeTouchTarget(target, 12);
    }

    public static void enlargeTouchTarget(View target, int extraDp) {
        if (target == null) return;
        final View parent = (View) target.getParent();
        if (!(parent instanceof ViewGroup)) return;

        // Posted so the hit rect is read after layout; before layout it would be empty.
        parent.post(() -> {
            try {
                // Example: 12 dp at density 2 grows each side by 24 px.
                int extraPx = Math.round(extraDp * target.getResources().getDisplayMetrics().density);
                Rect rect = new Rect();
                target.getHitRect(rect);
                rect.top    -= extraPx;
                rect.bottom += extraPx;
                rect.left   -= extraPx;
                rect.right  += extraPx;

                // One shared delegate per parent, kept in the parent's tag.
                ExpandedTouchDelegate delegate = parent.getTag(R.id.touch_delegate_tag) instanceof ExpandedTouchDelegate
                        ? (ExpandedTouchDelegate) parent.getTag(R.id.touch_delegate_tag)
                        : null;
                if (!(delegate instanceof ExpandedTouchDelegate)) {
                    delegate = new ExpandedTouchDelegate(parent);
                    parent.setTag(R.id.touch_delegate_tag, delegate);
                    parent.setTouchDelegate(delegate);
                }
                delegate.setTargetRect(rect, target);
            } catch (Exception e) {

                EventLogger.logFailureWithCause("TOUCH_TARGET", "none", "could not enlarge a touch target - the control still works", e);
            }
        });
    }
}
