/*
 * A SeekBar that also draws two strings along its bottom edge: the value text at the left padding
 * and the total text aligned to the right padding. Each setter stores its argument and calls
 * invalidate, so onDraw repaints with the new text or color.
 */
package com.nornevan.changjiangnews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

/**
 * 带播放时间和总时长文字的进度条
 */
public class MySeekBar extends SeekBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both start empty so onDraw has text before any setter runs; passing null to a setter makes
     * onDraw throw.
     */
    private String value = "";
    private String total = "";

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size 24 is in raw pixels, so it does not scale with screen density.
        paint.setTextSize(24);
    }

    public void setValue(String value) {
        this.value = value;
        invalidate();
    }

    public void setTotal(String total) {
        this.total = total;
        invalidate();
    }

    /**
     * @param colorRes 文字的颜色资源
     */
    public void setTextColor(int colorRes) {
        // Takes a resource id, not a color value; until this is called the paint draws black.
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline sits one descent above the bottom, so letters that hang below the line end
        // at the view's bottom edge.
        float y = getHeight() - paint.descent();
        canvas.drawText(value, getPaddingLeft(), y, paint);
        // Right-aligned by subtracting the measured text width from the inner right edge.
        canvas.drawText(total, getWidth() - getPaddingRight() - paint.measureText(total), y, paint);
    }
}
