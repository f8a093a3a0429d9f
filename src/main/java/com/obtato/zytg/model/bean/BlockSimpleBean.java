/*
 * Read-only block name and block code pair; nothing here sets either.
 */
package com.obtato.zytg.model.bean;

public class BlockSimpleBean {

    private String blockName;

    private String blockCode;

    public String getBlockName() {
        return blockName;
    }

    public String getBlockCode() {
        return blockCode;
    }
}
