package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.SettlementBean;
import com.obtato.zytg.model.bean.TimeTaskListBean;
import com.obtato.zytg.model.bean.TrainDetailBean;
import com.obtato.zytg.model.bean.TrainHomeData;
import com.obtato.zytg.model.bean.TrainKlineInfoBean;

import java.util.List;

/**
 * getRankInfo and getTrainTaskStock both carry type, accessCode and an int configId alongside a
 * TrainKlineInfoBean. Only getTrainTaskStock adds actId, so the two are not interchangeable.
 */
public interface TrainCallback {

    void getTrainHomeData(TrainHomeData trainHomeData);

    void getSettlement(SettlementBean settlementBean);

    void getRankInfo(TrainKlineInfoBean trainKlineInfoBean, String type, String accessCode, int configId);

    void getTrainTaskList(List<TimeTaskListBean> list);

    void getTrainCampAd(List<BannerBean> bannerBeans);

    void getTrainTaskStock(TrainKlineInfoBean trainKlineInfoBean, String type, String accessCode, String actId, int configId);

    void getTrainDetail(TrainDetailBean trainDetailBean);
}
