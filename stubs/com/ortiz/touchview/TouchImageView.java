// Stand-in for TouchImageView (MikeOrtiz): an ImageView that pinch-zooms and pans its image.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 3f;
    private float zoom = 1f;
    /** The image point (as fractions of its width and height) shown at the view's centre. */
    private float focusX = 0.5f;
    private float focusY = 0.5f;
    private float translateX;
    private float translateY;
    private float imageWidth;
    private float imageHeight;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms about the current focus point, where the library zooms about the pinch's
                // focal point.
                setZoom(zoom * detector.getScaleFactor(), focusX, focusY);
                return true;
            }
        });
        // No onFling here, so a fling does not carry the image on as it does in the library.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (imageWidth > 0 && imageHeight > 0) setZoom(zoom, focusX + dx / imageWidth, focusY + dy / imageHeight);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Jumps at once and keeps the current focus, where the library animates a
                // double-tap zoom toward the tapped point.
                setZoom(zoom > 1f ? 1f : MAX_ZOOM, focusX, focusY);
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return zoom;
    }

    /** Zooms to scale (1 = whole image fits) with the given image point centred, as far as the edges allow. */
    public void setZoom(float scale, float focusX, float focusY) {
        zoom = Math.max(1f, Math.min(MAX_ZOOM, scale));
        this.focusX = Math.max(0f, Math.min(1f, focusX));
        this.focusY = Math.max(0f, Math.min(1f, focusY));
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || vw == 0 || vh == 0) return;
        float s = Math.min(vw / (float) d.getIntrinsicWidth(), vh / (float) d.getIntrinsicHeight()) * zoom;
        imageWidth = d.getIntrinsicWidth() * s;
        imageHeight = d.getIntrinsicHeight() * s;
        translateX = offset(vw, imageWidth, focusX);
        translateY = offset(vh, imageHeight, focusY);
        matrix.setScale(s, s);
        matrix.postTranslate(translateX, translateY);
        super.setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    private static float offset(int view, float image, float focus) {
        if (image <= view) return (view - image) / 2f;
        return Math.max(view - image, Math.min(0f, view / 2f - focus * image));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refits only once setZoom or a gesture has switched the view to MATRIX; the library's
        // view runs in matrix mode from construction, whatever scale type is set.
        if (getScaleType() == ScaleType.MATRIX) applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getScaleType() == ScaleType.MATRIX) applyMatrix();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getScaleType() != ScaleType.MATRIX || imageWidth <= getWidth()) return false;
        return direction < 0 ? translateX < 0 : translateX + imageWidth > getWidth();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (getScaleType() != ScaleType.MATRIX || imageHeight <= getHeight()) return false;
        return direction < 0 ? translateY < 0 : translateY + imageHeight > getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
