/*
 * Groups stock-assessment endpoints: trade calendar, radar home, sector stock records, position
 * notices and radar detail stocks. Each method builds a form or query from its arguments and sends
 * it with Request2 bound to the given lifecycle owner. It then forwards either the decoded body or
 * its data field to the callback passed in that same call, skipping the callback when it is null.
 * The class holds no fields. Two methods send an empty time whenever period equals "Day1".
 */
package com.obtato.zytg.presenter.hotspot;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.HotRadarCallback;
import com.obtato.zytg.callback.RadarDetailCallback;
import com.obtato.zytg.callback.StockNoticeCallback;
import com.obtato.zytg.callback.TradeDateCallback;
import com.obtato.zytg.model.entity.HostposStockNotice;
import com.obtato.zytg.model.entity.HotSelectStockEntity;
import com.obtato.zytg.model.entity.RadarDetailStockEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.entity.StockNoticeRequest;
import com.obtato.zytg.model.entity.StockSelectionRecord;
import com.obtato.zytg.model.entity.StockSelectionRecordRequest;
import com.obtato.zytg.model.entity.TradeDateEntity;
import com.obtato.zytg.model.form.HotRadarDetailStockForm;
import com.obtato.zytg.model.form.HotRadarHomeForm;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StockAssessApi {
    /**
     * Queries the market calendar with category_code sent as the code parameter; the callback
     * receives result.getData(), not the whole entity.
     */
    public void getTradeCalendar(AppCompatActivity activity, final TradeDateCallback callback, int category_code) {
        Request2.builder()
                .url("/api/v2/sc/market/calendars")
                .param("code", category_code)
                .lifecycle(activity)
                .build()
                .get()
                .execute(new SuccessCallback<TradeDateEntity>() {
                    @Override
                    public void success(TradeDateEntity response) {
                        TradeDateEntity result = response;
                        handleResult(result);
                    }

                    void handleResult(TradeDateEntity result) {
                        if (callback != null) {
                            callback.getTradeDate(result.getData());
                        }
                    }
                });
    }

    /**
     * Posts date, period and time as a form to the radar endpoint; the activity serves both as
     * request context and as lifecycle owner.
     */
    public void getHotRadarHome(AppCompatActivity activity, String date, String period, String time, HotRadarCallback callback) {
        HotRadarHomeForm form = new HotRadarHomeForm();
        form.setDate(date);
        form.setPeriod(period);
        form.setTime(time);
        Request2.builder()
                .url("/api/v2/sc/assess/radars")
                .body(form)
                .context(activity)
                .lifecycle(activity)
                .build()
                .post().execute(new SuccessCallback<Result<HotSelectStockEntity>>() {
            @Override
            public void success(Result<HotSelectStockEntity> response) {
                Result<HotSelectStockEntity> result = (Result<HotSelectStockEntity>) response;
                handleResult(result);
            }

            // The callback gets only the data inside the Result wrapper.
            void handleResult(Result<HotSelectStockEntity> result) {
                if (callback != null) {
                    callback.getHotRadarHome(result.getData());
                }
            }
        });
    }


    /**
     * Builds a StockSelectionRecordRequest with includeSt and includeStandby true and a 300-row
     * limit, normalises the sector codes and posts it. Both the error and failure handlers are
     * empty, so the callback fires only on success.
     */
    public void getStockSelectionRecords(LifecycleOwner owner,
                                         int blockId,
                                         String date,
                                         String dfq,
                                         String mode,
                                         int pageIndex,
                                         String period,
                                         String time,
                                         String strategyCode,
                                         List<String> rotateCodes,
                                         List<String> sectorCodes,
                                         StockNoticeCallback callback) {
        boolean includeSt = true;
        boolean includeStandby = true;
        int limit = 300;
        List<String> sectorCodeList = new ArrayList<>();
        StockSelectionRecordRequest request = new StockSelectionRecordRequest();
        request.setDate(date);
        request.setFq(dfq);
        request.setIncludeSt(includeSt);
        request.setIncludeStandby(includeStandby);
        request.setLimit(limit);
        request.setPageIndex(pageIndex);
        request.setRotateCodes(rotateCodes);
        request.setBlockId(blockId);
        // Sector codes, traced: [""] sends a fresh list holding one empty string; ["A"] or
        // ["A","B"] sends the caller's own list; an empty list sends a fresh empty list.
        // sectorCodes must be non-null because size() is called on it.
        if (sectorCodes.size() == 1) {
            if (sectorCodes.get(0).length() == 0) {
                sectorCodeList.add("");
                request.setSectorCodes(sectorCodeList);
            } else {
                request.setSectorCodes(sectorCodes);
                sectorCodeList.clear();
            }
        } else if (sectorCodes.size() > 1) {
            request.setSectorCodes(sectorCodes);
        } else {
            request.setSectorCodes(sectorCodeList);
        }
        request.setMode(mode);
        request.setPeriod(period);
        // For period "Day1" the time is blanked to an empty string whatever the caller passed; any
        // other period sends time as given. period must be non-null because equals is called on
        // it.
        if (period.equals("Day1")) {
            request.setTime("");
        } else {
            request.setTime(time);
        }
        request.setStrategyCode(strategyCode);
        Request2.builder()
                .url("/api/v2/sc/assess/sectors/stocks")
                .body(request)
                .lifecycle(owner)
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                    }
                })
                .build()
                .post().execute(new SuccessCallback<StockSelectionRecord>() {
            @Override
            public void success(StockSelectionRecord response) {
                StockSelectionRecord result = response;
                handleResult(result);
            }

            // Unlike the calendar and radar methods, the whole record is passed on, not its data
            // field.
            void handleResult(StockSelectionRecord result) {
                if (callback != null) {
                    callback.getStockSelectionRecord(result);
                }
            }
        });


    }

    /**
     * Posts a position notice query with the fixed fq value, a 300-row limit and an empty symbol
     * list, and periodAlert goes through as the alert periods.
     */
    public void getStockNotice(LifecycleOwner owner, String date, String mode, String period, List<String> periodAlert, String time, StockNoticeCallback callback) {
        String fq = "rq";
        int limit = 300;
        List<String> symbols = new ArrayList<>();
        StockNoticeRequest request = new StockNoticeRequest();

        request.setFq(fq);
        request.setLimit(limit);
        request.setSymbols(symbols);
        request.setDate(date);
        request.setMode(mode);
        request.setPeriod(period);
        request.setPeriodAlert(periodAlert);
        // Same rule as in getStockSelectionRecords: period "Day1" always sends an empty time, so a
        // caller's time value is dropped for that period.
        if (period.equals("Day1")) {
            request.setTime("");
        } else {
            request.setTime(time);
        }
        // No error or failure handler is attached, so only a successful reply reaches the
        // callback, which receives the whole notice entity.
        Request2.builder()
                .url("/api/v2/sc/assess/position/stocks")
                .body(request)
                .lifecycle(owner)
                .build()
                .post().execute(new SuccessCallback<HostposStockNotice>() {
            @Override
            public void success(HostposStockNotice response) {
                HostposStockNotice result = response;
                handleResult(result);
            }

            void handleResult(HostposStockNotice result) {
                if (callback != null) {
                    callback.getStockNotice(result);
                }
            }
        });
    }


    /**
     * Posts the radar block code, radarSensCode, radar codes, period, time and date as one form.
     * Period and time are sent as given, with no "Day1" special case here.
     */
    public void getRadarDetailStock(AppCompatActivity activity, String radarBlockCode,
                                    String radarSensCode,
                                    List<String> radarCodes,
                                    String period,
                                    String time,
                                    String date, RadarDetailCallback callback) {
        HotRadarDetailStockForm form = new HotRadarDetailStockForm();
        form.setPeriod(period);
        form.setRadarBlockCode(radarBlockCode);
        form.setRadarSensCode(radarSensCode);
        form.setRadarCodes(radarCodes);
        form.setTime(time);
        form.setDate(date);
        Request2.builder()
                .url("/api/v2/sc/assess/radars/stocks")
                .body(form)
                .lifecycle(activity)
                .build()
                .post().execute(new SuccessCallback<Result<CopyOnWriteArrayList<RadarDetailStockEntity>>>() {
            @Override
            public void success(Result<CopyOnWriteArrayList<RadarDetailStockEntity>> response) {
                Result<CopyOnWriteArrayList<RadarDetailStockEntity>> result = (Result<CopyOnWriteArrayList<RadarDetailStockEntity>>) response;
                handleResult(result);
            }

            // The body is decoded as a Result wrapping a CopyOnWriteArrayList, and the callback
            // receives that list directly through getData().
            void handleResult(Result<CopyOnWriteArrayList<RadarDetailStockEntity>> result) {
                if (callback != null) {
                    callback.getRadarDetailStock(result.getData());
                }
            }
        });
    }
}
