/*
 * Keeps the chart's in-memory caches in one shared instance: candle lists keyed by symbol, period
 * and a type string, indicator payloads and lists keyed by concatenated strings, and report lists.
 * mergeKlines either starts a candle list from a copy of the incoming candles or folds them into
 * the cached list by time. It then records the key under its symbol so removeBySymbol can drop
 * every period of that symbol, raises the dirty flag and posts a KChartDataMergedEvent.
 * mergeIndicatorData patches an already cached ZyIndicatorData in place, only for an indicator the
 * given fragment has open and that IndicatorUtils treats as a cloud indicator. None of the methods
 * lock, and ArrayMap is not thread-safe.
 */
package com.obtato.zytg.kchart.cache;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.data.KChartDataMergedEvent;
import com.obtato.zytg.kchart.data.KlineData;
import com.obtato.zytg.kchart.utils.IndicatorUtils;
import com.obtato.zytg.model.bean.ReportsBean;
import com.obtato.zytg.model.bean.stock.bean.ArrowBean;
import com.obtato.zytg.model.bean.stock.bean.BarBean;
import com.obtato.zytg.model.bean.stock.bean.CurveBean;
import com.obtato.zytg.model.bean.stock.bean.IconBean;
import com.obtato.zytg.model.bean.stock.bean.MultiIconsBean;
import com.obtato.zytg.model.bean.stock.bean.RectBean;
import com.obtato.zytg.model.bean.stock.bean.TipsBean;
import com.obtato.zytg.model.bean.stock.bean.ZyIndicatorData;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.fragment.market.KlineLandscapeFragment;
import com.zy.core.utils.log.ZyLogger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class KChartDataManager {

    /*数据缓存*/
    private ArrayMap<String, List<KlineBean>> klineCache = new ArrayMap<>();
    /**
     * Maps a symbol2 to every klineCache key merged for it, so removeBySymbol can drop all periods
     * and types of one symbol without scanning klineCache; only mergeKlines adds to it, while
     * clearKlines and removeBySymbol clear it together with klineCache.
     */
    private ArrayMap<String, Set<String>> keyIndex = new ArrayMap<>();
    /**
     * Indicator payloads keyed by buildKey over four strings; mergeIndicatorData edits these
     * objects in place, so an object returned by getIndicator can change after the call.
     */
    private ArrayMap<String, ZyIndicatorData> indicatorCache = new ArrayMap<>();

    /**
     * Holds raw, untyped lists under the same buildKey scheme as indicatorCache; nothing here
     * reads their element type, so writer and reader must agree on it.
     */
    private ArrayMap<String, List> indicatorListCache = new ArrayMap<>();
    /**
     * Report lists are only cleared in this class; no method here fills or reads them.
     */
    private ArrayMap<String, List<ReportsBean>> reportsCache = new ArrayMap<>();
    private ArrayMap<String, Long> updateTimes = new ArrayMap<>();

    /**
     * 是否有数据更新
     */
    private boolean dirty;

    /**
     * Private so the holder's static field is the only instance.
     */
    private KChartDataManager() {

    }


    /**
     * The nested holder class is initialised by the JVM on first use, so the instance is created
     * lazily and once, without explicit locking.
     */
    public static final KChartDataManager getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        public static final KChartDataManager instance = new KChartDataManager();
    }


    /**
     * Clears indicators, candles and reports of the single shared instance; updateTimes and the
     * dirty flag are left as they are.
     */
    public void clearAll() {
        getInstance().clearIndicators();
        getInstance().clearKlines();
        getInstance().clearReports();
    }


    /**
     * Becomes true after every mergeKlines call that gets past its early returns; nothing in this
     * class resets it, so a consumer has to call setDirty(false) after handling the change.
     */
    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }


    /**
     * Overwrites any payload already stored under the same concatenated key.
     */
    public void putIndicator(String board, String symbol2, String period, String fqType,
                             ZyIndicatorData zyIndicatorData) {

        indicatorCache.put(buildKey(board, symbol2, period, fqType), zyIndicatorData);

    }

    /**
     * Looks up by the same four-part concatenation as putIndicator, so the arguments must come in
     * the same order to hit the entry; returns null when nothing is stored under the key.
     */
    public ZyIndicatorData getIndicator(String board, String symbol2, String period, String fqType) throws NullPointerException {

        return indicatorCache.get(buildKey(board, symbol2, period, fqType));

    }

    /**
     * Replaces any list already stored under the key.
     */
    public void putIndicatorList(String board, String symbol2, String period, String fqType,
                                 List zyIndicatorListData) {

        indicatorListCache.put(buildKey(board, symbol2, period, fqType), zyIndicatorListData);

    }

    /**
     * Returns null when nothing is stored under the concatenated key.
     */
    public List getIndicatorList(String board, String symbol2, String period, String fqType) throws NullPointerException {
        return indicatorListCache.get(buildKey(board, symbol2, period, fqType));

    }

    /**
     * Joins the parts with no separator, so different splits of the same characters give one key,
     * e.g. ("ab", "c") and ("a", "bc") both yield "abc"; a null part becomes the text "null".
     */
    private String buildKey(String... args) {
        String key = "";
        for (String arg : args) {
            key += arg;
        }
        return key;
    }

    /**
     * Drops both indicator maps; cached candles and reports are untouched.
     */
    public void clearIndicators() {
        indicatorCache.clear();
        indicatorListCache.clear();
    }

    public void clearReports() {
        reportsCache.clear();
    }

    /**
     * Removes every candle list indexed under symbol2, whatever its period or type; indicator and
     * report caches keep their entries. Does nothing when the symbol was never merged.
     */
    public void removeBySymbol(String symbol2) {
        Set<String> keys = keyIndex.get(symbol2);
        if (keys != null) {
            for (String key : keys) {
                klineCache.remove(key);
            }
            keyIndex.remove(symbol2);
        }
    }

    /**
     * 清除K线缓存
     */
    public void clearKlines() {
        // Both maps are cleared together so keyIndex holds no keys left over from the dropped
        // lists.
        klineCache.clear();
        keyIndex.clear();
    }

    /**
     * Builds the key as symbol2:period:fqType, the same shape mergeKlines uses with
     * data.getExtra() in the last slot, so a list is found only when fqType equals the extra value
     * it was merged with.
     */
    public List<KlineBean> getKlines(String symbol2, String period, String fqType) {
        // An empty period or fqType is only logged; the lookup still runs with that empty text, or
        // "null", inside the key.
        if (TextUtils.isEmpty(period)) {
            ZyLogger.e("KChartDataManager", "period is NULL");
        }
        if (TextUtils.isEmpty(fqType)) {
            ZyLogger.e("KChartDataManager", "fq is NULL");
        }
        String key = symbol2 + ":" + period + ":" + fqType;
        return klineCache.get(key);
    }

    /**
     * 合并数据到缓存
     */
    public int mergeKlines(KlineData data) {

        // Returns 0 without touching any cache for a null or empty batch.
        List<KlineBean> incomings = data.getKlines();
        if (incomings == null || incomings.size() == 0) {
            return 0;
        }
        // Colon-separated key; getExtra() takes the slot that getKlines fills with fqType.
        String key = data.getSymbol2() + ":" + data.getPeriod() + ":" + data.getExtra();
        List<KlineBean> cacheList = klineCache.get(key);

        ZyLogger.i("合并数据前 cacheList.size() ---> " + (cacheList == null ? "== null " : cacheList.size())
                + " key : " + key);

        // With nothing cached and an empty extra, a lone candle does not start a list: the method
        // returns 0 and neither indexes the key nor posts an event, and each further single-candle
        // batch is refused the same way until a larger batch seeds the cache.
        if (cacheList == null && data.getExtra().equals("") && incomings.size() == 1) {
            //无缓存时单条数据不缓存
            return 0;
        }


        if (cacheList == null) {
            //初始化，把请求完本地的数据放到缓存中
            cacheList = new ArrayList<>(incomings);
            klineCache.put(key, cacheList);
        } else {
            // The branch is chosen by case-insensitive comparison of time strings: the left pass
            // runs when the batch ends no later than the cache, the right pass when it ends later
            // but starts no earlier than the cache start. When the batch starts before the cache
            // and ends after it, neither pass runs and the list is unchanged, yet the code below
            // still marks dirty, indexes the key and posts the event.
            KlineBean cacheFirst = cacheList.get(0);
            KlineBean cacheLast = cacheList.get(cacheList.size() - 1);
            KlineBean incomings_first = incomings.get(0);
            KlineBean incomings_last = incomings.get(incomings.size() - 1);

            if (incomings_last.time.compareToIgnoreCase(cacheLast.time) <= 0) {
                // 1.时间向左合并
                // 逆向遍历缓存数据和新增数据
                int i = cacheList.size() - 1;
                List<KlineBean> temps = new ArrayList<>();
                for (; i >= 0; i--) {
                    KlineBean cache = cacheList.get(i);
                    for (int j = incomings.size() - 1; j >= 0; j--) {
                        KlineBean fetch = incomings.get(j);
                        // Equal time replaces the cached candle and ends the inner walk; an
                        // incoming candle older than the cached one moves into temps at position 0
                        // so temps stays ascending; a newer one is left for the next cached
                        // candle. Example: cache 3,4,5 with incoming 1,2 gives temps [1,2] while
                        // still on cached candle 5, and the batch is then empty.
                        if (cache.time.compareToIgnoreCase(fetch.time) == 0) {
                            //时间相同，更新数据
                            cacheList.set(i, fetch);
                            // Removing index j while counting down leaves the lower, not yet
                            // visited indices in place, so no index correction is needed here,
                            // unlike the right pass.
                            incomings.remove(j);
                            break;
                        } else if (cache.time.compareToIgnoreCase(fetch.time) > 0) {
                            //时间不同，新增数据
                            temps.add(0, fetch);
                            incomings.remove(j);
                        }
                    }

                    if (incomings.size() == 0) {
                        //新增数据为空的话，跳出循环
                        break;
                    }
                }
                // The collected candles are added with addAll, after the existing entries.
                cacheList.addAll(temps);
            } else if (incomings_first.time.compareToIgnoreCase(cacheFirst.time) >= 0) {
                // 2.时间向右合并
                List<KlineBean> temps = new ArrayList<>();
                // Walks the cache oldest first and the batch oldest first; an equal time replaces
                // the cached candle, and an incoming candle later than the cached one moves into
                // temps in arrival order. Example: cache 3,4,5 and incoming 6,7 reach here (7 > 5
                // and 6 >= 3); at cached candle 3 both are later, temps becomes [6,7], and the
                // batch is empty after that first cached candle.
                for (int i = 0; i < cacheList.size(); i++) {
                    KlineBean cache = cacheList.get(i);
                    for (int j = 0; j < incomings.size(); j++) {
                        KlineBean fetch = incomings.get(j);
                        if (cache.time.compareToIgnoreCase(fetch.time) == 0) {
                            cacheList.set(i, fetch);
                            incomings.remove(j);
                            break;
                        } else if (cache.time.compareToIgnoreCase(fetch.time) < 0) {
                            temps.add(fetch);
                            incomings.remove(j);
                            // Removing at j shifts the next candle down into slot j, so j is
                            // stepped back to visit it.
                            j--;
                        }
                    }

                    if (incomings.size() == 0) {
                        break;
                    }
                }
                // temps is inserted at index 0 of the cached list.
                cacheList.addAll(0, temps);
            }
        }
        // Reached by every batch that passed the early returns, whichever merge branch ran.
        dirty = true;
        // Records the key under its symbol; the set ignores a key that is already present.
        Set<String> keys = keyIndex.get(data.getSymbol2());
        if (keys == null) {
            keys = new HashSet<>();
            keys.add(key);
            keyIndex.put(data.getSymbol2(), keys);
        } else {
            keys.add(key);
        }
        ZyLogger.i("合并数据后 cacheList.size() ---> " + cacheList.size() + "========" + klineCache.size());
        // Subscribers get symbol, period, extra and the new list size; the default EventBus
        // delivers according to each subscriber's thread mode.
        EventBus.getDefault().post(new KChartDataMergedEvent(data.getSymbol2(), data.getPeriod(), data.getExtra(), cacheList.size()));
        // The returned count is the cached list's total size, not the number of candles merged.
        return cacheList.size();
    }


    //1合并数据
    public void mergeIndicatorData(ZyIndicatorData data, KlineLandscapeFragment fragment, String period) {

        // Only patches a payload that is already cached and never creates one. Any exception
        // raised inside is caught and dropped, so a batch that fails part way leaves the cached
        // object with whatever edits were already applied, because oldData is the stored instance
        // itself.
        try {
            //2 判断指标是否是开启的云端指标
            if (CheckUtil.isEmpty(data) || CheckUtil.isEmpty(data.getInfo()) || CheckUtil.isEmpty(fragment)) {
                return;
            }

            String indicator_id = data.getInfo().getId();
            String symbol = data.getInfo().getSymbol();
            String incomingsPeriod = data.getInfo().getPeriod();

            // The fragment's indicator control supplies the open indicator ids and, further down,
            // the fq type used in the cache key.
            CopyOnWriteArrayList<String> groupIndicatorControlNames = fragment.getIndicatorControl().getOpenIndicatorIds();
            if (CheckUtil.isEmpty(groupIndicatorControlNames)) {
                return;
            }

            // The update is applied only when the indicator is open in the fragment,
            // IndicatorUtils counts it as a cloud indicator, and its own period equals the period
            // passed in; each failed test returns silently.
            if (!groupIndicatorControlNames.contains(indicator_id)) {
                return;
            }
            if (!IndicatorUtils.getInstance().isCloudIndicator(indicator_id)) {
                return;
            }

            if (!incomingsPeriod.equals(period)) {
                return;
            }

            //3 拿到当前缓存的指标数据
            ZyIndicatorData oldData = KChartDataManager.getInstance().getIndicator(symbol, indicator_id, period, fragment.getIndicatorControl().getFqType());


            // The lookup passes symbol and indicator id in the board and symbol2 slots; because
            // buildKey only concatenates, the key is symbol + id + period + fqType, and the same
            // arguments are reused by putIndicator at the end.
            if (CheckUtil.isEmpty(oldData)) {
                return;
            }

            //4 只合并曲线
            if (!CheckUtil.isEmpty(data.getCurves())) {
                // With no cached curves the incoming list replaces them outright; otherwise the id
                // of the first incoming curve decides between the single id-less merge and the
                // per-id merge.
                List<CurveBean> incomings = data.getCurves();
                if (!CheckUtil.isEmpty(oldData.getCurves())) {
                    if (CheckUtil.isEmpty(incomings.get(0).getId())) {

                        // Without ids only the first incoming curve is read, and it is matched
                        // against the last cached curve; the other incoming curves are ignored.
                        CurveBean incomingsFirst = incomings.get(0);
                        CurveBean cacheFirst = oldData.getCurves().get(oldData.getCurves().size() - 1);
                        //对比时间
                        int timeFirst = incomingsFirst.getData().get(0).getTime().compareTo(cacheFirst.getData().get(0).getTime());
                        int timeLast = incomingsFirst.getData().get(incomingsFirst.getData().size() - 1).getTime().compareTo(cacheFirst.getData().get(cacheFirst.getData().size() - 1).getTime());

                        // Same first and last point times mean the same span, so only the values
                        // at its two ends are overwritten, with offset and title copied only when
                        // the incoming one is non-empty.
                        if (timeFirst == 0 && timeLast == 0) {
                            cacheFirst.getData().get(0).setValue(incomingsFirst.getData().get(0).getValue());
                            if (!CheckUtil.isEmpty(incomingsFirst.getData().get(0).getOffset())) {
                                cacheFirst.getData().get(0).setOffset(incomingsFirst.getData().get(0).getOffset());
                            }
                            if (!CheckUtil.isEmpty(incomingsFirst.getData().get(0).getTitle())) {
                                cacheFirst.getData().get(0).setTitle(incomingsFirst.getData().get(0).getTitle());
                            }
                            cacheFirst.getData().get(cacheFirst.getData().size() - 1).setValue(incomingsFirst.getData().get(incomingsFirst.getData().size() - 1).getValue());
                            if (!CheckUtil.isEmpty(incomingsFirst.getData().get(incomingsFirst.getData().size() - 1).getOffset())) {
                                cacheFirst.getData().get(cacheFirst.getData().size() - 1).setOffset(incomingsFirst.getData().get(incomingsFirst.getData().size() - 1).getOffset());
                            }
                            if (!CheckUtil.isEmpty(incomingsFirst.getData().get(incomingsFirst.getData().size() - 1).getTitle())) {
                                cacheFirst.getData().get(cacheFirst.getData().size() - 1).setTitle(incomingsFirst.getData().get(incomingsFirst.getData().size() - 1).getTitle());
                            }
                        } else {
                            //时间不同，新增晚于已有数据的点，时间相同的更新
                            CurveBean.DataBean cacheLast = cacheFirst.getData().get(cacheFirst.getData().size() - 1);
                            // cacheLast is taken before the loop and does not move as points are
                            // appended, so each incoming point is compared with the old last
                            // point. Example: cached last point at t=10 and incoming 9,10,11,12: 9
                            // is ignored, 10 replaces only the value of the cached last point, and
                            // 11 and 12 are appended in order.
                            for (CurveBean.DataBean point : incomingsFirst.getData()) {
                                int time = point.getTime().compareTo(cacheLast.getTime());
                                if (time > 0) {
                                    cacheFirst.getData().add(point);
                                } else if (time == 0) {
                                    cacheLast.setValue(point.getValue());
                                }
                            }

                        }

                    } else {

                        //云端指标的时候
                        for (CurveBean curve : incomings) {

                            // When the first cached curve has no id, incoming curves with ids are
                            // not merged at all; otherwise each incoming curve is matched to a
                            // cached curve by id and added whole when no id matches.
                            if (!CheckUtil.isEmpty(oldData.getCurves().get(0).getId())) {
                                boolean isAdd = true;
                                for (CurveBean curveBean : oldData.getCurves()) {
                                    if (curve.getId().equals(curveBean.getId())) {

                                        // Colour and title are copied only when present, while
                                        // centre axis and fill are always taken from the incoming
                                        // curve.
                                        if (!CheckUtil.isEmpty(curve.getAboveColor())) {
                                            curveBean.setAboveColor(curve.getAboveColor());
                                        }
                                        curveBean.setCenterAxie(curve.getCenterAxie());
                                        curveBean.setFill(curve.isFill());
                                        if (!CheckUtil.isEmpty(curve.getTitle())) {
                                            curveBean.setTitle(curve.getTitle());
                                        }


                                        if (!CheckUtil.isEmpty(curveBean.getData()) && !CheckUtil.isEmpty(curve.getData())) {
                                            int indexCurve = curveBean.getData().size();
                                            CurveBean.DataBean data_old = curveBean.getData().get(indexCurve - 1);

                                            // Only the first incoming point is compared, against
                                            // the last cached point: if later, every incoming
                                            // point is appended; if equal, just that point's value
                                            // is copied and the remaining incoming points are
                                            // dropped; if earlier, nothing changes.
                                            int time = curve.getData().get(0).getTime().compareTo(data_old.getTime());

                                            if (time > 0) {
                                                //时间大于已有数据(新增)
                                                curveBean.getData().addAll(curve.getData());
                                            } else if (time == 0) {
                                                //时间等于已有数据（更新）
                                                data_old.setValue(curve.getData().get(0).getValue());
                                            }
                                        }

                                        isAdd = false;
                                        break;
                                    }

                                }
                                if (isAdd) {
                                    oldData.getCurves().add(curve);
                                }
                            }
                        }
                    }
                } else {
                    oldData.setCurves(incomings);
                }
            }

            //5 只合并箭头
            if (!CheckUtil.isEmpty(data.getArrows())) {
                // The first incoming arrow is checked against the last cached one by start and end
                // times; when both match, the cached arrow is updated in place, otherwise the
                // whole incoming list is appended, whatever its times.
                List<ArrowBean> incomings = data.getArrows();
                if (!CheckUtil.isEmpty(oldData.getArrows())) {
                    ArrowBean cacheFirst = oldData.getArrows().get(oldData.getArrows().size() - 1);
                    //对比时间
                    ArrowBean incomingsFirst = incomings.get(0);
                    int timeFirst = incomingsFirst.getStart().getTime().compareTo(cacheFirst.getStart().getTime());
                    int timeLast = incomingsFirst.getEnd().getTime().compareTo(cacheFirst.getEnd().getTime());

                    if (timeFirst == 0 && timeLast == 0) {

                        //更新数据
                        if (!CheckUtil.isEmpty(incomingsFirst.getColor())) {
                            cacheFirst.setColor(incomingsFirst.getColor());
                        }
                        if (!CheckUtil.isEmpty(incomingsFirst.getStart().getCode())) {
                            cacheFirst.getStart().setCode(incomingsFirst.getStart().getCode());
                        }
                        if (!CheckUtil.isEmpty(incomingsFirst.getStart().getOffset())) {
                            cacheFirst.getStart().setOffset(incomingsFirst.getStart().getOffset());
                        }
                        if (!CheckUtil.isEmpty(incomingsFirst.getStart().getTitle())) {
                            cacheFirst.getStart().setTitle(incomingsFirst.getStart().getTitle());
                        }
                        // Start and end values are always overwritten, while code, offset and
                        // title are copied only when non-empty.
                        cacheFirst.getStart().setValue(incomingsFirst.getStart().getValue());

                        if (!CheckUtil.isEmpty(incomingsFirst.getEnd().getCode())) {
                            cacheFirst.getEnd().setCode(incomingsFirst.getEnd().getCode());
                        }
                        if (!CheckUtil.isEmpty(incomingsFirst.getEnd().getOffset())) {
                            cacheFirst.getEnd().setOffset(incomingsFirst.getEnd().getOffset());
                        }
                        if (!CheckUtil.isEmpty(incomingsFirst.getEnd().getTitle())) {
                            cacheFirst.getEnd().setTitle(incomingsFirst.getEnd().getTitle());
                        }
                        cacheFirst.getEnd().setValue(incomingsFirst.getEnd().getValue());
                    } else {

                        //时间不同，新增数据
                        oldData.getArrows().addAll(data.getArrows());
                    }

                } else {
                    //初始化，把请求完本地的数据放到缓存中
                    oldData.setArrows(data.getArrows());
                }
            }


            //5 只合并柱子
            if (!CheckUtil.isEmpty(data.getBars())) {
                // Bars, icons, tips and multi-icons share one rule: the first incoming item's time
                // is compared with the last cached item's; a missing time on either side replaces
                // the whole cached list, an equal time updates the last cached item in place, a
                // later time appends the whole incoming list, and an earlier time changes nothing.
                List<BarBean> incomings = data.getBars();
                if (!CheckUtil.isEmpty(oldData.getBars())) {
                    BarBean cacheFirst = oldData.getBars().get(oldData.getBars().size() - 1);
                    //对比时间
                    BarBean incomingsFirst = incomings.get(0);
                    if (CheckUtil.isEmpty(incomingsFirst) || CheckUtil.isEmpty(incomingsFirst.getTime()) ||
                            CheckUtil.isEmpty(cacheFirst) || CheckUtil.isEmpty(cacheFirst.getTime())) {
                        oldData.setBars(incomings);
                    } else {
                        int timeFirst = incomingsFirst.getTime().compareTo(cacheFirst.getTime());
                        if (timeFirst == 0) {
                            //更新数据
                            if (!CheckUtil.isEmpty(incomingsFirst.getColor())) {
                                cacheFirst.setColor(incomingsFirst.getColor());
                            }
                            // Start, end, fill and width are always overwritten; colour only when
                            // non-empty.
                            cacheFirst.setStart(incomingsFirst.getStart());
                            cacheFirst.setEnd(incomingsFirst.getEnd());
                            if (!CheckUtil.isEmpty(incomingsFirst.getTime())) {
                                cacheFirst.setTime(incomingsFirst.getTime());
                            }
                            cacheFirst.setFill(incomingsFirst.getFill());
                            cacheFirst.setWidth(incomingsFirst.getWidth());

                        } else if (timeFirst > 0) {
                            //时间不同，新增数据
                            oldData.getBars().addAll(data.getBars());
                        }

                    }

                } else {
                    //初始化，把请求完本地的数据放到缓存中
                    oldData.setBars(data.getBars());
                }
            }

            //5 只合并图标
            if (!CheckUtil.isEmpty(data.getIcons())) {
                // Icons follow the bar rule; on a time match the value is always replaced, while
                // colour, offset, tips and icon are replaced only when non-empty.
                List<IconBean> incomings = data.getIcons();
                if (!CheckUtil.isEmpty(oldData.getIcons())) {
                    IconBean cacheFirst = oldData.getIcons().get(oldData.getIcons().size() - 1);
                    //对比时间
                    IconBean incomingsFirst = incomings.get(0);
                    if (CheckUtil.isEmpty(incomingsFirst) || CheckUtil.isEmpty(incomingsFirst.getTime()) ||
                            CheckUtil.isEmpty(cacheFirst) || CheckUtil.isEmpty(cacheFirst.getTime())) {
                        oldData.setIcons(incomings);
                    } else {
                        int timeFirst = incomingsFirst.getTime().compareTo(cacheFirst.getTime());
                        if (timeFirst == 0) {
                            //更新数据
                            if (!CheckUtil.isEmpty(incomingsFirst.getColor())) {
                                cacheFirst.setColor(incomingsFirst.getColor());
                            }
                            if (!CheckUtil.isEmpty(incomingsFirst.getOffset())) {
                                cacheFirst.setOffset(incomingsFirst.getOffset());
                            }
                            cacheFirst.setValue(incomingsFirst.getValue());
                            if (!CheckUtil.isEmpty(incomingsFirst.getTips())) {
                                cacheFirst.setTips(incomingsFirst.getTips());
                            }
                            if (!CheckUtil.isEmpty(incomingsFirst.getIcon())) {
                                cacheFirst.setIcon(incomingsFirst.getIcon());
                            }
                        } else if (timeFirst > 0) {
                            //时间不同，新增数据
                            oldData.getIcons().addAll(data.getIcons());
                        }

                    }

                } else {
                    //初始化，把请求完本地的数据放到缓存中
                    oldData.setIcons(data.getIcons());
                }
            }


            //5 只合并提示
            if (!CheckUtil.isEmpty(data.getTips())) {
                // Tips follow the same rule; on a time match labels and position are kept unless
                // the incoming ones are non-empty, and the value is always replaced.
                List<TipsBean> incomings = data.getTips();
                if (!CheckUtil.isEmpty(oldData.getTips())) {
                    TipsBean cacheFirst = oldData.getTips().get(oldData.getTips().size() - 1);
                    //对比时间
                    TipsBean incomingsFirst = incomings.get(0);
                    if (CheckUtil.isEmpty(incomingsFirst) || CheckUtil.isEmpty(incomingsFirst.getTime()) ||
                            CheckUtil.isEmpty(cacheFirst) || CheckUtil.isEmpty(cacheFirst.getTime())) {
                        oldData.setTips(incomings);
                    } else {
                        int timeFirst = incomingsFirst.getTime().compareTo(cacheFirst.getTime());
                        if (timeFirst == 0) {
                            //更新数据
                            if (!CheckUtil.isEmpty(incomingsFirst.getColor())) {
                                cacheFirst.setColor(incomingsFirst.getColor());
                            }
                            if (!CheckUtil.isEmpty(incomingsFirst.getLabels())) {
                                cacheFirst.setLabels(incomingsFirst.getLabels());
                            }
                            if (!CheckUtil.isEmpty(incomingsFirst.getPosition())) {
                                cacheFirst.setPosition(incomingsFirst.getPosition());
                            }
                            cacheFirst.setValue(incomingsFirst.getValue());
                        } else if (timeFirst > 0) {
                            //时间不同，新增数据
                            oldData.getTips().addAll(data.getTips());
                        }

                    }

                } else {
                    //初始化，把请求完本地的数据放到缓存中
                    oldData.setTips(data.getTips());
                }
            }


            //5 只合并备注
            if (!CheckUtil.isEmpty(data.getMultiIcons())) {
                // Multi-icons follow the same rule, with the value always replaced and colour,
                // offset, tips and icons only when present.
                List<MultiIconsBean> incomings = data.getMultiIcons();
                if (!CheckUtil.isEmpty(oldData.getMultiIcons())) {
                    MultiIconsBean cacheFirst = oldData.getMultiIcons().get(oldData.getMultiIcons().size() - 1);
                    //对比时间
                    MultiIconsBean incomingsFirst = incomings.get(0);
                    if (CheckUtil.isEmpty(incomingsFirst) || CheckUtil.isEmpty(incomingsFirst.getTime()) ||
                            CheckUtil.isEmpty(cacheFirst) || CheckUtil.isEmpty(cacheFirst.getTime())) {
                        oldData.setMultiIcons(incomings);
                    } else {
                        int timeFirst = incomingsFirst.getTime().compareTo(cacheFirst.getTime());
                        if (timeFirst == 0) {
                            //更新数据
                            if (!CheckUtil.isEmpty(incomingsFirst.getColor())) {
                                cacheFirst.setColor(incomingsFirst.getColor());
                            }
                            if (!CheckUtil.isEmpty(incomingsFirst.getOffset())) {
                                cacheFirst.setOffset(incomingsFirst.getOffset());
                            }
                            cacheFirst.setValue(incomingsFirst.getValue());
                            if (!CheckUtil.isEmpty(incomingsFirst.getTips())) {
                                cacheFirst.setTips(incomingsFirst.getTips());
                            }
                            if (!CheckUtil.isEmpty(incomingsFirst.getIcons())) {
                                cacheFirst.setIcons(incomingsFirst.getIcons());
                            }
                        } else if (timeFirst > 0) {
                            //时间不同，新增数据
                            oldData.getMultiIcons().addAll(data.getMultiIcons());
                        }

                    }

                } else {
                    //初始化，把请求完本地的数据放到缓存中
                    oldData.setMultiIcons(data.getMultiIcons());
                }
            }


            //5 只合并背景色块
            if (!CheckUtil.isEmpty(data.getRects())) {
                // Merging needs both the last cached rect and the first incoming rect to carry
                // more than one item; otherwise the cached rects stay as they are. Matching first
                // and last item times then update those two end items, and any other combination
                // appends the whole incoming list.
                List<RectBean> incomings = data.getRects();
                if (!CheckUtil.isEmpty(oldData.getRects())) {
                    RectBean cacheFirst = oldData.getRects().get(oldData.getRects().size() - 1);
                    //对比时间
                    RectBean incomingsFirst = incomings.get(0);
                    if (!CheckUtil.isEmpty(cacheFirst.getData()) && !CheckUtil.isEmpty(incomingsFirst.getData())
                            && !CheckUtil.isEmpty(incomingsFirst.getData()) && incomingsFirst.getData().size() > 1
                            && !CheckUtil.isEmpty(cacheFirst.getData()) && cacheFirst.getData().size() > 1) {

                        RectBean.ItemBean cacheFirstItem = cacheFirst.getData().get(0);
                        RectBean.ItemBean compareFirstItem = incomingsFirst.getData().get(0);
                        RectBean.ItemBean cacheLastItem = cacheFirst.getData().get(cacheFirst.getData().size() - 1);
                        RectBean.ItemBean compareLastItem = incomingsFirst.getData().get(incomingsFirst.getData().size() - 1);



                        int timeFirst = compareFirstItem.getTime().compareTo(cacheFirstItem.getTime());
                        int timeLast = compareLastItem.getTime().compareTo(cacheLastItem.getTime());

                        if (timeFirst == 0 && timeLast == 0) {
                            //更新数据
                            if (!CheckUtil.isEmpty(compareFirstItem.getTitle())) {
                                cacheFirstItem.setTitle(compareFirstItem.getTitle());
                            }
                            if (!CheckUtil.isEmpty(compareFirstItem.getOffset())) {
                                cacheFirstItem.setOffset(compareFirstItem.getOffset());
                            }
                            if (!CheckUtil.isEmpty(compareFirstItem.getCode())) {
                                cacheFirstItem.setCode(compareFirstItem.getCode());
                            }
                            // The value is always overwritten at both ends; title, offset and code
                            // only when the incoming item has them.
                            cacheFirstItem.setValue(compareFirstItem.getValue());

                            if (!CheckUtil.isEmpty(compareLastItem.getTitle())) {
                                cacheLastItem.setTitle(compareLastItem.getTitle());
                            }
                            if (!CheckUtil.isEmpty(compareLastItem.getOffset())) {
                                cacheLastItem.setOffset(compareLastItem.getOffset());
                            }
                            if (!CheckUtil.isEmpty(compareLastItem.getCode())) {
                                cacheLastItem.setCode(compareLastItem.getCode());
                            }
                            cacheLastItem.setValue(compareLastItem.getValue());
                        } else {
                            //时间不同，新增数据
                            oldData.getRects().addAll(data.getRects());
                        }
                    }

                } else {
                    //初始化，把请求完本地的数据放到缓存中
                    oldData.setRects(data.getRects());
                }
            }


            // oldData was already edited in place, so this stores the same object again under the
            // key it was read from.
            KChartDataManager.getInstance().putIndicator(symbol, indicator_id, period, fragment.getIndicatorControl().getFqType(), oldData);

        } catch (Exception e) {
        }


    }
}
