/*
 * Posts a sector assessment query built from fixed defaults plus the caller's block, date, mode,
 * period, time, alert periods and strategy code. It hands the decoded result to
 * MonitorRangeCallback along with the caller's min and max values. Those two values are never sent
 * to the server; they travel through the callback unchanged. The error and failure paths dismiss
 * every loading dialog, while the success path does not.
 */
package com.obtato.zytg.presenter.hotspot;

import androidx.fragment.app.FragmentActivity;

import com.obtato.zytg.callback.MonitorRangeCallback;
import com.obtato.zytg.model.entity.MonitorRangeZoneBean;
import com.obtato.zytg.model.entity.StockSelectionRecordRequest;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SectorMonitorApi {
    public void getSectorMonitorRange(FragmentActivity fragmentActivity,
                                      int blockId,
                                      String date,
                                      String mode,
                                      String period,
                                      String time,
                                      List<String> period_alert,
                                      String strategyCode,
                                      MonitorRangeCallback callback,
                                      int minValue, int maxValue) {
        // Fixed request defaults: the fq value, includeSt false, includeStandby true, a 300-row
        // limit and page 1.
        String fq = "re";
        boolean includeSt = false;
        boolean includeStandby = true;
        int limit = 300;
        int pageIndex = 1;
        // The caller's period_alert list is sent as the rotate codes.
        List<String> rotaCodes = period_alert;
        // A fresh empty list, so the sector codes sent are always empty.
        List<String> sectorCodes = new ArrayList<>();
        StockSelectionRecordRequest request = new StockSelectionRecordRequest();
        request.setBlockId(blockId);
        request.setDate(date);
        request.setFq(fq);
        request.setIncludeSt(includeSt);
        request.setIncludeStandby(includeStandby);
        request.setLimit(limit);
        request.setPageIndex(pageIndex);
        request.setRotateCodes(rotaCodes);
        request.setSectorCodes(sectorCodes);
        if (!CheckUtil.isEmpty(sectorCodes)) {
            request.setSortFields(sectorCodes);
        }
        request.setMode(mode);
        request.setPeriod(period);
        request.setTime(time);
        request.setStrategyCode(strategyCode);
        // The request body is the StockSelectionRecordRequest built above, posted as is.
        Request2.builder()
                .url("/api/v2/sc/assess/sectors")
                .body(request)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        LoadingDialog.dismissAll();
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message) {
                        LoadingDialog.dismissAll();
                    }
                })
                .build()
                .post().execute(new SuccessCallback<MonitorRangeZoneBean>() {
            @Override
            public void success(MonitorRangeZoneBean response) {
                MonitorRangeZoneBean monitorRangeZoneBean = response;
                handleResult(monitorRangeZoneBean);
            }

            // The response is passed through as received, with min and max appended; the callback
            // is skipped only when it is null.
            void handleResult(MonitorRangeZoneBean monitorRangeZoneBean) {
                if (callback != null) {
                    callback.setMonitorRangZoneData(monitorRangeZoneBean, minValue, maxValue);
                }

            }
        });
    }
}
