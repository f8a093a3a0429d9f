/*
 * Mutable, Serializable holder of public fields with no methods; callers read and assign the
 * fields directly.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Param implements Serializable {


    public String broId = "";
    public String broToken = "";
    public int pixel_type = 1;
    public int videoBitrate = 500;
    public int videoFrameRate = 20;
    public int screenOri = 1;
    public String watchId = "";
    public String key = "";
    public String webinar_id;
    public String vssRoomId;
    public String vssToken;
    public String customeId;
    public int bufferSecond = 6;

    public String join_id;
    /**
     * Starts as an empty list, so it stays non-null unless a caller assigns null, whereas unset
     * Strings such as webinar_id start null.
     */
    public List<String> filters = new ArrayList<>();
    public String noticeContent;


}
