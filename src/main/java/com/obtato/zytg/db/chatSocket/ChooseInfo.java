package com.obtato.zytg.db.chatSocket;

/**
 * One option of a vote card: its title, vote count, whether the user chose it (selected) and
 * whether it is ticked on screen (click).
 */
public class ChooseInfo {

    private String id;

    private String choiceTitle;

    private int num;

    private boolean selected;

    private boolean click;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChoiceTitle() {
        return choiceTitle;
    }

    public void setChoiceTitle(String choiceTitle) {
        this.choiceTitle = choiceTitle;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
