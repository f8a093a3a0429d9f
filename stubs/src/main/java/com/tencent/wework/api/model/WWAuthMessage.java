// Stand-in: replaces the WeCom SDK's auth (sign-in) messages, com.tencent.wework.api.model.WWAuthMessage.
package com.tencent.wework.api.model;

public class WWAuthMessage {
    public static final int ERR_OK = 0;
    public static final int ERR_FAIL = 1;
    public static final int ERR_CANCEL = -1;

    public static class Req extends BaseMessage {
        public String sch;
        public String appId;
        public String agentId;
        public String state;
    }

    public static class Resp extends BaseMessage {
        public int errCode;
        public String code;
        public String state;
        public String lang;
        public String country;
    }
}
