package com.obtato.zytg.utils.business;

import com.obtato.zytg.model.bean.IndicatorParamBean;
import com.obtato.zytg.model.entity.AllIndicatorEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the stock-screening indicators and each indicator's parameters once loaded, for the
 * rest of the session.
 */
public class FiltrateIndicatorUtil {

    private static final FiltrateIndicatorUtil INSTANCE = new FiltrateIndicatorUtil();

    private List<AllIndicatorEntity.DataBean> allIndicator;
    private final Map<Integer, List<IndicatorParamBean>> paramsById = new HashMap<>();

    public static FiltrateIndicatorUtil getInstance() {
        return INSTANCE;
    }

    public synchronized List<AllIndicatorEntity.DataBean> getAllIndicator() {
        return allIndicator;
    }

    public synchronized void setAllIndicator(List<AllIndicatorEntity.DataBean> list) {
        this.allIndicator = list == null ? null : new ArrayList<>(list);
    }

    /** The stored parameters of the indicator, or null when not loaded yet. */
    public synchronized List<IndicatorParamBean> getParams(Integer indicatorId) {
        return paramsById.get(indicatorId);
    }

    public synchronized void addToParamsList(Integer indicatorId, List<IndicatorParamBean> params) {
        paramsById.put(indicatorId, params);
    }
}
