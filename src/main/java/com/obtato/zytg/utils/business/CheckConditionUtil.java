/*
 * Validates form input for login, password and identity screens. Each check returns true to
 * continue; on the first failed rule it shows a toast with the reason and returns false. Checks
 * run in a fixed order, so a call shows at most one message even when several fields are wrong.
 * checkNickName differs: it reads the current user from UserSession and shows no toast.
 */
package com.obtato.zytg.utils.business;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.MD5Utils;
import com.obtato.zytg.utils.common.ToastUtil;

import java.util.Map;

/**
 * 公用的输入校验工具类
 */
@SuppressWarnings("ALL")
public class CheckConditionUtil {

    /**
     * 校验手机号
     */
    public static boolean checkPhoneNumber(String phone) {
        boolean isContinue = true;
        if (CheckUtil.isEmpty(phone)) {
            isContinue = false;
            ToastUtil.showToast("手机号不能为空");
            return isContinue;
        }

        // Only length is checked here: a 10-character input fails, an 11-character one passes.
        if (phone.length() < 11) {
            isContinue = false;
            ToastUtil.showToast("请输入11位手机号");
            return isContinue;
        }

        return isContinue;
    }

    /**
     * 校验手机号和验证码
     */
    public static boolean checkPhoneAndSms(String phone, String curCode, String sCode) {
        boolean isContinue = true;
        // Nested branches fix the order phone, entered code, stored code, match; with both phone
        // and code empty, only the phone message shows.
        if (CheckUtil.isEmpty(phone)) {
            isContinue = false;
            ToastUtil.showToast("手机号不能为空");
        } else {
            if (CheckUtil.isEmpty(curCode)) {
                isContinue = false;
                ToastUtil.showToast("验证码不能为空");
            } else {
                // Otherwise the entered code is passed with the phone through MD5Utils.encoder and
                // the result must equal sCode, so sCode is expected in that encoded form, not as
                // the plain code.
                if (CheckUtil.isEmpty(sCode)) {
                    isContinue = false;
                    ToastUtil.showToast("请先获取验证码");
                } else if (!MD5Utils.encoder(curCode, phone).equals(sCode)) {
                    isContinue = false;
                    ToastUtil.showToast("验证码错误");
                }
            }
        }
        return isContinue;
    }

    /**
     * 校验手机号和验证码_可不验证code
     */
    public static boolean checkPhoneAndSmsExcode(String phone, String curCode, String sCode) {
        // Same presence checks as checkPhoneAndSms, but the entered code is never compared with
        // sCode.
        boolean isContinue = true;
        if (CheckUtil.isEmpty(phone)) {
            isContinue = false;
            ToastUtil.showToast("手机号不能为空");
        } else {
            if (CheckUtil.isEmpty(curCode)) {
                isContinue = false;
                ToastUtil.showToast("验证码不能为空");
            } else {
                if (CheckUtil.isEmpty(sCode)) {
                    isContinue = false;
                    ToastUtil.showToast("请先获取验证码");
                }
            }
        }
        return isContinue;
    }

    /**
     * 校验密码
     */
    public static boolean checkPassword(String password) {
        boolean isContinue = true;
        // Accepts 6 to 16 characters inclusive: 5 fails as too short, 6 and 16 pass, 17 fails as
        // too long.
        if (CheckUtil.isEmpty(password)) {
            isContinue = false;
            ToastUtil.showToast("密码不能为空");
        } else if (password.length() < 6) {
            isContinue = false;
            ToastUtil.showToast("密码不能少于6位");
        } else if (password.length() > 16) {
            isContinue = false;
            ToastUtil.showToast("密码不能超过16位");
        }
        return isContinue;
    }

    /**
     * 判断昵称是否为空
     */
    public static boolean checkNickName() {
        boolean isContinue = true;
        // With no user in the session the result stays true; it is false only when a user exists
        // and the nickname is empty.
        if (!CheckUtil.isEmpty(UserSession.getUser())) {
            if (CheckUtil.isEmpty(UserSession.getUser().getNickName())) {
                isContinue = false;
            }
        }
        return isContinue;
    }

    /**
     * 校验两次输入一致性
     */
    public static boolean checkPasswordSame(String newsPassword, String repeatPassword) {
        boolean isContinue = true;
        // String.equals makes the match exact and case-sensitive, so "Abc123" and "abc123" differ;
        // newsPassword must not be null.
        if (!newsPassword.equals(repeatPassword)) {
            isContinue = false;
            ToastUtil.showToast("两次输入密码不一致");
        }
        return isContinue;
    }


    /**
     * 实名认证校验
     */
    @SuppressWarnings("unchecked")
    public static boolean checkCertification(Map<String, Object> params) {
        // Only keys present in the map are checked, in the order below, so a form can omit fields
        // it lacks; a key present with an empty value fails. Each checked value is cast to String,
        // so it must be a String or null.
        boolean isContinue = true;
        if (params.containsKey("name")) {
            String name = (String) params.get("name");
            if (CheckUtil.isEmpty(name)) {
                isContinue = false;
                ToastUtil.showToast("姓名不能为空！");
                return isContinue;
            }
        }
        if (params.containsKey("id_number")) {
            String idNumber = (String) params.get("id_number");
            if (CheckUtil.isEmpty(idNumber)) {
                isContinue = false;
                ToastUtil.showToast("身份证号不能为空！");
                return isContinue;
            }
            // After the empty check, exactly 18 characters are required: 17 or 19 fails.
            if(idNumber.length()!=18){
                isContinue = false;
                ToastUtil.showToast("身份证号长度必须是18位！");
                return isContinue;
            }
        }
        if (params.containsKey("addr_province")) {
            String addrProvince = (String) params.get("addr_province");
            if (CheckUtil.isEmpty(addrProvince)) {
                isContinue = false;
                ToastUtil.showToast("请选择所在地区！");
                return isContinue;
            }
        }
        if (params.containsKey("address")) {
            String address = (String) params.get("address");
            if (CheckUtil.isEmpty(address)) {
                isContinue = false;
                ToastUtil.showToast("详细地址不能为空！");
                return isContinue;
            }
        }

        if (params.containsKey("work_company")) {
            String work_company = (String) params.get("work_company");
            if (CheckUtil.isEmpty(work_company)) {
                isContinue = false;
                ToastUtil.showToast("工作单位不能为空！");
                return isContinue;
            }
        }
        if (params.containsKey("work_position")) {
            String work_position = (String) params.get("work_position");
            if (CheckUtil.isEmpty(work_position)) {
                isContinue = false;
                ToastUtil.showToast("工作职务不能为空！");
                return isContinue;
            }
        }

        return isContinue;
    }

}
