/*
 * Two fixed sets of integer codes, filled once when the class loads; extendedCodes holds both
 * values of basicCodes plus eight more.
 */
package com.obtato.zytg.net.http;

import java.util.HashSet;

public class StatusCodes {

    public static final HashSet<Integer> basicCodes = new HashSet<>();
    public static final HashSet<Integer> extendedCodes = new HashSet<>();

    static {
        basicCodes.add(0);
        basicCodes.add(1000);
        extendedCodes.add(0);
        extendedCodes.add(100);
        extendedCodes.add(101);
        extendedCodes.add(102);
        extendedCodes.add(103);
        extendedCodes.add(200);
        extendedCodes.add(1000);
        extendedCodes.add(610547);
        extendedCodes.add(152011);
        extendedCodes.add(610355);
    }
}
