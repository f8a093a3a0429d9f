/*
 * Delivers the survey version as a single int value.
 */
package com.obtato.zytg.callback;

public interface SurveyVersionCallback {
    void getSurveyVersion(int version);
}
