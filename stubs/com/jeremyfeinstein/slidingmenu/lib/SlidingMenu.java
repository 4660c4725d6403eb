// Stand-in for SlidingMenu (jfeinstein10).
// A layout that holds the activity's window content above a menu and slides the content aside to show the menu,
// leaving the behind offset of it visible.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int SLIDING_WINDOW = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    public interface OnOpenListener {
        void onOpen();
    }

    private final FrameLayout behind;
    private View above;
    private int behindOffset;
    private float fadeDegree;
    private int touchModeAbove = TOUCHMODE_FULLSCREEN;
    private boolean menuShowing;
    private OnOpenListener onOpenListener;
    private float downX;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only LEFT is accepted and other modes throw here, whereas the library also offers right and
     * two-sided menus.
     */
    public void setMode(int mode) {
        if (mode != LEFT) throw new IllegalArgumentException("Only LEFT menus are supported");
    }

    public void setTouchModeAbove(int mode) { touchModeAbove = mode; }

    public void setFadeDegree(float degree) { fadeDegree = degree; }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
        behind.setPadding(0, 0, offset, 0);
    }

    public void setOnOpenListener(OnOpenListener listener) { onOpenListener = listener; }

    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    /** Moves the activity's whole window content into this layout, above the menu. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // Throws for any style but SLIDING_WINDOW; the library also supports sliding only the
        // content.
        if (slideStyle != SLIDING_WINDOW) throw new IllegalArgumentException("Only SLIDING_WINDOW is supported");
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        above = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decor.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() { return menuShowing; }

    public void toggle() { toggle(true); }

    /**
     * Jumps or animates straight to open or closed, with no drag following the finger as in the
     * library.
     */
    public void toggle(boolean animate) {
        menuShowing = !menuShowing;
        float x = menuShowing ? getWidth() - behindOffset : 0;
        behind.setVisibility(VISIBLE);
        behind.setAlpha(menuShowing ? 1f : 1f - fadeDegree);
        if (above != null) {
            if (animate) {
                above.animate().translationX(x).withEndAction(this::hideClosedMenu);
            } else {
                above.setTranslationX(x);
                hideClosedMenu();
            }
        }
        if (menuShowing && onOpenListener != null) onOpenListener.onOpen();
    }

    private void hideClosedMenu() {
        if (!menuShowing) behind.setVisibility(INVISIBLE);
    }

    /** A horizontal swipe over the content opens (to the right) or closes (to the left) the menu. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchModeAbove != TOUCHMODE_FULLSCREEN) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > behindOffset / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if ((dx > 0) != menuShowing && Math.abs(dx) > behindOffset / 2f) toggle();
        }
        return true;
    }
}
