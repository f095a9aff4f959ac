/*
 * Draws a progress ring in three layers: a thin background circle, a thicker arc swept clockwise
 * from twelve o'clock in proportion to progress over max, and the progress number centred as text.
 * Each setter stores its value and calls invalidate, so the next onDraw uses it. All three shapes
 * share one Paint, and its style, width and colour are set again before each shape.
 */
package com.ixtano.minshengjingwu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows progress out of max, with the progress number in its middle.
 */
public class CircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = Color.BLACK;
    private int roundColor = Color.LTGRAY;
    private int progressColor = Color.BLUE;
    private int max = 100;
    private int progress;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes scale with the view: a 240x240 view gives a stroke of 20, a radius of 100, a
        // background line of about 6.7 and an arc 20 wide, so the arc's outer edge at 110 stays
        // inside the 120 half-width.
        float stroke = getWidth() / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke / 3);
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStrokeWidth(stroke);
        paint.setColor(progressColor);
        // A max of zero or below draws no arc and avoids a division by zero; progress 25 of max
        // 100 sweeps 90 degrees from the -90 start.
        float sweep = max > 0 ? 360f * progress / max : 0;
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), -90, sweep, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(radius * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Moving the baseline by half of descent plus ascent puts the middle of the glyphs on cy,
        // instead of having them sit on it.
        canvas.drawText(String.valueOf(progress), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
