/*
 * Builds an AVLoadingIndicatorView whose indicator is picked by a type string, creating the
 * indicator class by reflection and keeping one instance per type in a static map.
 * createIndicatorView checks the map first and calls createIndicator only on a miss. An empty,
 * null or unknown type leaves the view with a null indicator.
 */
package com.zy.core.loading;

import android.content.Context;

import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.Indicator;

import java.util.WeakHashMap;

/**
 * @description 对加载 indicator进行创建
 */
public final class IndicatorCreator {
    private static final WeakHashMap<String, Indicator> indicatorCache = new WeakHashMap<>();

    static AVLoadingIndicatorView createIndicatorView(String type, Context context){
        final AVLoadingIndicatorView aVLoadingIndicatorView = new AVLoadingIndicatorView(context);

        // A failed creation stores null, so the next call with that type misses again and retries
        // reflection.
        if(indicatorCache.get(type) == null){
            indicatorCache.put(type, createIndicator(type));
        }

        aVLoadingIndicatorView.setIndicator(indicatorCache.get(type));

        return aVLoadingIndicatorView;
    }

    /**
     *
     * @param type indicator 的类名，不含包名时使用默认包
     * @return 创建 indicator 所需的样式
     */
    private static Indicator createIndicator(String type){
        if (type == null || type.isEmpty()) {
            return null;
        }

        final StringBuilder drawableClassName = new StringBuilder();
        // A bare name such as BallPulseIndicator gets the library package plus .indicators in
        // front of it; a dotted name is used as given.
        if(!type.contains(".")){
            final String defaultPackageName = AVLoadingIndicatorView.class.getPackage().getName();
            drawableClassName.append(defaultPackageName)
                    .append(".indicators")
                    .append(".");
        }

        drawableClassName.append(type);

        try{
            final Class<?> drawableClass = Class.forName(drawableClassName.toString());
            return (Indicator) drawableClass.newInstance();
        }catch (Exception ex){
            //不抛出异常 核对是是否传递了正确的type
            ex.printStackTrace();
        }

        return null;
    }
}
