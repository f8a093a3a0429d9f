/*
 * A single public boolean, read and written directly; it starts false.
 */
package com.obtato.zytg.model.bean;

public class NewBlock {
    /**是否更新行业分类*/
    public boolean block_upgrade;
}
