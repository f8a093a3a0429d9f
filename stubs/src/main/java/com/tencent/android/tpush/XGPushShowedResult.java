// Stand-in: replaces the Tencent push SDK's (TPNS) shown-notification result, com.tencent.android.tpush.XGPushShowedResult.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final String title;
    private final String customContent;

    public XGPushShowedResult(String title, String customContent) {
        this.title = title;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getCustomContent() {
        return customContent;
    }
}
