/*
 * Draws two 100-degree arcs half a turn apart; after start, each draw advances them 10 degrees and
 * asks for another draw on the next animation frame.
 */
package com.android.ch.browser.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loading indicator: two arcs turning round while start() has been called.
 */
public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean running;
    private int angle;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x1e, 0x6f, 0xd9));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        running = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is a tenth of the shorter side and the arc box is inset by one stroke on each
        // side; a 100x80 view gets stroke 8 and a box from 8,8 to 92,72.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, angle, 100, false, paint);
        canvas.drawArc(bounds, angle + 180, 100, false, paint);
        if (running) {
            // Angle steps 0, 10, ... 350 and wraps to 0, and each frame schedules the next while
            // running is true.
            angle = (angle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }
}
