/*
 * Passes both arguments unchanged to DampedCosineInterpolator and adds no behaviour of its own.
 */
package org.briradex.aepslib.other;

import maha.DampedCosineInterpolator;

/**
 * The 003 name for DampedCosineInterpolator (amplitude = damping).
 */
public class MyInterpolator extends DampedCosineInterpolator {

    public MyInterpolator(double amplitude, double frequency) {
        super(amplitude, frequency);
    }
}
