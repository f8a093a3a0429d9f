/*
 * Builds DingTalk share requests for a web page or a local image file. It hands each request to
 * the given IDDShareApi. The request is sent with sendReqToDing when isToDingdingM is true and
 * with sendReq otherwise.
 */
package com.obtato.zytg.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.obtato.zytg.prod.R;

import java.io.File;

public class DingTalkShare {

    public static void shareWebpage(IDDShareApi mIDDShareApi, Context context, boolean isToDingdingM, String webPageUrl, String title) {
        DDWebpageMessage webpageObj=new DDWebpageMessage();
        webpageObj.mUrl=webPageUrl;
        DDMediaMessage mediaMessage=new DDMediaMessage();
        mediaMessage.mMediaObject=webpageObj;
        mediaMessage.mTitle=title;
        mediaMessage.mContent="       ";
        // The thumbnail is the app logo resource, decoded again on every call.
        Bitmap thumb= BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
        mediaMessage.setThumbImage(thumb);
        SendMessageToDD.Req req=new SendMessageToDD.Req();
        req.mMediaMessage=mediaMessage;
        if(isToDingdingM) {
            mIDDShareApi.sendReqToDing(req);
        }else {
            mIDDShareApi.sendReq(req);
        }
    }

    public static void shareImage(IDDShareApi mIDDShareApi,String filePath, boolean isToDingdingM) {

        File file = new File(filePath);
        // A missing file ends the call silently: no request is built or sent.
        if (!file.exists()) {
            return;
        }
        DDImageMessage imageObj=new DDImageMessage();
        // Only the file path goes into the message. No bitmap or thumbnail is attached for image
        // shares.
        imageObj.mImagePath=filePath;

        DDMediaMessage mediaMessage=new DDMediaMessage();
        mediaMessage.mMediaObject=imageObj;

        SendMessageToDD.Req req=new SendMessageToDD.Req();
        req.mMediaMessage=mediaMessage;

        if(isToDingdingM) {
            mIDDShareApi.sendReqToDing(req);
        }else {
            mIDDShareApi.sendReq(req);
        }
    }

}
