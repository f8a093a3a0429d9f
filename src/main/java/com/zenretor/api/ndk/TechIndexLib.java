/*
 * Declares native calls that create, compute from and return technical-index XML.
 */
package com.zenretor.api.ndk;

/**
 * 指标库组件
 */
public class TechIndexLib {

    public static native void createTechIndex(String indexXml, String pwd);

    public static native String computeTechIndex(String indexXml);

    public static native String getTechIndexXml();

}
