/*
 * Keeps one process-wide cache of indicator permission entries and indicator config entries read
 * from UserSession, and answers yes/no questions about an indicator name against that cache. The
 * lazily created singleton fills both maps when it is built; flush re-reads them, and
 * getIndicatorMap re-reads them whenever the permission map is empty. Most queries look the name
 * up in the permission map and test flags on its params, such as mode, complex, no_classic, fq and
 * periods, returning false when the name is absent. The classification helpers combine these
 * lookups with the fixed name arrays in IndicatorTypes.
 */
package com.obtato.zytg.kchart.utils;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.kchart.indicator.IndicatorTypes;
import com.obtato.zytg.model.entity.ZyIndicatorConfigEntity;
import com.obtato.zytg.model.entity.ZyIndicatorListEntity;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class IndicatorUtils {

    /**
     * Keyed by item_code in the order getData returns entries; a repeated code replaces the
     * earlier value but keeps its first position.
     */
    private LinkedHashMap<String, ZyIndicatorListEntity.ZyInPermBean> indicatorMap = new LinkedHashMap<>();
    /**
     * Keyed by ind_code; unlike the permission map it is never reloaded on a lookup miss, only by
     * flush or construction.
     */
    private HashMap<String, ZyIndicatorConfigEntity.ItemsBean> indicatorConfig = new HashMap<>();

    /**
     * Runs once, when Holder is first initialised, so both maps are filled before the first caller
     * sees the instance.
     */
    private IndicatorUtils() {
        setIndicatorMap();
    }

    /**
     * The JVM initialises Holder only on the first getInstance call and does so once, even with
     * several threads calling at the same time.
     */
    private static final class Holder {
        public static final IndicatorUtils INSTANCE = new IndicatorUtils();
    }

    public static IndicatorUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * If UserSession has no data for a map at this point, that map keeps its previous contents.
     */
    public void flush() {
        setIndicatorMap();
    }

    /**
     * Each map is cleared only when its source is non-null, so a missing source leaves the old
     * entries in place rather than emptying the cache.
     */
    private void setIndicatorMap() {
        ZyIndicatorListEntity indicatorPermission = UserSession.getIndicatorPermission();
        if (indicatorPermission != null) {
            indicatorMap.clear();
            for (ZyIndicatorListEntity.ZyInPermBean dataBean : indicatorPermission.getData()) {
                indicatorMap.put(dataBean.getItem_code(), dataBean);
            }
        }
        ZyIndicatorConfigEntity indicatorConfig = UserSession.getIndicatorConfig();
        if (indicatorConfig != null && indicatorConfig.getItems() != null) {
            this.indicatorConfig.clear();
            for (ZyIndicatorConfigEntity.ItemsBean dataBean : indicatorConfig.getItems()) {
                this.indicatorConfig.put(dataBean.getInd_code(), dataBean);
            }
        }
    }

    /**
     * Returns the cached field itself, so changes made by a caller affect every later query; while
     * the session has no permission data, each call tries to reload.
     */
    public LinkedHashMap<String, ZyIndicatorListEntity.ZyInPermBean> getIndicatorMap() {
        if (indicatorMap.size() == 0) {
            setIndicatorMap();
        }
        return indicatorMap;
    }

    /**
     * Returns null for a name with no config entry.
     */
    public ZyIndicatorConfigEntity.ItemsBean getIndicatorConfigByName(String indicatorName) {
        return indicatorConfig.get(indicatorName);
    }

    /**
     * True only when the entry exists and granted equals 1; any other granted value counts as no
     * permission.
     */
    public boolean indicatorHasPermission(String indicatorName) {
        LinkedHashMap<String, ZyIndicatorListEntity.ZyInPermBean> mIndicatorMap = getIndicatorMap();
        if (mIndicatorMap == null) {
            return false;
        }
        ZyIndicatorListEntity.ZyInPermBean zyInPermBean = mIndicatorMap.get(indicatorName);
        if (zyInPermBean == null) {
            return false;
        }
        if (zyInPermBean.getGranted() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Only tests whether the name is in the permission map; the granted flag is ignored.
     */
    public boolean indicatorIsZy(String indicatorName) {
        LinkedHashMap<String, ZyIndicatorListEntity.ZyInPermBean> mIndicatorMap = getIndicatorMap();
        if (mIndicatorMap == null) {
            return false;
        }
        if (mIndicatorMap.get(indicatorName) != null) {
            return true;
        }
        return false;
    }

    /**
     * Example: params with mode 2 and complex 1 make the indicator top, and because mode is not 1
     * isBottomIndicator is also true for it, so the two checks can overlap.
     */
    public boolean isTopIndicator(String indicatorName) {
        LinkedHashMap<String, ZyIndicatorListEntity.ZyInPermBean> mIndicatorMap = getIndicatorMap();
        if (mIndicatorMap == null) {
            return false;
        }
        ZyIndicatorListEntity.ZyInPermBean zyInPermBean = mIndicatorMap.get(indicatorName);
        if (zyInPermBean != null && zyInPermBean.getParams() != null && (zyInPermBean.getParams().getMode() == 1 || zyInPermBean.getParams().getComplex() == 1)) {
            return true;
        }
        return false;
    }

    /**
     * An entry whose params are null is neither top nor bottom.
     */
    public boolean isBottomIndicator(String indicatorName) {
        LinkedHashMap<String, ZyIndicatorListEntity.ZyInPermBean> mIndicatorMap = getIndicatorMap();
        if (mIndicatorMap == null) {
            return false;
        }
        ZyIndicatorListEntity.ZyInPermBean zyInPermBean = mIndicatorMap.get(indicatorName);
        if (zyInPermBean != null && zyInPermBean.getParams() != null && zyInPermBean.getParams().getMode() != 1) {
            return true;
        }
        return false;
    }

    /**
     * A name found nowhere (not native, not in either IndicatorTypes array) returns true, so
     * unknown names are treated as cloud indicators.
     */
    public boolean isCloudIndicator(String indicatorName) {
        return !getInstance().isNativeIndicator(indicatorName) && !getInstance().isCommonMainIndicator(indicatorName) && !getInstance().isCommonAuxiliaryIndicator(indicatorName);
    }

    /**
     * is_native is read from the entry itself, yet the entry still needs non-null params to
     * qualify.
     */
    public boolean isNativeIndicator(String indicatorName) {
        LinkedHashMap<String, ZyIndicatorListEntity.ZyInPermBean> mIndicatorMap = getIndicatorMap();
        if (mIndicatorMap == null) {
            return false;
        }
        ZyIndicatorListEntity.ZyInPermBean zyInPermBean = mIndicatorMap.get(indicatorName);
        if (zyInPermBean != null && zyInPermBean.getParams() != null && zyInPermBean.getIs_native() == 1) {
            return true;
        }
        return false;
    }

    /**
     * An empty fq list allows every adjustment type. Example: fq [0, 1] gives true for "" and "re"
     * but false for "ex", and any other fqType string gives false. fqType is compared with equals,
     * so it must be non-null once a non-empty list is reached.
     */
    public boolean isSupportFq(String indicatorName, String fqType) {
        LinkedHashMap<String, ZyIndicatorListEntity.ZyInPermBean> mIndicatorMap = getIndicatorMap();
        if (mIndicatorMap == null) {
            return false;
        }
        ZyIndicatorListEntity.ZyInPermBean zyInPermBean = mIndicatorMap.get(indicatorName);
        if (zyInPermBean != null && zyInPermBean.getParams() != null) {
            if (CheckUtil.isEmpty(zyInPermBean.getParams().getFq())) {
                return true;
            }
            if ((fqType.equals("re") && zyInPermBean.getParams().getFq().contains(1))//前复权
                    || (fqType.equals("") && zyInPermBean.getParams().getFq().contains(0))//不复权
                    || (fqType.equals("ex") && zyInPermBean.getParams().getFq().contains(2))//后复权
            ) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Builds the list of supported adjustment labels for a message; it returns an empty string
     * when the entry, its params or its fq list is missing or empty.
     */
    public String getToastFqMsg(String indicatorName, String fqType) {
        StringBuilder result = new StringBuilder();
        LinkedHashMap<String, ZyIndicatorListEntity.ZyInPermBean> mIndicatorMap = getIndicatorMap();
        if (mIndicatorMap == null) {
            return "";
        }
        ZyIndicatorListEntity.ZyInPermBean zyInPermBean = mIndicatorMap.get(indicatorName);
        if (zyInPermBean != null && zyInPermBean.getParams() != null) {
            if (CheckUtil.isEmpty(zyInPermBean.getParams().getFq())) {
                return result.toString();
            }
            // A separator goes before every label except the first. Example: fq [1, 2] yields
            // "前复权、后复权"; a code outside 0 to 2 adds an empty label but still adds its separator.
            for (int i = 0; i < zyInPermBean.getParams().getFq().size(); i++) {
                if (i != 0) {
                    result.append("、");
                }
                result.append(getFqMessage(zyInPermBean.getParams().getFq().get(i)));
            }
        }
        return result.toString();
    }

    /**
     * Exact, case-sensitive match against the fixed IndicatorTypes.maIndicators array; the
     * permission map is not consulted.
     */
    public boolean isCommonMainIndicator(String indicatorName) {
        for (String s : IndicatorTypes.maIndicators) {
            if (s.equals(indicatorName))
                return true;
        }
        return false;
    }


    /**
     * Same exact match, against IndicatorTypes.allIndicators.
     */
    public boolean isCommonAuxiliaryIndicator(String indicatorName) {
        for (String s : IndicatorTypes.allIndicators) {
            if (s.equals(indicatorName))
                return true;
        }
        return false;
    }


    /**
     * True only when params.no_classic equals 1.
     */
    public boolean isMutexIndicator(String indicatorName) {
        LinkedHashMap<String, ZyIndicatorListEntity.ZyInPermBean> mIndicatorMap = getIndicatorMap();
        if (mIndicatorMap == null) {
            return false;
        }
        ZyIndicatorListEntity.ZyInPermBean zyInPermBean = mIndicatorMap.get(indicatorName);
        if (zyInPermBean != null && zyInPermBean.getParams() != null && zyInPermBean.getParams().getNo_classic() == 1) {
            return true;
        }
        return false;
    }

    /**
     * An empty or null periods list means every period is allowed. period is compared with equals,
     * so it must be non-null once a non-empty list is checked; an absent name gives false.
     */
    public boolean isHasPeriod(String indicatorName, String period) {
        LinkedHashMap<String, ZyIndicatorListEntity.ZyInPermBean> mIndicatorMap = getIndicatorMap();
        if (mIndicatorMap == null) {
            return false;
        }
        ZyIndicatorListEntity.ZyInPermBean zyInPermBean = mIndicatorMap.get(indicatorName);
        if (zyInPermBean != null && zyInPermBean.getParams() != null) {
            List<String> periods = zyInPermBean.getParams().getPeriods();
            if (CheckUtil.isEmpty(periods)) {
                return true;
            }
            for (String s : periods) {
                if (period.equals(s)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * A main-chart indicator is either in the fixed MA list or flagged top by mode or complex.
     */
    public boolean isMasterMapIndicator(String indicatorName) {
        return IndicatorUtils.getInstance().isCommonMainIndicator(indicatorName) || IndicatorUtils.getInstance().isTopIndicator(indicatorName);
    }

    /**
     * An auxiliary indicator is either in the fixed list or has params with mode other than 1.
     */
    public boolean isAuxiliaryIndicator(String indicatorName) {
        return IndicatorUtils.getInstance().isCommonAuxiliaryIndicator(indicatorName) || IndicatorUtils.getInstance().isBottomIndicator(indicatorName);
    }

    /**
     * Because isBottomIndicator is true for any mode other than 1, every entry with non-null
     * params passes this check.
     */
    public boolean isCanShowIndicator(String indicatorName) {
        return IndicatorUtils.getInstance().isMasterMapIndicator(indicatorName) || IndicatorUtils.getInstance().isAuxiliaryIndicator(indicatorName);
    }

    /**
     * Unlike isHasPeriod, only top indicators are restricted, and any non-top name, including
     * unknown ones, returns true. The comparison is s.equals(period), so a null period gives false
     * instead of throwing.
     */
    public boolean isSupportPeriod(String indicatorName, String period) {
        if (isTopIndicator(indicatorName)) {
            ZyIndicatorListEntity.ZyInPermBean zyInPermBean = IndicatorUtils.getInstance().getIndicatorMap().get(indicatorName);
            if (zyInPermBean != null && zyInPermBean.getParams() != null) {
                List<String> periods = zyInPermBean.getParams().getPeriods();
                if (CheckUtil.isEmpty(periods)) {
                    return true;
                }
                for (String s : periods) {
                    if (s.equals(period)) {
                        return true;
                    }
                }
                return false;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Codes 0, 1 and 2 map to their labels; any other code maps to an empty string.
     */
    private String getFqMessage(int fqType) {
        switch (fqType) {
            case 0:
                return "不复权";
            case 1:
                return "前复权";
            case 2:
                return "后复权";
        }
        return "";
    }
}
