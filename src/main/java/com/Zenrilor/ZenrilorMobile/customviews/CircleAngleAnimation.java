/*
 * Animation that moves a Circle's angle from its value at construction to a target over 600 ms. On
 * each frame it eases the elapsed fraction, computes an interpolated angle, sets it on the circle,
 * and requests layout.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleAngleAnimation extends Animation {

    private Circle circle;

    private float oldAngle;
    private float newAngle;

    public CircleAngleAnimation(Circle circle, int newAngle) {
        // The start angle is captured when the animation is created, not when it starts playing.
        this.oldAngle = circle.getAngle();
        this.newAngle = newAngle;
        this.circle = circle;

        setDuration(600);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Ease-out: 1 - (1 - t)^6
        float cubicScaleValue = 1.0f - (float) Math.pow(1.0f - interpolatedTime, 6);
        // Interpolates from the old angle to the new one, for example from 0 to 360: at t = 0.5
        // the eased value is 1 - 0.5^6 ≈ 0.984, giving about 354.
        float angle = oldAngle + (cubicScaleValue * (newAngle - oldAngle));
        circle.setAngle(angle);
        // Requests a layout pass so the new angle is redrawn on each frame.
        circle.requestLayout();
    }
}
