/*
 * Shows a guide web page, named by the guide_url extra, inside the buy base screen. initViews
 * builds a WebView on the application context, adds it to parent_fl and loads the url, and any
 * exception in that setup is swallowed, which leaves the page blank. Link taps never navigate
 * away, because each one reloads the guide url. Loading progress drives the progress bar, page
 * titles replace the header text, downloads are handed to other apps, and onDestroy empties,
 * clears and destroys the WebView.
 */
package com.obtato.zytg.view.activity.trader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.log.ZyLogger;
import com.zy.core.utils.text.Strings;

public class BuyKitWebViewActivity extends BuyBaseActivity {

    @BindView(R.id.parent_fl)
    FrameLayout parent_fl;

    @BindView(R.id.back_orientation_iv)
    ImageView back_orientation_iv;

    @BindView(R.id.close_iv)
    ImageView close_iv;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Stays null when no url was given, and onDestroy relies on that to skip cleanup.
     */
    private WebView webView;

    /**
     * Read once in initViews and reused by every reload.
     */
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kit_buy_reminder;
    }

    @Override
    public void initViews() {
        super.initViews();
        try {
            url = getIntent().getStringExtra("guide_url");
            initWeb();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        super.initData();
        back_orientation_iv.setVisibility(View.GONE);
        close_iv.setVisibility(View.VISIBLE);

        title = getIntent().getStringExtra("title");
        // Concatenating with an empty string turns a missing title extra into the text "null",
        // which stays until the page reports its own title.
        title_tv.setText(title + "");

    }

    private String title;

    void initWeb() {
        // Without a url no WebView is created at all.
        if (CheckUtil.isEmpty(url)) return;
        ZyLogger.i("loadUrl : " + url);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Using the application context keeps the WebView from holding a reference to this
        // activity.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(param);
        parent_fl.addView(webView);
        WebView view = webView;
        String url = this.url;
        view.loadUrl(url);
        // Every load is also passed to JSHookAop with the same view and url.
        JSHookAop.loadUrl(view, url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                ZyLogger.i("shouldOverrideUrlLoading().........");
                // Always reloads the guide url instead of following the link
                WebView view1 = view;
                String url = BuyKitWebViewActivity.this.url;
                view1.loadUrl(url);
                JSHookAop.loadUrl(view1, url);
                // Returning true tells the WebView the request was handled, so it does not follow
                // the link itself.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                ZyLogger.i("onReceivedError().........");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                ZyLogger.i("onReceivedSslError().........");
                // Cancelling refuses the page on any certificate error, so an https page with a
                // bad certificate does not load.
                handler.cancel();
                ZyLogger.i("加载https的回调");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ZyLogger.i("onPageStarted().........");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ZyLogger.i("onPageFinished().........");
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Below 100 it is shown again if hidden and set to the
                // current value, so 40 shows a bar at 40.
                if (progressBar != null && newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if (progressBar != null) {
                        progressBar.setProgress(newProgress);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String titleTemp) {
                ZyLogger.i("onReceivedTitle().........");
                // The raw page title goes through Strings.shearString first, and an empty result
                // leaves the current header text unchanged.
                String title = Strings.shearString(titleTemp);
                if (!CheckUtil.isEmpty(title)) {
                    title_tv.setText(title);
                }
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setBlockNetworkImage(false);
        webSettings.setMixedContentMode(0);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to whichever app handles ACTION_VIEW for the url.
                // If none does, the download is skipped.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ZyLogger.i("onDownloadStart(): no activity to view " + url);
                }
            }
        });

    }

    @Override
    public void processClick(View v) {
        super.processClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView == null) return;
        WebView view = webView;
        // Loading an empty page first stops any running content before the caches are cleared.
        view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        JSHookAop.loadDataWithBaseURL(view, null, "", "text/html", "utf-8", null);
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();

        // The WebView is removed from its parent before destroy, because a WebView still attached
        // to the view tree should not be destroyed.
        parent_fl.removeView(webView);
        webView.destroy();
        // Set to null so nothing touches the instance after it is destroyed.
        webView = null;
    }
}
