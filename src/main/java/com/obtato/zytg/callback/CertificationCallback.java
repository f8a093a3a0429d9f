package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.CheckCertificationBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;

/**
 * certification gives a flag and the info bean, and logout returns a LoginSessionEntity, like
 * LoginCallback's cancel result.
 */
public interface CertificationCallback {

    /**
     * 获取认证服务信息
     *
     * @param isCertification 是否认证
     * @param certificationInfoBean 认证信息
     */
    void certification(boolean isCertification, CheckCertificationBean.CertificationInfoBean certificationInfoBean);

    /**
     * 注销账号
     *
     * @param entity 注销账号结果
     */
    void logout(LoginSessionEntity entity);

}
