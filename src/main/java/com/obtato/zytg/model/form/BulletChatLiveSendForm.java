/*
 * Carries the fields of a live-room chat send request as strings, each stored by its own setter.
 * Nothing is checked or defaulted, so any field never set stays null.
 */
package com.obtato.zytg.model.form;

public class BulletChatLiveSendForm {

    private String talkshow_code;

    private String live_room_code;

    private String content;

    private String source_type;

    public void setTalkshow_code(String talkshow_code) {
        this.talkshow_code = talkshow_code;
    }

    public void setLive_room_code(String live_room_code) {
        this.live_room_code = live_room_code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }
}
