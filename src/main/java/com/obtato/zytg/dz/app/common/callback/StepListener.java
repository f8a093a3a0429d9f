/*
 * Callback that reports moving to a numbered step together with a string payload.
 */
package com.obtato.zytg.dz.app.common.callback;

public interface StepListener {
    void nextStep(int step, String data);
}
