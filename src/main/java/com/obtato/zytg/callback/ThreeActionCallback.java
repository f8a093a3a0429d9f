/*
 * Three no-argument hooks, named first, second and third, for a listener to implement.
 */
package com.obtato.zytg.callback;

public interface ThreeActionCallback {
    void onFirst();

    void onSecond();

    void onThird();
}
