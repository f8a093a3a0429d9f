/*
 * Carries a single string set once by the constructor; null is allowed.
 */
package com.obtato.zytg.event;

public class TextEvent {


    public TextEvent(String txt){
        this.text = txt;
    }

    public String getText() {
        return text;
    }

    private String text;



}
