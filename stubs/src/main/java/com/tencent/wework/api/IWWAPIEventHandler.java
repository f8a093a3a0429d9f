// Stand-in: replaces the WeCom SDK's response handler, com.tencent.wework.api.IWWAPIEventHandler.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage resp);
}
