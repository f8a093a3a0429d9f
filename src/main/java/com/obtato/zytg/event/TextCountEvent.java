/*
 * Carries a text and a count, plus a public visible flag that starts true and can be changed by
 * any holder.
 */
package com.obtato.zytg.event;

public class TextCountEvent {


    public boolean visible = true;

    //构造方法
    public TextCountEvent(String txt, int count){
        this.text = txt;
        this.count = count;
    }

    public String getText() {
        return text;
    }

    private String text;

    public int getCount() {
        return count;
    }

    private int count;
}
