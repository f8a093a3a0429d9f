/*
 * Delivers a MonitorRangeZoneBean along with int from and to values.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.MonitorRangeZoneBean;

public interface MonitorRangeCallback {

    void setMonitorRangZoneData(MonitorRangeZoneBean rangeZoneBean, int from, int to);
}
