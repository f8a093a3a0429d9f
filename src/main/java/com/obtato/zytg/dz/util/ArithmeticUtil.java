package com.obtato.zytg.dz.util;

/**
 * Comparisons of quote values with a small tolerance.
 */
public final class ArithmeticUtil {
    private static final double EPSILON = 1e-8;

    private ArithmeticUtil() {
    }

    public static boolean isEqual(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }

    public static boolean isPositive(double value) {
        return value > EPSILON;
    }
}
