/*
 * Receives push SDK callbacks by extending XGPushBaseReceiver. The registration, tag and in-app
 * text callbacks only log, and the account, attribute and tag-query callbacks do nothing. For
 * shown and clicked notifications, the JSON custom content is parsed for a msgId. That msgId is
 * posted on the default EventBus as a TimedFlagEvent, with false for a shown notification and true
 * for a clicked one.
 */
package com.obtato.zytg.receiver;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.obtato.zytg.event.TimedFlagEvent;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.gson.GsonUtil;
import com.zy.core.utils.log.ZyLogger;

import org.greenrobot.eventbus.EventBus;

public class XGPushMessageReceiver extends XGPushBaseReceiver
{
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message)
	{
		// errorCode is not checked, so the token is logged whatever result is reported.
		ZyLogger.i("信鸽注册回调...." + message.getToken());
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode)
	{
		ZyLogger.i("信鸽反注册回调....");
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName)
	{
		ZyLogger.i("信鸽设置标签回调....");
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName)
	{
		ZyLogger.i("信鸽删除标签回调....");
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message)
	{
		ZyLogger.i("信鸽收到应用内消息回调...");
	}

	@Override
	public void onNotificationClickedResult(Context context, XGPushClickedResult message)
	{
		ZyLogger.i("信鸽通知被点击的回调....");
		handleClickedMessage(message);
	}

	@Override
	public void onNotificationShowedResult(Context context, XGPushShowedResult notifiShowedRlt)
	{
		ZyLogger.i("信鸽收到通知时的回调....");
		handleShowedMessage(notifiShowedRlt);
	}

	/**
	 * 从通知的自定义内容中取出 msgId 并发送事件
	 */
	void handleShowedMessage(XGPushShowedResult message)
	{
		if (message == null)
		{
			return;
		}
		String customContent = message.getCustomContent();
		// Empty custom content is skipped. Non-empty content is parsed as a JSON object, and msgId
		// is read from it as a long; content that is not valid JSON or has no msgId is skipped.
		if (!CheckUtil.isEmpty(customContent))
		{
			JsonObject json;
			try
			{
				json = GsonUtil.getGsonInstance().fromJson(customContent, JsonObject.class);
			}
			catch (JsonParseException e)
			{
				return;
			}
			if (json == null || !json.has("msgId"))
			{
				return;
			}
			long msgId = json.get("msgId").getAsLong();
			if (msgId > 0)
			{
				// Only positive ids are posted, and as a normal event, so only subscribers
				// registered at this moment receive it.
				EventBus.getDefault().post(new TimedFlagEvent(msgId, false));
			}
		}
	}

	/**
	 * 通知被点击后，从自定义内容中取出 msgId 并发送事件
	 */
	void handleClickedMessage(XGPushClickedResult message)
	{
		ZyLogger.i("信鸽注册回调...." + System.currentTimeMillis());

		if (message == null)
		{
			return;
		}
		// Only the clicked action type is handled; any other action type returns with nothing
		// logged or posted.
		if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE)
		{
			String customContent = message.getCustomContent();
			if (!CheckUtil.isEmpty(customContent))
			{
				JsonObject json;
				try
				{
					json = GsonUtil.getGsonInstance().fromJson(customContent, JsonObject.class);
				}
				catch (JsonParseException e)
				{
					// A parse failure is folded into the null case, so it logs the same message as
					// content without msgId.
					json = null;
				}
				if (json == null || !json.has("msgId"))
				{
					ZyLogger.i("信鸽推送异常---- dealNotifactionClickedResult");
					return;
				}
				long msgId = json.get("msgId").getAsLong();
				ZyLogger.i("信鸽存储  ---- msgId : " + msgId);
				// Posted sticky, so a subscriber that registers later still receives the latest
				// event. Unlike the shown path, zero and negative ids are posted too.
				EventBus.getDefault().postSticky(new TimedFlagEvent(msgId, true));
			}
			else
			{
				ZyLogger.i("信鸽推送异常---- dealNotifactionClickedResult");
			}
		}
	}

	/**
	 * These result callbacks are empty overrides, and their arguments are ignored.
	 */
	@Override
	public void onDeleteAccountResult(Context arg0, int arg1, String arg2)
	{
	}

	@Override
	public void onDeleteAttributeResult(Context arg0, int arg1, String arg2)
	{
	}

	@Override
	public void onQueryTagsResult(Context arg0, int arg1, String arg2, String arg3)
	{
	}

	@Override
	public void onSetAccountResult(Context arg0, int arg1, String arg2)
	{
	}

	@Override
	public void onSetAttributeResult(Context arg0, int arg1, String arg2)
	{
	}
}
