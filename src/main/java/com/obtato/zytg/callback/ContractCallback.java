package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.ContractsBean;

import java.util.List;

/**
 * 描述：合同回调
 */
public interface ContractCallback {

    /**
     * 获取合同列表
     *
     * @param contractList 合同列表
     */
    void getContractList(List<ContractsBean.ContractBean> contractList);

    /**
     * 获取合同地址
     *
     * @param contractUrl 合同地址
     */
    void getContractUrl(String contractUrl);

}
