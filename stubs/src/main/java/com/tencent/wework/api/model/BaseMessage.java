// Stand-in: replaces the WeCom SDK's message base class, com.tencent.wework.api.model.BaseMessage.
package com.tencent.wework.api.model;

public abstract class BaseMessage {
}
