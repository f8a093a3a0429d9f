/*
 * Decides whether to show the trade-market dialog, based on a value stored in MMKV under adIdTrad
 * and a value for the current time from DataTimeUtils. The dialog is shown when nothing is stored
 * yet or when DataTimeUtils.getTimeCompareSize returns true for the stored and current values. It
 * receives the first banner's poster URL together with the current value.
 */
package com.obtato.zytg.utils.business;

import android.app.Activity;

import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.time.DataTimeUtils;
import com.zy.core.utils.log.ZyLogger;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.List;

public class TradeMarketDialogUtils {

    public static final String adIdTrad = "adId_Trad";

    public static void getDiaLog(Activity activity, List<BannerBean> bannerList) {
        // A missing key decodes to "", which counts as "never shown" below.
        String adId = MmkvUtils.getInstance().decode(adIdTrad, "");
        String nowDataYersMoth = DataTimeUtils.getNowDataYersMoth();
        ZyLogger.e("TradeMarketDialogUtils", "当前时间:" + nowDataYersMoth + "    缓存时间：" + adId);
        boolean timeCompareSize = false;
        if (!CheckUtil.isEmpty(adId)) {
            // The comparison runs only when a stored value exists. Otherwise timeCompareSize stays
            // false, and the empty check alone triggers the dialog.
            timeCompareSize = DataTimeUtils.getTimeCompareSize(adId, nowDataYersMoth);
        }
        if (CheckUtil.isEmpty(adId) || timeCompareSize) {
            // Only the first banner is used, so the list must not be empty when the dialog is due.
            DialogUtils.showTradeMarke(activity, bannerList.get(0).poster_url, nowDataYersMoth);
        }
    }
}
