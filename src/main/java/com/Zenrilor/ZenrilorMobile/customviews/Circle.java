/*
 * Draws a ring arc that is 4dp wide, centered in the largest square that fits the view, with a
 * sweep equal to the stored angle. Changing the color or the angle asks for a redraw. Each draw
 * recomputes the square from the view's current size.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * A ring drawn clockwise from the top through {@link #getAngle()} degrees.
 */
public class Circle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float angle;

    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 density-independent pixels, so at density 2 it is 8 px.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(@ColorRes int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke falls outside the path, so the square is inset by that half to keep the
        // ring from being clipped. For a 100x60 view at density 2, the stroke is 8, inset 4, size
        // 52, left 24 and top 4.
        float inset = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        rect.set(left, top, left + size, top + size);
        // A start of -90 puts the arc's beginning at the top. The angle is passed through
        // unclamped, and a sweep of 360 or more draws the whole ring.
        canvas.drawArc(rect, -90, angle, false, paint);
    }
}
