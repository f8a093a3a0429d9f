/*
 * Holds a single voice flag, which is false until set.
 */
package com.obtato.zytg.model.bean;

public class SmsVoiceBean {

    private boolean voice;

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }
}
