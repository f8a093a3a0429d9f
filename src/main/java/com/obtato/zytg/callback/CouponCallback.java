package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.CouponBean;

import java.util.List;

/**
 * 描述：优惠券回调
 */
public interface CouponCallback {

    /**
     * 获取我的优惠券列表
     *
     * @param couponBeanList 优惠券列表
     */
    void getCouponList(List<CouponBean> couponBeanList);

}
