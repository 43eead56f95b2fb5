/*
 * Animation easing curve starting at 0 for input 0 and settling toward 1 with decaying oscillation
 * that can overshoot.
 */
package maha;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {

    public double damping = 1;
    public double frequency = 10;

    public DampedCosineInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    // 1 - e^(-t / damping) * cos(frequency * t)
    @Override
    public float getInterpolation(float input) {
        // With damping 1 and frequency 10, input 1 gives 1 − 0.368 × cos(10) ≈ 1 − 0.368 ×
        // (−0.839) ≈ 1.31.
        return (float) (-1 * Math.pow(Math.E, -input / damping) * Math.cos(frequency * input) + 1);
    }
}
