/*
 * Tests whether a double is a whole number within a tolerance of 1e-10.
 */
package com.lanrivik.utils;

/**
 * 判断数字
 */

public class NumberUtils {
    public static boolean isIntegerForDouble(double value){
        double eps = 1e-10;  // 精度范围
        // value minus its floor lies in [0, 1): 3.0 gives 0 (true), 3.5 gives 0.5 (false), and
        // -2.5 gives 0.5 (false).
        return value-Math.floor(value) < eps;
    }
}
