/*
 * Maps animation time to progress along a cubic bezier. For each of 101 evenly spaced x values,
 * the constructor finds the curve parameter by bisection and stores the matching y.
 * getInterpolation then interpolates linearly between the two nearest stored values. Both curves
 * are built once, when the class loads, and shared.
 */
package com.google.android.katniss.util;

import android.animation.TimeInterpolator;

/**
 * A cubic bezier timing curve from (0,0) to (1,1), baked into a table of evenly spaced samples
 * and read back by linear interpolation. Curve 0 eases in and out; curve 1 only eases out.
 */
public final class BakedBezierInterpolator implements TimeInterpolator {
    /**
     * 101 samples put one sample every 0.01 of input, from 0 to 1 inclusive.
     */
    private static final int SAMPLES = 101;
    private static final BakedBezierInterpolator EASE_IN_OUT =
            new BakedBezierInterpolator(0.4f, 0f, 0.2f, 1f);
    private static final BakedBezierInterpolator EASE_OUT =
            new BakedBezierInterpolator(0f, 0f, 0.2f, 1f);

    private final float[] mValues = new float[SAMPLES];

    public static BakedBezierInterpolator getInstance(int curve) {
        // Any value other than 1 gives the ease-in-out curve.
        return curve == 1 ? EASE_OUT : EASE_IN_OUT;
    }

    private BakedBezierInterpolator(float x1, float y1, float x2, float y2) {
        for (int i = 0; i < SAMPLES; i++) {
            float x = i / (float) (SAMPLES - 1);
            // x(t) rises with t, so bisection finds the t of each sample.
            float lo = 0f;
            float hi = 1f;
            // Twenty-four halvings narrow t to within 2^-24 (about 6e-8), finer than the float
            // step near 1.
            for (int step = 0; step < 24; step++) {
                float mid = (lo + hi) / 2;
                if (bezier(mid, x1, x2) < x) {
                    lo = mid;
                } else {
                    hi = mid;
                }
            }
            mValues[i] = bezier((lo + hi) / 2, y1, y2);
        }
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        // This is the bezier's x or y coordinate with its end points fixed at 0 and 1, and the two
        // control values supplied by the caller.
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs outside [0, 1] are clamped; this also keeps index + 1 within the table below.
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        // For example, input 0.255 gives position 25.5, index 25 and fraction 0.5: the midpoint of
        // samples 25 and 26. Any input below 1 keeps index at 99 or less.
        float position = input * (SAMPLES - 1);
        int index = (int) position;
        float fraction = position - index;
        return mValues[index] + (mValues[index + 1] - mValues[index]) * fraction;
    }
}
