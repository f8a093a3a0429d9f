/*
 * Reports biometric login outcomes. A cancel passes a session entity, a success passes a session
 * bean, and a failure passes an int code plus a message.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;

public interface BiometricLoginCallback {
    //生物识别登入取消回调
    void onCancelResult(LoginSessionEntity user);

    //生物识别登入成功回调
    void onBiometricLoginSuccess(LoginSessionBean user);

    //生物识别登入失败回调
    void onBiometricLoginError(int code, String msg);
}
