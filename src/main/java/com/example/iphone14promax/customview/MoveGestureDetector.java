package com.example.iphone14promax.customview;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Detects a drag: the focus point (average of the pointers) is tracked and every move reports how
 * far it went since the previous event.
 */
public class MoveGestureDetector {
    private final OnMoveGestureListener listener;
    private final PointF prevFocus = new PointF();
    private final PointF focusDelta = new PointF();

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // The focus is reset when a pointer is added, so the first move reports no jump.
                focus(event, -1, prevFocus);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The focus of the pointers that stay, so the next move reports no jump.
                focus(event, event.getActionIndex(), prevFocus);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move reads a new point; prevFocus then takes its values.
                PointF current = new PointF();
                focus(event, -1, current);
                // Example: previous focus (100, 100) and current (110, 95) give a delta of (10,
                // -5).
                focusDelta.set(current.x - prevFocus.x, current.y - prevFocus.y);
                prevFocus.set(current);
                // The listener's return value is ignored, and every event is reported as handled.
                listener.onMove(this);
                break;
        }
        return true;
    }

    /**
     * How far the focus point moved since the previous event, in pixels.
     */
    public PointF getFocusDelta() {
        // The same object is overwritten on every move; copy it to keep a value.
        return focusDelta;
    }

    /**
     * Average position of the pointers, leaving out the one at skipIndex (-1 leaves out none).
     */
    private static void focus(MotionEvent event, int skipIndex, PointF out) {
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        // The count is never zero for handled events: a pointer-up event always carries two or
        // more pointers.
        out.set(sumX / count, sumY / count);
    }

    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);
    }

    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Does nothing; extend it and override onMove.
            return false;
        }
    }
}
