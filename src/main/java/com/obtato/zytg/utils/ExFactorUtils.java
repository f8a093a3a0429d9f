/*
 * Computes and stores per-code price adjustment factors. solveEquations solves P1 = P2*(1+X) + Y
 * for X and Y from two raw/adjusted price pairs and saves them through AppConfig under the code.
 * getExPrice reads them back to adjust a price.
 */
package com.obtato.zytg.utils;

import com.obtato.zytg.utils.common.CheckUtil;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.bean.FQBean;

import java.util.HashMap;

/****************************
 * 功能：复权工具类
 ****************************/

public class ExFactorUtils {


    public HashMap<String, FQBean> factorMap = new HashMap<>();


    private ExFactorUtils() {
    }

    public static final ExFactorUtils getInstance() {
        return ExFactorUtils.Holder.INSTANCE;
    }

    /**
     * 实时因子计算
     *
     * @param data1
     * @param exData1
     * @param data2
     * @param exData2
     */
    public void solveEquations(double data1, double exData1, double data2, double exData2, String code) {

        // Two equal raw prices give no unique solution, so nothing is saved.
        double div_type1 = (data1 * 1.0 - data2 * 1.0);
        if (div_type1 == 0.0) {
            return;
        }

        double div_type2 = exData1 - data1;
        double div_type3 = exData2 - data2;

        FQBean fqBean = new FQBean();
        // Example: raw prices 10 and 20 adjusted to 11 and 21 give X = 0 and Y = 1.
        fqBean.cashY = (data1 * div_type3 - div_type2 * data2) / div_type1;
        fqBean.circleX = (div_type2 * 1.0 - 1.0 * div_type3) / div_type1;
        fqBean.cacheTime = System.currentTimeMillis();
        FQBean oldFqBean = AppConfig.getFQBean(code);
        if (!CheckUtil.isEmpty(oldFqBean)) {
            // isChecked is set only when the new factors exactly equal the saved ones; otherwise
            // it keeps FQBean's default.
            if (oldFqBean.circleX == fqBean.circleX && oldFqBean.cashY == fqBean.cashY) {
                fqBean.isChecked = true;
            }
        }
        AppConfig.saveFQBean(code, fqBean);
    }


    /**
     * 普通股票，股票统一公式：P1=P2*（1+X）+Y
     *
     * @param data
     */
    public Double getExPrice(double data, String code) {
        FQBean fqBean = AppConfig.getFQBean(code);
        if (CheckUtil.isEmpty(fqBean)) {
            // Null means no factor has been saved for the code.
            return null;
        }
        return data * (1.0 + fqBean.circleX) + fqBean.cashY;
    }


    private static final class Holder {
        public static final ExFactorUtils INSTANCE = new ExFactorUtils();
    }

}
