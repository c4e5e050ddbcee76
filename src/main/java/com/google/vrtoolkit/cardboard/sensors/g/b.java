package com.google.vrtoolkit.cardboard.sensors.g;

import java.util.concurrent.TimeUnit;

public final class b {
    /**
     * Seconds per nanosecond.
     */
    public static final double f =
            1.0 / TimeUnit.NANOSECONDS.convert(1L, TimeUnit.SECONDS);

    /**
     * The low-pass filtered values.
     */
    public final g_2 b = new g_2();

    /**
     * The filter time constant (in seconds).
     */
    public final double a;

    /**
     * The previous sample timestamp (in nanoseconds).
     */
    public long c;

    /**
     * The weighted contribution of the newest sample.
     */
    public final g_2 e = new g_2();

    /**
     * The current number of samples
     */
    public int d;

    public b(double cutoffFrequency) {
        // Convert the cutoff frequency into the filter's time constant.
        this.a = 1.0 / (cutoffFrequency * 2.0 * Math.PI);
    }

    public final void a(g_2 sensor, long timestamp, double weightExponent) {
        d++;
        // The first sample is a special case, the filter needs a previous value to estimate correctly.
        if (d == 1) {
            b.f(sensor);
            c = timestamp;
            return;
        }

        // The nanosecond gap is scaled by weightExponent and f into seconds. A 20 ms gap
        // (20,000,000 ns) with weightExponent 1 gives dt = 0.02.
        double dt = (timestamp - c) * weightExponent * f;
        // Newest-sample weight, in [0, 1) for dt ≥ 0. A 1 Hz cutoff makes a ≈ 0.159 s, so dt 0.02
        // gives alpha ≈ 0.112. Equal timestamps give alpha 0.
        double alpha = dt / (a + dt);
        b.d(1 - alpha);
        e.f(sensor);
        e.d(alpha);
        b.e(b.a + e.a, b.b + e.b, b.c + e.c);
        c = timestamp;
    }
}
