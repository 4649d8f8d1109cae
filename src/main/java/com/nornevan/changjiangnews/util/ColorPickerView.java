/*
 * Draws a horizontal gradient through eight fixed colors, from black through the hues to white,
 * and reports the color under the finger during a touch. colorAt works out the same color by
 * linear interpolation between evenly spaced stops. A listener hears start on down, a color on
 * every event, and stop on up or cancel.
 */
package com.nornevan.changjiangnews.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 颜色条: 手指所在位置的颜色即选中的颜色
 */
public class ColorPickerView extends View {
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.WHITE};
    private final Paint paint = new Paint();
    private OnColorPickerChangeListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Null positions space the colors evenly over the width; CLAMP repeats the end colors
        // beyond it. The shader is rebuilt on every size change.
        paint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches are still consumed, so they never reach parent views.
        if (listener == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            listener.onStartTrackingTouch(this);
        }
        // Sent for every event, including the down and the final up, before stop.
        listener.onColorChanged(this, colorAt(event.getX()));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            listener.onStopTrackingTouch(this);
        }
        return true;
    }

    /**
     * 颜色条上 x 处的颜色
     */
    private int colorAt(float x) {
        // The fraction of the width is clamped to 0..1 and scaled to 0..7. For example, width 700
        // and x 250 give 2.5, so i is 2 and f is 0.5: halfway from yellow to green,
        // rgb(128,255,0). At or past the right edge the value is 7, i is capped at 6 with f 1,
        // which gives white. Math.max guards a zero width.
        float position = Math.max(0, Math.min(1, x / Math.max(getWidth(), 1))) * (COLORS.length - 1);
        int i = Math.min((int) position, COLORS.length - 2);
        float f = position - i;
        int from = COLORS[i];
        int to = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }
}
