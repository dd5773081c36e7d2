// Replacement for the colour picker library: a colour wheel drawn in code (hue around the circle,
// saturation from the centre out); a touch picks the colour at that point.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WHEEL_TYPE type = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private float touchX = -1, touchY = -1;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setRenderer(WHEEL_TYPE type) {
        this.type = type;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = MeasureSpec.getSize(widthSpec);
        if (MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED)
            size = (int) (300 * getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED)
            size = Math.min(size, MeasureSpec.getSize(heightSpec));
        setMeasuredDimension(size, size);
    }

    private float dotRadius(float r) {
        return type == WHEEL_TYPE.FLOWER ? r / (density * 2f) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        if (type == WHEEL_TYPE.CIRCLE) {
            int[] hues = new int[7];
            for (int i = 0; i < 7; i++) hues[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1, 1});
            Shader sweep = new SweepGradient(cx, cy, hues, null);
            Shader radial = new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
            paint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setShader(null);
        } else {
            float dot = dotRadius(r), reach = r - dot;
            for (int ring = 0; ring < density; ring++) {
                float s = ring / (float) (density - 1);
                int count = ring == 0 ? 1 : ring * 6;
                for (int j = 0; j < count; j++) {
                    float hue = j * 360f / count;
                    double a = Math.toRadians(hue);
                    paint.setColor(Color.HSVToColor(new float[]{hue, s, 1}));
                    canvas.drawCircle(cx + (float) Math.cos(a) * s * reach,
                            cy + (float) Math.sin(a) * s * reach, dot * 0.9f, paint);
                }
            }
        }
        if (touchX >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(touchX, touchY, r / 20f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        float dx = event.getX() - cx, dy = event.getY() - cy;
        float s = Math.min(1f, (float) Math.hypot(dx, dy) / (r - dotRadius(r)));
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        if (type == WHEEL_TYPE.FLOWER) {
            int ring = Math.round(s * (density - 1));
            s = ring / (float) (density - 1);
            float step = ring == 0 ? 360f : 360f / (ring * 6);
            hue = Math.round(hue / step) * step % 360;
        }
        selectedColor = Color.HSVToColor(new float[]{hue, s, 1});
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        return true;
    }
}
