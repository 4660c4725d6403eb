/*
 * Bounce easing: a cosine wave whose swing shrinks exponentially, so output starts at 0 and
 * settles on 1.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

/**
 * Interpolator class to change the bounce amount of a bounce animation
 */
public class SWBounceInterpolator implements Interpolator {

  private double mAmplitude;

  private double mFrequency;

  public SWBounceInterpolator(@NonNull double amplitude, @NonNull double frequency) {
    mAmplitude = amplitude;
    mFrequency = frequency;
  }

  @Override
  public float getInterpolation(float time) {
    // Example: amplitude 0.2, frequency 20, time 1 gives 1 - e^-5·cos 20 ≈ 0.997.
    return (float)(-1 * Math.pow(Math.E, -time/ mAmplitude) *
        Math.cos(mFrequency * time) + 1);
  }
}
