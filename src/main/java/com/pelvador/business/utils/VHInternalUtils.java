/*
 * Null-safe emptiness checks, role helpers and string-number conversion. Roles arrive as digits or
 * names; parseRoleNameToNum turns both into a digit string. The two ordering methods then look
 * that string up in static maps, which are filled once when the class loads.
 */
package com.pelvador.business.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe：内部方法辅助类
 */
public class VHInternalUtils {

    /**
     * Keys are role digits and values are sort ranks, so host "1" ranks 4 and user "2" ranks 1.
     */
    private static Map<String, Integer> sOnLineOrderRoles = new HashMap<>();
    private static Map<String, Integer> sInteractiveOrderRoles = new HashMap<>();

    static {
        //直播映射
        sOnLineOrderRoles.put("1", 4);
        sOnLineOrderRoles.put("2", 1);
        sOnLineOrderRoles.put("3", 2);
        sOnLineOrderRoles.put("4", 3);
        //连麦映射
        sInteractiveOrderRoles.put("1", 8);
        // Interactive ranks run from 5 to 8, above every live rank.
        sInteractiveOrderRoles.put("2", 5);
        sInteractiveOrderRoles.put("3", 6);
        sInteractiveOrderRoles.put("4", 7);
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List list) {
        return !isEmpty(list);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    /**
     * Accepts either the digit form "1" or the name "host"; null gives false.
     */
    public static boolean isHost(String str) {
        return TextUtils.equals(str, "1") || TextUtils.equals(str, "host");
    }

    /**
     * 获取身份的排序
     */
    public static int getOrderNum(String str) {
        str = parseRoleNameToNum(str);
        if (sOnLineOrderRoles.containsKey(str)) {
            return sOnLineOrderRoles.get(str);
        }
        // Reached only for digit strings other than 1 to 4, such as "5"; unknown names become "2"
        // and find a rank.
        return 2;
    }

    /**
     * 获取连麦身份排序
     */
    public static int getInteractiveOrderNum(String str) {
        str = parseRoleNameToNum(str);
        if (sInteractiveOrderRoles.containsKey(str)) {
            return sInteractiveOrderRoles.get(str);
        }
        return 2;
    }

    /**
     * 将权限Int 类型 通过名称判断
     *
     */
    public static String parseRoleNameToNum(String str) {
        if (TextUtils.isEmpty(str)) return "2";
        // Digit strings pass through unchecked, so "9" stays "9" and misses both rank maps.
        if (TextUtils.isDigitsOnly(str)) return str;
        if (TextUtils.equals("host", str)) {
            return "1";
        } else if (TextUtils.equals("user", str)) {
            return "2";
        } else if (TextUtils.equals("assistant", str)) {
            return "3";
        } else if (TextUtils.equals("guest", str)) {
            return "4";
        } else {
            return "2";
        }
    }


    public static int strToInt(String str) {
        if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
            // Example: "42" gives 42, while "" or "-3" gives 0; a digit string beyond int range
            // throws NumberFormatException.
            return Integer.valueOf(str);
        }
        return 0;
    }

    public static String switchToStrNumber(int num) {
        return String.valueOf(num);
    }

    public static String switchToStrNumber(Integer num) {
        if (num == null) return "0";
        return String.valueOf(num);
    }

    public static String switchToStrNumber(String num) {
        // Non-empty, digits-only strings come back unchanged; anything else, including negatives,
        // becomes "0".
        if (!TextUtils.isEmpty(num) && TextUtils.isDigitsOnly(num))
            return String.valueOf(num);
        return "0";
    }


}
