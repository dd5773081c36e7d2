package com.example.iphone14promax.customview;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Detects a two-finger turn: the angle of the line between the first two pointers is tracked and
 * every move while two pointers are down reports the angle turned since the previous event.
 */
public class RotateGestureDetector {
    private final OnRotateGestureListener listener;
    private boolean active;
    private float prevAngle;
    private float rotationDegreesDelta;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // The count includes the new pointer. The angle is taken between pointers 0 and 1,
                // which need not include the new one.
                active = event.getPointerCount() >= 2;
                if (active) {
                    prevAngle = angle(event, -1);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted pointer is still in the event; the line is taken between the pointers
                // that stay, so the next move reports no jump.
                active = event.getPointerCount() - 1 >= 2;
                if (active) {
                    prevAngle = angle(event, event.getActionIndex());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The count is checked again because a move can arrive after pointers changed.
                if (active && event.getPointerCount() >= 2) {
                    float angle = angle(event, -1);
                    // Example: previous 170 and current -170 give 340, normalised to -20. Screen y
                    // grows downward, so a clockwise turn gives a negative value.
                    rotationDegreesDelta = normalise(prevAngle - angle);
                    prevAngle = angle;
                    listener.onRotate(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture ends when the last pointer lifts or it is cancelled; the next turn
                // starts at a pointer-down.
                active = false;
                break;
        }
        return true;
    }

    /**
     * Degrees turned since the previous event, previous angle minus current, in (-180, 180].
     */
    public float getRotationDegreesDelta() {
        return rotationDegreesDelta;
    }

    /**
     * Angle in degrees of the line from the first to the second pointer, skipping the pointer at
     * skipIndex (-1 skips none).
     */
    private static float angle(MotionEvent event, int skipIndex) {
        // Examples: skip -1 uses pointers 0 and 1, skip 0 uses 1 and 2, skip 1 uses 0 and 2. A
        // skip needs at least three pointers in the event.
        int first = skipIndex == 0 ? 1 : 0;
        int second = first + 1;
        if (second == skipIndex) {
            second++;
        }
        float dx = event.getX(second) - event.getX(first);
        float dy = event.getY(second) - event.getY(first);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Loops rather than one step, so any multiple of 360 is removed.
     */
    private static float normalise(float degrees) {
        while (degrees > 180f) {
            degrees -= 360f;
        }
        while (degrees <= -180f) {
            degrees += 360f;
        }
        return degrees;
    }

    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Does nothing; extend it and override onRotate.
            return false;
        }
    }
}
