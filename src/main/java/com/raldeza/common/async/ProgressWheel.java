/*
 * A custom view that draws an amber stroked arc starting at twelve o'clock. setProgress stores the
 * sweep in degrees and invalidates the view, and onDraw repaints the arc from that value.
 */
package com.raldeza.common.async;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wheel that draws an arc of the given degrees out of 360, clockwise from the top.
 */
public class ProgressWheel extends View {
    private static final float STROKE_WIDTH = 12f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_WIDTH);
        mPaint.setColor(Color.rgb(255, 193, 7));
    }

    public void setProgress(int degrees) {
        // The value is not clamped. Canvas draws a full oval from 360 up, and a negative sweep
        // runs counter-clockwise.
        mProgress = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset keeps the stroke inside the view, because a stroke straddles the oval's edge.
        // For example, a 100x100 view draws on the oval from 12 to 88.
        mBounds.set(STROKE_WIDTH, STROKE_WIDTH, getWidth() - STROKE_WIDTH, getHeight() - STROKE_WIDTH);
        // A start of -90 is the top of the oval, and positive sweeps go clockwise.
        canvas.drawArc(mBounds, -90, mProgress, false, mPaint);
    }
}
