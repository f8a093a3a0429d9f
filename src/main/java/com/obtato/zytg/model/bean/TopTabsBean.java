/*
 * Mutable state for a single top tab: its title plus four flags with defaults, read and written
 * through plain accessors. Unlike several sibling beans, it is not Serializable.
 */
package com.obtato.zytg.model.bean;

public class TopTabsBean {

    private String topTabsTitle;

    /**
     * A fresh tab starts with isSelectTrue and isMultipleChoice true and with isSelect and
     * isActivity false. These defaults hold until a setter changes them.
     */
    private boolean isSelectTrue = true;
    private boolean isMultipleChoice = true;
    private boolean isSelect  = false;
    private boolean isActivity = false;

    public String getTopTabsTitle() {
        return topTabsTitle;
    }

    public void setTopTabsTitle(String topTabsTitle) {
        this.topTabsTitle = topTabsTitle;
    }

    public boolean isSelectTrue() {
        return isSelectTrue;
    }

    /**
     * Setter names drop the field's "is" prefix, so setSelectTrue writes isSelectTrue.
     */
    public void setSelectTrue(boolean selectTrue) {
        isSelectTrue = selectTrue;
    }

    public boolean isMultipleChoice() {
        return isMultipleChoice;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        isMultipleChoice = multipleChoice;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isActivity() {
        return isActivity;
    }

    public void setActivity(boolean activity) {
        isActivity = activity;
    }
}
