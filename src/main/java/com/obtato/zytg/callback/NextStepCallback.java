/*
 * Reports an int step number together with an accompanying message string.
 */
package com.obtato.zytg.callback;

public interface NextStepCallback {
    void nextStep(int step, String message);
}
