/*
 * Checks the output of b against hand-computed blends: the first sample is expected as given, and
 * each later sample is weighted by alpha = dt / (1/(2π·1.0) + dt).
 */
package com.google.vrtoolkit.cardboard.sensors.g;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LowPassFilterTest {

    private static g_2 vector(double a, double b, double c) {
        g_2 v = new g_2();
        v.e(a, b, c);
        return v;
    }

    @Test
    public void eachSampleMovesTheOutputByItsWeight() {
        b filter = new b(1.0);
        double timeConstant = 1.0 / (2 * Math.PI);

        filter.a(vector(1, 2, 3), 0L, 1.0);
        assertEquals(2.0, filter.b.b, 1e-12);

        filter.a(vector(3, 2, 1), 20_000_000L, 1.0);
        // For a 20 ms gap, 0.02 / (0.159 + 0.02) ≈ 0.112, so a moves from 1 toward 3 and ends near
        // 1.22.
        double alpha = 0.02 / (timeConstant + 0.02);
        assertEquals(1 + 2 * alpha, filter.b.a, 1e-12);
        assertEquals(2.0, filter.b.b, 1e-12);
        assertEquals(3 - 2 * alpha, filter.b.c, 1e-12);

        double before = filter.b.a;
        filter.a(vector(0, 0, 0), 30_000_000L, 2.0);
        // The expected weight again uses 0.02 s, although this call comes only 10 ms later and
        // passes 2.0 as its last argument.
        double alpha2 = 0.02 / (timeConstant + 0.02);
        assertEquals(before * (1 - alpha2), filter.b.a, 1e-12);
        // d is expected to count all three calls.
        assertEquals(3, filter.d);
    }
}
