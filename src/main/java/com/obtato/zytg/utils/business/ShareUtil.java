/*
 * Opens the shared ShareDialog and, when the user picks a target, shares either a web link (url
 * plus title) or a snapshot of a ScrollView to DingTalk or WeChat. The choice "dd_share" goes to
 * DingTalk and any other value goes to the WeChat branch, where only "wx_friend" and "wx_circle"
 * actually share. Each branch first checks that the target app can be used and shows a toast and
 * stops if not. For images, getSharePicture captures the view, passes it through SpliceImageUtil
 * to add the watermark footer, then compresses it and decodes it back into a Bitmap.
 */
package com.obtato.zytg.utils.business;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ScrollView;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.obtato.zytg.sdk.DingTalkShare;
import com.obtato.zytg.sdk.WeChatApi;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ImageUtls;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.dialog.ShareDialog;

public class ShareUtil {

    /**
     * Link variant: when isEvent is true, a forward attempt is logged as soon as the dialog opens,
     * and a success event is logged once a share is started; contentId, title and type are passed
     * to tracking unchanged.
     */
    public static void shareDiagnose(final Activity activity, final String shareUrl, final String title, final boolean isEvent,
                                     final String contentId, final String type) {

        final ShareDialog shareDialog = ShareDialog.getInstance();
        shareDialog.show();

        if (isEvent)
            new AnalyticsTracker().trackOperate("转发", contentId, title, type);

        shareDialog.setShareListener(new ShareDialog.ShareListener() {
            @Override
            public void onShareChoose(String choose) {
                if (choose.equals("dd_share")) {
                    // 钉钉
                    IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(activity, "YOUR_DINGTALK_APP_ID", true);
                    // A missing DingTalk app or unsupported API ends here with a toast, before any
                    // success event is logged.
                    if (!ddShareApi.isDDAppInstalled()) {
                        ToastUtil.showToast("您未安装钉钉");
                        return;
                    }
                    final boolean supportDDAPI = ddShareApi.isDDSupportAPI();
                    if (!supportDDAPI) {
                        ToastUtil.showToast("不支持分享钉钉好友");
                        return;
                    }
                    ddShareApi.isDDSupportDingAPI();
                    // The success event is logged before the url and title check below, so it
                    // fires whenever DingTalk passed both checks, even if nothing is then shared.
                    if (isEvent)
                        new AnalyticsTracker().trackOperate("转发成功", contentId, title, type);
                    if (!CheckUtil.isEmpty(shareUrl) && !CheckUtil.isEmpty(title)) {
                        DingTalkShare.shareWebpage(ddShareApi, activity, false, shareUrl, title);
                    }
                } else {
                    // The install check runs before the emptiness check, so an empty url or title
                    // with WeChat installed ends silently with no toast.
                    if (!WeChatApi.getInstance().api.isWXAppInstalled()) {
                        ToastUtil.showToast("您未安装微信");
                        return;
                    }
                    if (CheckUtil.isEmpty(shareUrl) || CheckUtil.isEmpty(title)) {
                        return;
                    }
                    // Any choice other than these two ends with no action and no tracking; here
                    // the success event follows the share call.
                    if (choose.equals("wx_friend") || choose.equals("wx_circle")) {
                        WeChatApi.getInstance().shareWebpage(shareUrl, title, choose);
                        if (isEvent)
                            new AnalyticsTracker().trackOperate("转发成功", contentId, title, type);
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Image variant with no analytics: the view is captured only after the chosen app passes its
     * checks, so no bitmap work is done when the app is missing.
     */
    public static void shareDiagnose(final Activity activity, final ScrollView shareView) {
        final ShareDialog shareDialog = ShareDialog.getInstance();
        shareDialog.show();
        shareDialog.setShareListener(new ShareDialog.ShareListener() {
            @Override
            public void onShareChoose(String choose) {
                if (choose.equals("dd_share")) {
                    // 钉钉
                    IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(activity, "YOUR_DINGTALK_APP_ID", true);
                    if (!ddShareApi.isDDAppInstalled()) {
                        ToastUtil.showToast("您未安装钉钉");
                        return;
                    }
                    final boolean supportDDAPI = ddShareApi.isDDSupportAPI();
                    if (!supportDDAPI) {
                        ToastUtil.showToast("不支持分享钉钉好友");
                        return;
                    }
                    // The DingTalk helper takes a file path, so the image is saved first; a null
                    // path means the save failed and the share is skipped.
                    Bitmap bitmap = getSharePicture(activity, shareView);
                    String path = ImageUtls.saveBitmap(activity, bitmap);
                    if (null != path)
                        DingTalkShare.shareImage(ddShareApi, path, false);
                } else {
                    if (!WeChatApi.getInstance().api.isWXAppInstalled()) {
                        ToastUtil.showToast("您未安装微信");
                        return;
                    }
                    // WeChat receives the Bitmap directly; a null decode result ends the share
                    // without a toast.
                    Bitmap bitmap = getSharePicture(activity, shareView);
                    if (bitmap == null)
                        return;
                    if (choose.equals("wx_friend") || choose.equals("wx_circle")) {
                        WeChatApi.getInstance().shareBitmap(bitmap, choose, true);
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Snapshots the whole ScrollView, adds the watermark footer without asking SpliceImageUtil to
     * copy first, compresses by quality against a limit of 300 * 1024 = 307,200 bytes, then
     * decodes those bytes so the caller gets the compressed image as a Bitmap.
     */
    private static Bitmap getSharePicture(Activity activity, ScrollView shareView) {
        Bitmap bitmapScaled = ImageUtls.getScrollViewBitmap(shareView);
        final Bitmap result = SpliceImageUtil.getInstance(activity).spliceImage(bitmapScaled, false);
        final byte[] bytes = ImageUtls.compressByQuality(result, 300 * 1024L, true);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
