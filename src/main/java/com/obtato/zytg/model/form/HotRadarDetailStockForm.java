/*
 * Query fields for a radar detail request: period, date and time strings, a block code, a sens
 * code and a list of radar codes, each set through a setter.
 */
package com.obtato.zytg.model.form;

import java.util.List;

public class HotRadarDetailStockForm {

    private String period;

    private String radarBlockCode;

    private String radarSensCode;

    /**
     * The setter keeps the caller's list reference, so later changes to that list show here too;
     * it is null until set.
     */
    private List<String> radarCodes;

    private String time;

    private String date;

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setRadarBlockCode(String radarBlockCode) {
        this.radarBlockCode = radarBlockCode;
    }

    public void setRadarSensCode(String radarSensCode) {
        this.radarSensCode = radarSensCode;
    }

    public void setRadarCodes(List<String> radarCodes) {
        this.radarCodes = radarCodes;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
