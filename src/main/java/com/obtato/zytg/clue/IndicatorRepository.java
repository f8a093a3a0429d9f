/*
 * Sends indicator requests to the server and either hands the results to a ZyIndicatorCallback or
 * stores them in UserSession. Requests for indicator series first check with IndicatorUtils that
 * the period is supported. They then look in the KChartDataManager cache and go to the network
 * only on a miss, writing a non-null result back to that cache before passing it to the view.
 * Loading favorites or the canvas config writes to UserSession and then calls
 * IndicatorUtils.flush, so the shared indicator state is rebuilt from the new values. All network
 * work is asynchronous, and results arrive later through callbacks.
 */
package com.obtato.zytg.clue;

import android.text.TextUtils;

import com.obtato.zytg.callback.ZyIndicatorCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.utils.IndicatorUtils;
import com.obtato.zytg.model.bean.stock.bean.ZyIndicatorData;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.entity.ZyIndicatorConfigEntity;
import com.obtato.zytg.model.entity.ZyIndicatorEntity;
import com.obtato.zytg.model.entity.ZyIndicatorListEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.download.HttpManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class IndicatorRepository {

    /**
     * Receives loaded indicator data. It stays null after the no-argument constructor, and the
     * network success paths skip delivery when it is null.
     */
    ZyIndicatorCallback indicatorView;


    public IndicatorRepository(ZyIndicatorCallback indicatorView) {
        this.indicatorView = indicatorView;
    }

    public IndicatorRepository() {

    }

    /**
     * Fetches the indicator favor list. The result is saved as the indicator permission only when
     * it carries data and a user is logged in. Then IndicatorUtils.flush rebuilds its state from
     * the saved value; otherwise the response is dropped without any callback.
     */
    public void loadIndicatorFavorites() {
        Request2.builder()
                .url("/api/v2/functions/app_indicator_favor")
                .builder()
                .get()
                .enqueue(new SuccessCallback<ZyIndicatorListEntity>() {
                    @Override
                    public void success(ZyIndicatorListEntity result) {
                        if (result.getData() != null && UserSession.isLogin()) {
                            UserSession.saveIndicatorPermission(result);
                            IndicatorUtils.getInstance().flush();
                        }
                    }
                });
    }

    /**
     * Resolves one series for the key symbol, pattern, period and right, trying these in order: an
     * empty answer for an unsupported period, native data from the local cache, cached server
     * data, and finally a server request. An empty pattern returns with no callback at all.
     */
    public void loadIndicatorData(String symbol, String pattern, String period, String right) {

        if (TextUtils.isEmpty(pattern)) {
            return;
        }

        // 判断周期是否属于可用周期
        if (!IndicatorUtils.getInstance().isHasPeriod(pattern, period)) {
            this.indicatorView.getZyNativeIndicatorData(pattern, new ArrayList<>());
            return;
        }
        // Native indicators never trigger a request here. Their answer is a list of doubles sent
        // to getZyNativeIndicatorData rather than a ZyIndicatorData.
        if (IndicatorUtils.getInstance().isNativeIndicator(pattern)) {
            // 从缓存里面取数据
            List<Double> doubles = KChartDataManager.getInstance().getIndicatorList(symbol, pattern, period, right);
            if (CheckUtil.isEmpty(doubles)) {
                // When no series is cached and no klines are loaded for this symbol, period and
                // right, the method returns without calling the view.
                if (KChartDataManager.getInstance().getKlines(symbol, period, right) == null) {
                    return;
                }
                // When klines exist, the list is written back under the same key before it is
                // delivered.
                KChartDataManager.getInstance().putIndicatorList(symbol, pattern, period, right, doubles);
            }

            this.indicatorView.getZyNativeIndicatorData(pattern, doubles);

            return;
        }

        // A cache hit is delivered synchronously, and no request is made.
        ZyIndicatorData data = KChartDataManager.getInstance().getIndicator(symbol, pattern, period, right);
        if (data != null && indicatorView != null) {
            this.indicatorView.getZyIndicatorData(pattern, data);
            return;
        }

        // On a cache miss the server is queried. Error codes are not forwarded to the view; the
        // execute handler only shows the message as a toast.
        Request2.builder()
                .url("/api/v2/sc/qm/{symbol}/{pattern}")
                .pathParam("symbol", symbol)
                .pathParam("pattern", pattern)
                .param("period", period)
                .param("right", right)
                .execute((i, s) -> ToastUtil.showToast(s))
                .builder()
                .get()
                .enqueue(new SuccessCallback<ZyIndicatorEntity>() {
                    @Override
                    public void success(ZyIndicatorEntity result) {

                        // Only non-null data is cached, but null data is still delivered, so the
                        // view hears about a finished load even when it has no result.
                        if (indicatorView != null) {
                            if (result.getData() != null) {
                                KChartDataManager.getInstance().putIndicator(symbol, pattern, period, right, result.getData());
                            }
                            indicatorView.getZyIndicatorData(pattern, result.getData());
                        }
                    }
                });
    }

    /**
     * Fetches the app_canvas config. When the server's script version differs from the one saved
     * in the session, it downloads the indicator formula script from the js_ind address. Nothing
     * happens when the response has no data, the user is logged out, no config is saved yet, or
     * the saved version is blank.
     */
    public void loadCanvasConfig() {
        Request2.builder()
                .url("/api/v2/sc/config/{name}")
                .pathParam("name", "app_canvas")
                .builder()
                .get()
                .enqueue(new SuccessCallback<Result<ZyIndicatorConfigEntity>>() {
                    @Override
                    public void success(Result<ZyIndicatorConfigEntity> result) {

                        if (result.getData() == null) {
                            return;
                        }

                        if (!UserSession.isLogin() || UserSession.getIndicatorConfig() == null) {
                            return;
                        }

                        // js_ind 为 指标公式的 js
                        if (!TextUtils.isEmpty(result.getData().getJs_version())  // 新js 版本号
                                && !TextUtils.isEmpty(result.getData().getJs_ind())  // 新js 文件地址
                                && !TextUtils.isEmpty(UserSession.getIndicatorConfig().getJs_version()) // 老js 版本号
                                && !UserSession.getIndicatorConfig().getJs_version().equals(result.getData().getJs_version())) { // 版本号不一致
                            HttpManager.getInstance().asyncRequest(result.getData().getJs_ind(), new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // On a network failure the new config is saved with version
                                    // "0". The saved version then differs from any other server
                                    // version, so the next loadCanvasConfig tries the download
                                    // again.
                                    result.getData().setJs_version("0");
                                    UserSession.saveIndicatorConfig(result.getData());
                                    IndicatorUtils.getInstance().flush();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // A non-success status leaves the old script and config in
                                    // place, so the version mismatch remains and a later call
                                    // retries.
                                    if (!response.isSuccessful()) {
                                        response.close();
                                        return;
                                    }
                                    InputStreamReader isr = null;
                                    BufferedReader reader = null;
                                    StringWriter sw = null;
                                    try {
                                        isr = new InputStreamReader(response.body().byteStream());
                                        reader = new BufferedReader(isr);
                                        sw = new StringWriter();
                                        String line = null;
                                        // readLine strips line terminators, so a newline is
                                        // written after each line of the stored script.
                                        while ((line = reader.readLine()) != null) {
                                            sw.write(line);
                                            sw.write("\n");
                                        }
                                        reader.close();
                                        sw.close();
                                    } finally {
                                        // Closing the BufferedReader also closes the
                                        // InputStreamReader it wraps, so isr is closed directly
                                        // only when the reader was never built. The response is
                                        // closed on every path, including when reading throws.
                                        if (reader != null) {
                                            reader.close();
                                        } else if (isr != null) {
                                            isr.close();
                                        }
                                        response.close();
                                    }

                                    // The script text is stored before the config that carries the
                                    // new version. If reading throws, neither is saved, and the
                                    // old version stays in place for a retry.
                                    UserSession.setIndicatorJsKey(sw.toString());
                                    UserSession.saveIndicatorConfig(result.getData());

                                    IndicatorUtils.getInstance().flush();
                                }
                            });
                        }

                    }
                });
    }


    /**
     * 加载组合指标数据，仅支持 Min60 与 Day1 周期
     */
    public void loadCompIndicatorData(String symbol, String indicatorName, String pattern, String strategy, String range) {

        // Any range other than exactly "Min60" or "Day1" is answered at once with an empty native
        // list under indicatorName.
        if (!"Min60".equals(range) && !"Day1".equals(range)) {
            this.indicatorView.getZyNativeIndicatorData(indicatorName, new ArrayList<>());
            return;
        }

        // The cache key uses indicatorName with right fixed to "re" and leaves out pattern and
        // strategy. Calls that share indicatorName and range therefore share one entry.
        ZyIndicatorData data = KChartDataManager.getInstance().getIndicator(symbol, indicatorName, range, "re");
        if (data != null && indicatorView != null) {
            this.indicatorView.getZyIndicatorData(indicatorName, data);
            return;
        }

        // The request is built from pattern and strategy, but the result is stored and reported
        // under indicatorName.
        Request2.builder()
                .url("/api/v2/sc/qm/comps/{symbol}/{pattern}")
                .pathParam("symbol", symbol)
                .pathParam("pattern", pattern)
                .param("strategy", strategy)
                .param("period", range)
                .param("right", "re")
                .builder()
                .get()
                .enqueue(new SuccessCallback<Result<ZyIndicatorData>>() {
                    @Override
                    public void success(Result<ZyIndicatorData> result) {
                        // As with single indicators, only non-null data is cached, while null is
                        // still passed to the view.
                        if (indicatorView != null) {
                            if (result.getData() != null) {
                                KChartDataManager.getInstance().putIndicator(symbol, indicatorName, range, "re", result.getData());
                            }
                            indicatorView.getZyIndicatorData(indicatorName, result.getData());
                        }

                    }
                });
    }


}
