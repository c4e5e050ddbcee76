/*
 * Stand-in for the Cardboard SDK's three-component vector (com.google.vrtoolkit), which no registry
 * serves; the app's copy of the SDK's low-pass filter keeps its samples in it.
 */
package com.google.vrtoolkit.cardboard.sensors.g;

/**
 * A vector of three doubles, as the low-pass filter {@link b} keeps its samples.
 */
public final class g_2 {
    public double a;
    public double b;
    public double c;

    /** Sets the three components. */
    public void e(double a, double b, double c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /** Copies the components of other. */
    public void f(g_2 other) {
        e(other.a, other.b, other.c);
    }

    /** Scales every component by s. */
    public void d(double s) {
        e(a * s, b * s, c * s);
    }
}
