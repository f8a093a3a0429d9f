// Stand-in: replaces the Tencent push SDK's (TPNS) notification-click result, com.tencent.android.tpush.XGPushClickedResult.
package com.tencent.android.tpush;

/**
 * Only title, custom content and action type; the SDK's holds more.
 */
public class XGPushClickedResult {
    public static final int NOTIFACTION_CLICKED_TYPE = 0;

    private final String title;
    private final String customContent;
    private final long actionType;

    public XGPushClickedResult(String title, String customContent, long actionType) {
        this.title = title;
        this.customContent = customContent;
        this.actionType = actionType;
    }

    public String getTitle() {
        return title;
    }

    public String getCustomContent() {
        return customContent;
    }

    public long getActionType() {
        return actionType;
    }
}
