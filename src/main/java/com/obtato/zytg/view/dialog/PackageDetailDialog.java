/*
 * Shows a web page in a full-width dialog anchored to the bottom of the screen, or an empty-state
 * hint when the URL is empty. showUrl stores the URL and calls show first; on the first call that
 * runs onCreate, which sizes the window and binds the views that showUrl then toggles. The WebView
 * is built lazily by loadWebView on the first non-empty URL, which installs its clients and
 * settings, and later calls reuse it with loadUrl. Each loadUrl is mirrored to JSHookAop, and
 * dismiss keeps the WebView for the next showUrl.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.log.ZyLogger;

public class PackageDetailDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private RelativeLayout closeLayout;

    private FrameLayout contentLayout;

    private WebView webView;

    /**
     * Last URL passed to showUrl; loadWebView reads it, so it must be set before that call.
     */
    private String url;

    private ProgressBar progressBar;

    private LinearLayout emptyLayout;

    private TextView hintText;

    public PackageDetailDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_package_detail_layout);

        // The transparent window background lets the layout's own background show, and the width
        // is set to the full display width so the sheet spans the screen.
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        // Bottom gravity with a y offset of 0 keeps the sheet flush with the bottom edge.
        lp.gravity = Gravity.BOTTOM;
        if (lp.gravity == Gravity.BOTTOM) {
            lp.y = 0;
        }
        window.setAttributes(lp);

        initViews();
        // Runs after initViews because hintText is bound there.
        initHintText();
    }

    public void showUrl(String url) {
        this.url = url;
        // show() comes first because on the first call it runs onCreate, which binds emptyLayout
        // and contentLayout used below.
        show();
        if (!CheckUtil.isEmpty(url)) {
            // The first non-empty URL builds the WebView; later calls only load the new URL into
            // the existing one.
            if (webView == null) {
                loadWebView();
            } else {
                webView.loadUrl(url);
                // Every loadUrl in this class is paired with JSHookAop.loadUrl on the same view
                // and URL.
                JSHookAop.loadUrl(webView, url);
            }
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty URL shows the hint panel and hides the web content, leaving any existing
            // WebView untouched.
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        closeLayout = findViewById(R.id.close_relative);
        contentLayout = findViewById(R.id.parent_fl);
        progressBar = findViewById(R.id.progressBar);
        emptyLayout = findViewById(R.id.teacher_empty_linear);
        hintText = findViewById(R.id.hind_tv);

        closeLayout.setOnClickListener(this);
    }

    void loadWebView() {
        // showUrl already checks for an empty URL before calling this; the guard covers any other
        // caller.
        if (CheckUtil.isEmpty(url)) {
            return;
        }
        ZyLogger.i("loadUrl : " + url);
        // Clears the container so the new WebView is its only child.
        contentLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Built with the dialog's context and sized to fill contentLayout.
        webView = new WebView(context);
        webView.setLayoutParams(params);
        contentLayout.addView(webView);
        webView.loadUrl(url);
        JSHookAop.loadUrl(webView, url);

        // Returning true means the app handles the navigation. What is loaded is the URL of the
        // request.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                ZyLogger.i("shouldOverrideUrlLoading().........");
                String requestUrl = request.getUrl().toString();
                view.loadUrl(requestUrl);
                JSHookAop.loadUrl(view, requestUrl);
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
                // Any SSL error cancels that load instead of proceeding with it.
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
                // At 100 the bar hides; any lower value makes it visible again and updates its
                // progress, so a later load brings the bar back.
                if (progressBar != null && newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    if (progressBar != null)
                        progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                ZyLogger.i("onReceivedTitle().........");
            }
        });

        WebSettings settings = webView.getSettings();
        // These settings apply to this one WebView: JavaScript and DOM storage are on,
        // LOAD_NO_CACHE makes each load skip the cache, and MIXED_CONTENT_ALWAYS_ALLOW lets an
        // https page load http resources.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBlockNetworkImage(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
    }

    private void initHintText() {
        // Text shown in the empty-state panel when showUrl gets an empty URL.
        hintText.setText("暂无套餐介绍");
    }

    @Override
    public void onClick(View v) {
        // Only the close area is wired to this listener; every click is then passed to the
        // analytics click tracker.
        if (v.getId() == R.id.close_relative) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismiss() {
        // After dismissal the retained WebView is given an empty URL; it stays attached to
        // contentLayout, so the next showUrl reuses it through loadUrl.
        super.dismiss();
        if (webView != null) {
            webView.loadUrl("");
            JSHookAop.loadUrl(webView, "");
        }
    }
}
