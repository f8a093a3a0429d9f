/*
 * Hosts a WebView that opens the page passed in its arguments, with login cookies set from the
 * user session and settings, proxy and user agent applied before the first load. initView reads
 * the arguments and then runs parseDomain, initWeb, initJSToAndroid and initListener in that
 * order, because cookies and origin checks depend on the domain that parseDomain sets. While pages
 * load, requests for downloaded offline H5 files or cached font files are answered from local
 * storage, and special links (PDF, tel:, the app scheme) are routed to native screens. File
 * chooser requests are stored in uploadMessage and answered later by picker results that arrive
 * through CallbackRegistry, or by null on cancel or resume. Fullscreen video, back navigation,
 * status views and JavaScript bridge objects are managed here too.
 */
package com.obtato.zytg.view.fragment.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.webkit.ProxyConfig;
import androidx.webkit.ProxyController;
import androidx.webkit.WebViewFeature;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.obtato.zytg.binding.WebViewBinding;
import com.obtato.zytg.cache.UrlCache;
import com.obtato.zytg.callback.MedalCallback;
import com.obtato.zytg.callback.MedalListCallback;
import com.obtato.zytg.callback.SymbolCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.IpConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.event.SymbolEvent;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.address.PersonInfoLoader;
import com.obtato.zytg.log.LogReporter2;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.OfflineH5Bean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.entity.LocalH5Entity;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.DownLocalH5Manager;
import com.obtato.zytg.utils.UrlUtils;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.OptionalStockListUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.MD5Utils;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.utils.market.QuickSwitchStockController;
import com.obtato.zytg.utils.net.NetworkUtil;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;
import com.obtato.zytg.view.activity.web.ThirdPartyJsBridge;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.activity.web.WebInterface;
import com.obtato.zytg.view.dialog.MedalInfoDialog;
import com.obtato.zytg.view.dialog.PhotoPickerDialog;
import com.obtato.zytg.view.fragment.base.BaseBindingFragment;
import com.obtato.zytg.view.widget.statusview.RetryListener;
import com.zy.core.utils.mmap.MmkvUtils;
import com.zy.core.app.AppContext;
import com.zy.core.event.CallbackRegistry;
import com.zy.core.event.Callback2;
import com.zy.core.event.RequestCode;
import com.zy.core.utils.gson.GsonUtil;
import com.zy.core.utils.log.ZyLogger;
import com.zy.core.utils.text.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MedalCallback so that PersonInfoLoader can hand medal results back through
 * getMedalInfo.
 */
public class WebFragment extends BaseBindingFragment<WebViewBinding> implements MedalCallback {
	/**
	 * Sent as the appid query parameter by changeParams.
	 */
	public String APP_ID = "YOUR_APP_ID";
	/**
	 * Appended as "&key=" after the sorted parameters and before hashing in changeParams, so it is
	 * part of the signed string but is not added to the url as its own parameter.
	 */
	public String APP_SCRATE = "YOUR_APP_SECRET";

	/**
	 * Set by parseDomain to the last two host labels with a leading dot; used as the cookie domain
	 * in syncCookie and as the suffix checked in isTrustedOrigin.
	 */
	protected String domain;
	/**
	 * Page address from the arguments; changeParams may append signing parameters to it, and
	 * initWeb and the retry handler load it.
	 */
	protected String url;
	/**
	 * Address of the page that most recently started loading; volatile so that a read on another
	 * thread sees the latest value written by onPageStarted.
	 */
	private volatile String pageUrl;
	private String title;
	private String agent;
	private static final String TRADE = "trade";
	private boolean isShowHead;
	private boolean isTrade;

	/**
	 * Packs every argument into a Bundle under the keys initView reads back, so the values survive
	 * the fragment being recreated by the system.
	 */
	public static WebFragment getInstance(String url, String title, String agent, boolean isShowHead, boolean isTrade) {
		WebFragment fragment = new WebFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		bundle.putString("agent", agent);
		bundle.putBoolean("isShowHead", isShowHead);
		bundle.putBoolean(TRADE, isTrade);
		fragment.setArguments(bundle);
		return fragment;
	}

	private        SymbolCallback      webSearchListener;
	private        WebInterface        hzhfAndroidInterface;


	public void setWebSearchListener(SymbolCallback webSearchListener) {
		this.webSearchListener = webSearchListener;
	}

	/**
	 * EventBus delivers this on the main thread; the subscription lives from initView until
	 * onDestroy, and the event is dropped when no listener has been set.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSearchEvent(SymbolEvent symbolEvent) {
		if (symbolEvent != null && webSearchListener != null) {
			webSearchListener.onSymbolResult(symbolEvent.getSymbol());
		}
	}

	private PersonInfoLoader personInfoPresenter;

	@Override
	protected boolean isNeedFollowParent() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_web_layout;
	}

	@Override
	protected void initView(WebViewBinding bind) {
		// Connectivity is sampled once here; the loading overlay and status bar setup below only
		// run when online.
		boolean isNetworkConnected = NetworkUtil.isNetworkConnected(getActivity());
		// EventBus throws if the same subscriber registers twice, and initView can run again for
		// the same instance, so registration is checked first.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// Any exception, including missing arguments, is only printed, and the remaining setup
		// steps are skipped.
		try {
			url = getArguments().getString("url");
			title = getArguments().getString("title");
			agent = getArguments().getString("agent");
			isShowHead = getArguments().getBoolean("isShowHead", true);
			isTrade = getArguments().getBoolean(TRADE, false);
			// For topType=1 the loading overlay is shown and then cleared after 10 seconds by
			// showSuccess, which falls back to the no-network view if the device went offline; the
			// native header is also hidden.
			if (url.contains("topType=1")) {
				if (isNetworkConnected) {
					showLoading();
					AppContext.getMainHandler().postDelayed(() -> showSuccess(), 10000);
				}
				isShowHead = false;
			}
			// needTitle=1 stops onReceivedTitle from copying the page title into the activity
			// header.
			if (url.contains("needTitle=1")) {
				isShowH5Title = false;
			}
			if (isNetworkConnected) {
				isAdjustBottom();
			}

			// parseDomain must run before initWeb, since resetCookies and isTrustedOrigin read
			// domain.
			parseDomain();
			initWeb();
			initJSToAndroid();
			initListener();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * With fullScreen=1 the content draws under the status bar; otherwise the status bar is white
	 * and the layout is padded to fit the system windows. Both cases use dark status and
	 * navigation icons.
	 */
	public void isAdjustBottom() {
		if (url.contains("fullScreen=1")) {
			ImmersionBar.with(this)
					.statusBarDarkFont(true)
					.navigationBarDarkIcon(true)
					.fitsSystemWindows(false)
					.init();
		} else {
			ImmersionBar.with(this)
					.statusBarDarkFont(true)
					.navigationBarDarkIcon(true)
					.statusBarColor(R.color.white)
					.fitsSystemWindows(true)
					.init();
		}
	}

	/**
	 * Each picker callback answers the pending file chooser and then clears uploadMessage, so the
	 * onResume fallback and later picks do not answer it a second time. A result that arrives when
	 * no chooser is pending is ignored.
	 */
	public void initListener() {
		CallbackRegistry.getInstance().register(RequestCode.TAKE_PHOTO, (Callback2<Uri>) uri -> {

			if (uri != null && uploadMessage != null) {
				uploadMessage.onReceiveValue(new Uri[]{uri});
				uploadMessage = null;
			}


		});

		// The list is raw, so each element is cast to Uri; an element of any other type throws
		// ClassCastException here.
		CallbackRegistry.getInstance().register(RequestCode.MATISSE_MEDIA, (Callback2<List>) uriList -> {
			if (null != uriList && null != uploadMessage) {
				Uri[] uris = new Uri[uriList.size()];
				for (int i = 0; i < uriList.size(); i++) {
					uris[i] = (Uri) uriList.get(i);
				}
				uploadMessage.onReceiveValue(uris);
				uploadMessage = null;
			}
		});

		CallbackRegistry.getInstance().register(RequestCode.REQ_TAKE_VIDEO, (Callback2<String>) path -> {

			if (CheckUtil.isEmpty(path) || null == uploadMessage) {
				return;
			}

			File file = new File(path);
			Uri[] uris = new Uri[]{Uri.fromFile(file)};
			uploadMessage.onReceiveValue(uris);
			uploadMessage = null;

		});


		// On retry with a connection, the header and status bar are set up again, success is shown
		// after 8 seconds and the original url is reloaded; while offline, the no-network view
		// stays.
		mbind.statusView.setOnRetryGetDataListener(new RetryListener() {
			@Override
			public void onRetry() {
				if (NetworkUtil.isNetworkConnected(getActivity())) {
					if (!isShowHead && getActivity() instanceof WebActvity) {
						((WebActvity) getActivity()).common_head_layout.setVisibility(View.GONE);
					}
					//网络重连后底布局刷新
					isAdjustBottom();
					AppContext.getMainHandler().postDelayed(() -> showSuccess(), 8000);
					final WebView webView = mbind.webView;
					String url = WebFragment.this.url;
					webView.loadUrl(url);
					// Each loadUrl in this class is repeated through JSHookAop.loadUrl on the same
					// WebView and address.
					JSHookAop.loadUrl(webView, url);
				} else {
					showNoNet();
				}

			}
		});
	}


	private Handler handler  = new Handler();
	/**
	 * Set when a picker screen or dialog is launched for the file chooser; onResume then answers
	 * any chooser still pending with null. It is only reset on cancel.
	 */
	private boolean isPhoto  = false;
	private String  TAG      = "webFragment";
	/**
	 * False until the first onResume finishes, so returnHtmlPage only fires when the user comes
	 * back to the page, not on its first display.
	 */
	private boolean webResume = false;

	@Override
	public void onResume() {
		super.onResume();

		// The 500 ms delay gives a picker result that is delivered just after resume time to reach
		// uploadMessage first; null is sent only if nothing did, which frees the WebView to open
		// another chooser.
		if (isPhoto) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (uploadMessage != null) {
						uploadMessage.onReceiveValue(null);
						uploadMessage = null;
					}
				}
			}, 500);
		}

		mbind.webView.onResume();
		// Pushes the current optional-stock list into the page on every resume, so changes made on
		// other screens are reflected.
		injectMarket2Js(OptionalStockListUtil.getInstance().getList(), "addOptionalStocks");

		if(webResume){
			returnHtmlPage();
		}

		// Subscribes the quote push again with the symbols and listener held by the hzhf_android
		// bridge object, if the page registered both.
		if (hzhfAndroidInterface != null && !CheckUtil.isEmpty(hzhfAndroidInterface.symbolMarks) && !CheckUtil.isEmpty(hzhfAndroidInterface.quotePushListener)) {
			QuotePushManager.getInstance().subscribeAll(hzhfAndroidInterface.symbolMarks, hzhfAndroidInterface.quotePushListener);
		}
		webResume = true;
	}

	/**
	 * The list is serialised to a JSON array string and passed as one single-quoted string
	 * argument, e.g. addOptionalStocks('[...]').
	 */
	private void injectMarket2Js(List<MyGroupsBean> list, String methodName) {

		Type type = new TypeToken<List<Symbol>>() {
		}.getType();

		String symbolList = GsonUtil.getGsonInstance().toJsonTree(list, type).getAsJsonArray().toString();
		StringBuilder builder = new StringBuilder();
		builder.append("javascript:").append(methodName).append("('").append(symbolList).append("')");
		evaluateJavascript(builder.toString());
	}

	@Override
	public void onPause() {
		super.onPause();
		mbind.webView.onPause();
	}

	@Override
	public void lazyload() {

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Teardown mirrors the setup: EventBus, the WebView, the three picker callbacks keyed by
		// request code, the stock switch provider keyed by this instance's hashCode, and the
		// bridge's quote push subscription.
		EventBus.getDefault().unregister(this);
		mbind.webView.destroy();
		CallbackRegistry.getInstance().unregister(RequestCode.TAKE_PHOTO);
		CallbackRegistry.getInstance().unregister(RequestCode.MATISSE_MEDIA);
		CallbackRegistry.getInstance().unregister(RequestCode.REQ_TAKE_VIDEO);
		QuickSwitchStockController.getInstance().unRegisterDataProvider(hashCode());
		if (hzhfAndroidInterface != null) {
			hzhfAndroidInterface.unsubscribeQuotePush();
		}
	}

	/**
	 * 为webView设置代理
	 *
	 * @param url
	 */
	private void setWebProxy(String url) {
		// The proxy override applies only in local-IP or IP-connect mode and only for urls
		// containing the vendor host. The proxy address comes from MMKV with a built-in default,
		// and addDirect adds a direct-connection rule after it. In every other case any earlier
		// override is cleared.
		if ((IpConfig.isLocalIpMode() || IpConfig.isIpConnect()) && url.contains("vendorapp")) {
			ProxyConfig proxyConfig = new ProxyConfig.Builder()
					.addProxyRule(MmkvUtils.getInstance().decode("SWITCH_WEB_PROXY", "http://203.0.113.10:8843"))
					.addDirect()
					.build();
			ProxyController.getInstance().setProxyOverride(proxyConfig, new Executor() {
				@Override
				public void execute(Runnable command) {

				}
			}, new Runnable() {
				@Override
				public void run() {

				}
			});
		} else {
			//清除代理
			ProxyController.getInstance().clearProxyOverride(new Executor() {
				@Override
				public void execute(Runnable command) {

				}
			}, new Runnable() {
				@Override
				public void run() {

				}
			});
		}
	}


	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	void initWeb() throws PackageManager.NameNotFoundException {
		if (CheckUtil.isEmpty(url)) {
			return;
		}

		// Cookies are written before any load so that the first request already carries the
		// session tokens.
		resetCookies();



		WebSettings webSettings = mbind.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		//设置是否允许访问文件数据
		webSettings.setAllowFileAccess(true);
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // Allow passive HTTP content on HTTPS pages
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		// Only main-host urls with a vv parameter get this treatment. The first time a given url
		// string is seen, the HTTP cache is bypassed, the offline H5 folder matching the url is
		// deleted and the url is recorded in UrlCache. A second load of the same url uses the
		// default cache, while a url with a new vv value counts as unseen again.
		if (isOpenCacheSetting(url)) {
			if (UrlCache.contains(url)) {
				//有本地缓存
				webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			} else {
				//无本地缓存
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				deleteLocalH5(url);
				UrlCache.add(url);
			}
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		webSettings.setBlockNetworkImage(false);

		//add User-Agent字符串
		String systemUserAgent = webSettings.getUserAgentString();
		// getUserAgent always returns text, so the system agent is always replaced, e.g. "<system
		// agent> Language/zh_CN zytgApp/3.24.8 zytg".
		String personalUserAgent = getUserAgent(systemUserAgent);
		if (!CheckUtil.isEmpty(personalUserAgent)) {
			webSettings.setUserAgentString(personalUserAgent);
		}

		// The WebView's Chrome version is reported once, only after the user has agreed, and the
		// persisted flag stops later reports.
		if (!AppConfig.isWebkitVersionPush() && AppConfig.isUserAgreed()) {
			String webViewChromiumVersion = getWebViewChromiumVersion(systemUserAgent);
			LogReporter2.getInstance().reportWebKitVersion(webViewChromiumVersion);
			AppConfig.setWebkitVersionPush(true);
		}

		// 允许混合内容
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

		mbind.webView.setWebChromeClient(new WebChromeClient() {


			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void onPermissionRequest(PermissionRequest request) {
				// Requests from an origin outside the app domain or the loaded url's host are
				// denied before any resource is looked at.
				if (!isTrustedOrigin(request.getOrigin())) {
					request.deny();
					return;
				}
				String[] resources = request.getResources();
				List<String> grantedResources = new ArrayList<>();

				// Each requested resource is checked against its canUse helper, and types not
				// listed here are left out; the request is granted with the collected list, or
				// denied when the list is empty.
				for (String resource : resources) {
					switch (resource) {
						case PermissionRequest.RESOURCE_VIDEO_CAPTURE:
							if (canUseVideoCapture()) {
								grantedResources.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
							}
							break;

						case PermissionRequest.RESOURCE_AUDIO_CAPTURE:
							if (canUseAudioCapture()) {
								grantedResources.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
							}
							break;

						case PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID:
							if (canUseProtectedMediaId()) {
								grantedResources.add(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID);
							}
							break;

						case PermissionRequest.RESOURCE_MIDI_SYSEX:
							if (canUseMidiSysex()) {
								grantedResources.add(PermissionRequest.RESOURCE_MIDI_SYSEX);
							}
							break;
					}
				}
				if (!grantedResources.isEmpty()) {
					((PermissionRequest) request).grant(grantedResources.toArray(new String[0]));
				} else {
					((PermissionRequest) request).deny();
				}
			}

			private boolean canUseVideoCapture() {
				return true;
			}

			private boolean canUseAudioCapture() {
				return true;
			}

			private boolean canUseProtectedMediaId() {
				return true;
			}

			private boolean canUseMidiSysex() {
				return true;
			}


			// Because multiple windows are enabled, a request for a new window gets a throwaway
			// WebView. Its first navigation is loaded into the main WebView instead, and the
			// throwaway view is destroyed by a post, which runs only after this callback has
			// returned.
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

				WebView newWebView = new WebView(view.getContext());
				newWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						mbind.webView.loadUrl(url);
						JSHookAop.loadUrl(mbind.webView, url);
						view.post(view::destroy);

						return true;
					}
				});
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(newWebView);
				resultMsg.sendToTarget();

				return true;
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
					uploadMessage = null;
				}

				uploadMessage = filePathCallback;
				String[] acceptTypes = fileChooserParams.getAcceptTypes();
				if (acceptTypes[0].contains("image/*") && getActivity() instanceof BaseActivity) {//仅接受图片类型时，跳转系统文件，只能选择图片
					((BaseActivity) getActivity()).startPhotoAlbumPermissions(9, 1);
					isPhoto = true;
				} else if (acceptTypes[0].contains("video/*") && getActivity() instanceof BaseActivity) {
					if (getActivity() instanceof BaseActivity) {
						((BaseActivity) getActivity()).startVideoWithCheckPermissions();
					}
					isPhoto = true;
				} else {
					selectOperatorPic();

				}
				return true;
			}


			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The progress bar is only used when the native header is shown; 100 hides it, and
				// any lower value shows it and updates its progress.
				if (!isShowHead) return;
				if (null != mbind.progressBar && newProgress == 100) {
					mbind.progressBar.setVisibility(View.GONE);
				} else {
					if (mbind.progressBar.getVisibility() == View.GONE) {
						mbind.progressBar.setVisibility(View.VISIBLE);
					}
					if (null != mbind.progressBar) {
						mbind.progressBar.setProgress(newProgress);
					}
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String webTitle) {
				ZyLogger.i("onReceivedTitle().........");
				//h5的业务,标题不显示网站地址
				if (isUrl(webTitle)) {
					return;
				}

				String realTitle = Strings.shearString(webTitle);
				boolean isConnected = NetworkUtil.isNetworkConnected(getActivity());
				// The activity header takes the page title only when H5 titles are allowed and the
				// device is online.
				if (!CheckUtil.isEmpty(realTitle) && getActivity() instanceof WebActvity &&isShowH5Title&& isConnected) {
					((WebActvity) getActivity()).title_tv.setText(realTitle);
					((WebActvity) getActivity()).title = realTitle;
					if ("详情页".equals(((WebActvity) getActivity()).title)) {
						((WebActvity) getActivity()).title = realTitle;
					}
				}

				// When neither the page nor the activity supplies a title, the header falls back
				// to the default detail-page text.
				if (CheckUtil.isEmpty(realTitle) && getActivity() instanceof WebActvity && CheckUtil.isEmpty(((WebActvity) getActivity()).title)) {
					((WebActvity) getActivity()).title_tv.setText("详情页");
				}


			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
				// Called when the page asks for fullscreen, usually from a video element;
				// showCustomView moves the given view into a fullscreen container.
				showCustomView(view, callback);
			}

			@Override
			public void onHideCustomView() {
				super.onHideCustomView();
				hideCustomView();

			}
		});


		mbind.webView.setWebViewClient(new WebViewClient() {

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				// 获取当前请求的 URL
				String url = request.getUrl().toString();
				// 获取域名
				String domain = request.getUrl().getHost();

				CookieManager.getInstance().setAcceptCookie(true);
				if (localH5Bean != null && url.contains(localH5Bean.getKey())) {

					int index = url.indexOf(localH5Bean.getKey());
					String filePath = DownLocalH5Manager.getInstance().filePath + url.substring(index);
					File file = new File(filePath);
					if (file.exists()) {
						final WebResourceResponse wr = replaceStream(file);
						if (wr != null) return wr;
					}

				}

				// Flutter asset requests on the vendor host are served from the font cache by file
				// name, and go to the network when no cached copy exists.
				if (url.contains("/flutter") && domain.contains("vendorapp.example")) {
					WebResourceResponse wr = interceptByFileName(url);
					return (wr == null) ? super.shouldInterceptRequest(view, request) : wr;
				}
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				ZyLogger.i("shouldOverrideUrlLoading().........");
				Uri uri = Uri.parse(url);

				if (url != null && url.endsWith(".pdf")) {
					FileBrowserActivity.start(getActivity(), url, title);
					return true;
				}

				// 页面跳转 是以tel:打头
				if (url != null && url.startsWith("tel:")) {
					// For example, "tel:4001234567" becomes "4001234567".
					String phone = url.replaceAll("tel:", "");
					Tool.callPhone(getActivity(), phone);
					return true;
				}

				if (uri.getScheme().equals("zytg-prod") && !CheckUtil.isEmpty(url)) {
					JumpUtil.startSchemeActivity(getActivity(), url);  //框架内跳转
					return true;
				}

				if (url != null && url.startsWith("http") || url.startsWith("https")) {
					return false;
				}

				return true;
			}


			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				ZyLogger.i("onReceivedError().........");
				// Load errors only change the view when the device is offline; the no-network view
				// and the argument title are then shown, and other errors are left to the page.
				if (!NetworkUtil.isNetworkConnected(getActivity())) {
					showNoNet();
					if (getActivity() instanceof WebActvity) ((WebActvity) getActivity()).title_tv.setText(title);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

			}

			@Override
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				ZyLogger.i("onReceivedSslError().........");
				// Any certificate error cancels the load, so the page is not shown over a
				// connection whose certificate failed.
				handler.cancel();
				ZyLogger.i("加载https的回调");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				ZyLogger.i("onPageStarted().........");
				// Kept for noContainDomain, which checks the page now shown rather than the
				// address the fragment was opened with.
				pageUrl = url;
				acceptThirdPartyCookies();

			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ZyLogger.i("onPageFinished().........");

				// After each page load the page gets the analytics source page and entrance
				// through two JavaScript functions; both values are inlined inside single quotes.
				String str = "javascript:zytg_entranceFrom('" + AnalyticsTracker.sourcePage + "')";
				WebView mWebView = mbind.webView;
				mWebView.loadUrl(str);
				JSHookAop.loadUrl(mWebView, str);

				String sourceEntrance = "javascript:zytg_sourceEntrance('" + AnalyticsTracker.sourceEntrance + "')";
				mWebView = mbind.webView;
				mWebView.loadUrl(sourceEntrance);
				JSHookAop.loadUrl(mWebView, sourceEntrance);
				acceptThirdPartyCookies();

			}
		});

		mbind.webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads go to whatever app handles ACTION_VIEW for the address; if none exists
				// the error is printed and nothing else happens.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});


		// Must run before the first load so that localH5Bean is set when shouldInterceptRequest
		// sees the page's requests.
		hasLocalH5(url);

        // ProxyController's override needs the PROXY_OVERRIDE feature, which is checked here
        // together with the Android Q level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            setWebProxy(url);
        }

		// Offline, the native header is shown even when isShowHead is false so the user can leave
		// the screen, and the argument title is shown in place of a page title.
		if (!NetworkUtil.isNetworkConnected(getActivity())) {
			if (!isShowHead && getActivity() instanceof WebActvity) {
				((WebActvity) getActivity()).common_head_layout.setVisibility(View.VISIBLE);
			}
			showNoNet();
			if (getActivity() instanceof WebActvity) ((WebActvity) getActivity()).title_tv.setText(title);
		} else {
			final WebView mWebView = mbind.webView;
			String s = this.url;
			mWebView.loadUrl(s);
			JSHookAop.loadUrl(mWebView, s);
		}
	}

	/**
	 * Maps a url to a cached file by its last path segment, e.g. ".../flutter/assets/Foo.ttf" is
	 * looked up as FONT_CACHE_DIR + "Foo.ttf". Returns null when there is no segment, no file or
	 * an exception, so the caller goes to the network.
	 */
	private WebResourceResponse interceptByFileName(String url) {
		try {
			String fileName = Uri.parse(url).getLastPathSegment();
			if (CheckUtil.isEmpty(fileName)) return null;
			File file = FileUtils.getFileByPath(FileUtils.FONT_CACHE_DIR + fileName);
			if (file == null) return null;
			if (file.exists()) {
				final WebResourceResponse wr = replaceStream(file);
				if (wr != null) return wr;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The pending file chooser callback from onShowFileChooser; at most one is held, and it is
	 * null when none is pending.
	 */
	private ValueCallback<Uri[]> uploadMessage;

	/**
	 * Shows a picker with album, camera, video and cancel entries. Picking a source launches it
	 * through the host activity and sets isPhoto; cancel and dismissing the dialog both answer the
	 * chooser with null.
	 */
	private void selectOperatorPic() {
		PhotoPickerDialog.show(getActivity(), 1, new PhotoPickerDialog.ItemListener() {
			@Override
			public void onItemSelected(int index) {
				switch (index) {
					case PhotoPickerDialog.ALBUM://文件选择
						if (getActivity() instanceof BaseActivity) {
							((BaseActivity) getActivity()).startPhotoAlbumPermissions(9, 1);
						}
						isPhoto = true;
						break;
					case PhotoPickerDialog.CAMERA://拍照选择
						if (getActivity() instanceof BaseActivity) {
							((BaseActivity) getActivity()).startCameraWithCheckPermissions();
						}
						isPhoto = true;

						break;
					case PhotoPickerDialog.CANCEL:
						uploadMessage.onReceiveValue(null);
						uploadMessage = null;
						isPhoto = false;
						break;
					case PhotoPickerDialog.VIDEO:
						if (getActivity() instanceof BaseActivity) {
							((BaseActivity) getActivity()).startVideoWithCheckPermissions();
						}
						isPhoto = true;
						break;
				}
			}
		}, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				uploadMessage.onReceiveValue(null);
				uploadMessage = null;
				isPhoto = false;
			}
		});
	}


	/**
	 * The script's result is ignored because the callback is null; like other WebView calls, it
	 * must run on the UI thread.
	 */
	public void evaluateJavascript(String script){
		mbind.webView.evaluateJavascript(script, null);
	}

	/**
	 * 通知H5已回到当前页面
	 */
	public void returnHtmlPage() {
		// Called from onResume from the second resume on, so the page knows it is visible again.
		mbind.webView.evaluateJavascript("javascript:returnHtmlPage()", null);
	}

	/**
	 * 注册app与js的交互接口
	 */
	private void initJSToAndroid() {
		// Each JavaScript name gets its own WebInterface, except hzhf_android, which uses the
		// instance kept in the field so that onResume and onDestroy can reach its quote push
		// state.
		hzhfAndroidInterface = new WebInterface((BaseActivity) getActivity(), this);
		mbind.webView.addJavascriptInterface(new WebInterface((BaseActivity) getActivity(), this), "zytg_imagePreview");
		mbind.webView.addJavascriptInterface(new WebInterface((BaseActivity) getActivity(), this), "zytg_stockDetailV2");
		mbind.webView.addJavascriptInterface(new WebInterface((BaseActivity) getActivity(), this), "zytg_orderContractSigned");
		mbind.webView.addJavascriptInterface(new WebInterface((BaseActivity) getActivity(), this), "zytg_goBack");
		mbind.webView.addJavascriptInterface(new WebInterface((BaseActivity) getActivity(), this), "zytg_share");
		mbind.webView.addJavascriptInterface(new WebInterface((BaseActivity) getActivity(), this), "zytg_qrcode");

		mbind.webView.addJavascriptInterface(hzhfAndroidInterface, "hzhf_android");

		// huaxingBridge uses ThirdPartyJsBridge rather than WebInterface.
		mbind.webView.addJavascriptInterface(new ThirdPartyJsBridge((BaseActivity) getActivity(), this), "huaxingBridge");
	}


	/**
	 * Builds the custom agent with fixed product, version and app names appended to the system
	 * agent, so it never returns an empty string.
	 */
	private String getUserAgent(String systemUserAgent) throws PackageManager.NameNotFoundException {
		String prodName = "zytg";
		String versionName = "3.24.8";
		String appName = "zytg";

		return String.format(systemUserAgent + " Language/zh_CN %sApp/%s %s", prodName, versionName, appName);
	}

	/**
	 * The host is parsed from a fixed API address, not from url, so domain is the same for every
	 * page; on a malformed address domain stays null.
	 */
	private void parseDomain() {
		domain = null;
		try {
			URL urlObj = new URL("https://api.vendorapp.example");
			domain = changeDomain(urlObj.getHost());
			changeParams(urlObj.getHost());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Keeps the last two labels with a leading dot, e.g. "api.example.com" gives ".example.com"; a
	 * host with no dot gives ".com".
	 */
	private String changeDomain(String domain) {
		String[] split = domain.split("\\.");
		return split.length >= 2 ? "." + split[split.length - 2] + "." + split[split.length - 1] : ".com";
	}

	/**
	 * 生成拼接参数：时间戳、appid、union_id、randstr，并追加签名
	 */
	public void changeParams(String domain) {
		if ("web.partnerone.example".equals(domain) || "quotes.partnertwo.example".equals(domain)) {
			String appid = APP_ID;
			// 获取当前时间戳（秒为单位）
			long randomTime = System.currentTimeMillis() / 1000;
			// 将时间戳转换为字符串
			String timestamp = String.valueOf(randomTime);
			String randstr = generateRandomString(16);

			String urlAdd;
			String openId = "";
			if (!CheckUtil.isEmpty(UserSession.getUser())) {
				openId = UserSession.getUser().getOpenId();
			}
			urlAdd = "&union_id=" + openId + "&appid=" + appid + "&randstr=" + randstr + "&timestamp=" + timestamp;
			url = url + urlAdd;
			Uri uri = Uri.parse(url);
			Map<String, String> paramsMap = new HashMap<>();
			// Parameter names come from the url, so only one value per name is kept, the one
			// getQueryParameter returns.
			Set<String> parameterNames = uri.getQueryParameterNames();
			for (String paramName : parameterNames) {
				String paramValue = uri.getQueryParameter(paramName);
				paramsMap.put(paramName, paramValue);
			}
			// 对参数按照参数名的字节顺序进行排序
			TreeMap<String, String> sortedParams = new TreeMap<>(new Comparator<String>() {
				@Override
				public int compare(String o1, String o2) {
					byte[] o1BtArr = o1.getBytes();
					byte[] o2BtArr = o2.getBytes();
					int j = 0;
					for (int i = 0; i < o1BtArr.length && i < o2BtArr.length; i++) {
						int differ = (int) o1BtArr[i] - (int) o2BtArr[i];
						if (differ != 0) {
							j = differ;
							break;
						}
					}
					return j != 0 ? j : o1BtArr.length - o2BtArr.length;
				}
			});
			sortedParams.putAll(paramsMap);

			StringBuilder sb = new StringBuilder();

			// Produces "a=1&b=2..." with values as decoded by Uri; the secret is then added as the
			// last "&key=" pair, outside the sort, and the MD5 of the whole string is upper-cased
			// to form sign.
			for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
				if(sb.length()>0){
					sb.append("&");
				}
				sb.append(entry.getKey()).append("=").append(entry.getValue());
			}
			//拼接key app_scrate
			sb.append("&key=").append(APP_SCRATE);
			// 计算参数的MD5值
			String sign = MD5Utils.GetMD5Code(String.valueOf(sb)).toUpperCase();
			url = url + "&sign=" + sign;
			Log.e("拼接的参数",url);
		}
	}

	// 生成指定长度的随机字符串
	private String generateRandomString(int length) {
		String charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder sb = new StringBuilder(length);
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < length; i++) {
			int randomIndex = random.nextInt(charset.length());
			sb.append(charset.charAt(randomIndex));
		}
		return sb.toString();
	}


	/**
	 * The string lists the domain, path, session tokens and app names joined by ";"; syncCookie
	 * splits it on ";" and stores each piece as a separate cookie for domain.
	 */
	protected void resetCookies() {
		String bizName = "zytg";
		String appName = "zytg";
		String cookies = String.format("domain=%s;path=/;token=%s;X-SessionId=%s;X-jwt=%s;bizName=%s;appName=%s", domain, UserSession.getCmsToken(), UserSession.getSessionId(), UserSession.getAccessToken(), bizName, appName);
		syncCookie(url, cookies);

	}

	/**
	 * Existing session and persistent cookies are removed before the new ones are written, and
	 * flush persists them. With an empty url nothing is changed and old cookies remain.
	 */
	public void syncCookie(String url, String cookies) {
		CookieSyncManager.createInstance(AppContext.getContext());
		if (!TextUtils.isEmpty(url)) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();
			cookieManager.acceptThirdPartyCookies(mbind.webView);
			String[] cookiesArr = cookies.split(";");
			for (String cookie : cookiesArr) {
				cookieManager.setCookie(domain, cookie);
			}
			ZyLogger.d("AgentWebX5Config", "syncCookie: cookies synced for " + domain);
			CookieManager.getInstance().flush();
		}
	}

	/**
	 * Web启动第三方cookie
	 */
	private void acceptThirdPartyCookies() {
		CookieManager instance = CookieManager.getInstance();
		instance.setAcceptCookie(true);
		instance.getCookie(url);
		CookieManager.getInstance().flush();

	}


	/**
	 * 全屏显示
	 */
	private FullscreenHolder fullscreenContainer;
	private View             mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;

	/**
	 * Only one custom view may be shown, so a second request is ended at once through its own
	 * callback. Otherwise the header and status bar are hidden, the screen turns to landscape, the
	 * WebView is made invisible and the video view is put into a black holder on the window's
	 * decor view.
	 */
	private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// if a view already exists then immediately terminate the new one

		if (mCustomView != null) {
			callback.onCustomViewHidden();
			return;
		}

		if (getActivity() instanceof WebActvity) {
			((WebActvity) getActivity()).common_head_layout.setVisibility(View.GONE);
		}

		setStatusBarVisibility(false);

		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		mbind.webView.setVisibility(View.INVISIBLE);
		FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
		fullscreenContainer = new FullscreenHolder(getActivity());
		fullscreenContainer.addView(view, 0);
		decor.addView(fullscreenContainer, 0);
		mCustomView = view;
		mCustomViewCallback = callback;

	}

	/**
	 * 隐藏
	 */
	private void hideCustomView() {
		if (mCustomView == null) {
			return;
		}

		if (getActivity() instanceof WebActvity) {

			((WebActvity) getActivity()).common_head_layout.setVisibility(View.VISIBLE);
		}

		setStatusBarVisibility(true);

		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		mCustomView = null;
		mCustomViewCallback.onCustomViewHidden();
		mbind.webView.setVisibility(View.VISIBLE);
	}

	/**
	 * 全屏容器界面
	 */
	static class FullscreenHolder extends FrameLayout {

		public FullscreenHolder(Context context) {
			super(context);
			setBackgroundColor(context.getResources().getColor(android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return true;
		}
	}


	/**
	 * 判断url是否需要开启缓存设置
	 * true: 主域名下且带有vv参数
	 *
	 * @return
	 */
	private boolean isOpenCacheSetting(String rul) {
		if (!rul.contains("vendorapp.example")) return false;

		return rul.contains("vv=") || rul.contains("VV=");

	}


	@Override
	public void getMedalInfo(MedalListRespBean item, boolean isMetal) {
		MedalInfoDialog medalDialog = MedalInfoDialog.create(getActivity());
		medalDialog.setShowBottom(false);
		medalDialog.setShowNewBadge(false);
		medalDialog.setShowMyMedal(true);
		medalDialog.setShowTime(isMetal);

		if (!isMetal) {
			item.setIfWearing(0);
		}

		medalDialog.display(item, new MedalListCallback() {
			@Override
			public void onMedalList(MedalListRespBean medal, int position) {

			}
		});
	}

	@Override
	public void getPersonCardInfo(PersonCardInfoEntity bean) {

	}


	/**
	 * 徽章详情
	 */
	public void toGetMedalInfo(int clickType, int gotoPage) {
		if (personInfoPresenter == null) {
			personInfoPresenter = new PersonInfoLoader(getActivity(), this);
		}
		personInfoPresenter.loadMedalInfo(this, clickType, gotoPage == 1);

	}


	/**
	 * 判断当前页面的域名是否在配置的列表中（未下发列表时判断主域名）
	 *
	 * @return true: 不在配置的域名中, false: 在
	 */
	public boolean noContainDomain() {
		// Uses the page now shown once a load has started, and the original url before that.
		return !UrlUtils.isAppDomain(pageUrl == null ? url : pageUrl);
	}


	/**
	 * 增加主页面状态栏状态
	 *
	 * @param visible
	 */
	private void setStatusBarVisibility(boolean visible) {
		// FLAG_FULLSCREEN is the mask, so true clears the flag and false sets it; other window
		// flags are untouched.
		int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (null != mCustomView) {
			hideCustomView();

		} else if (mbind.webView.canGoBack()) {
			mbind.webView.goBack();
		}

	}

	/**
	 * Back press handling: fullscreen video is closed first, then WebView history is walked back;
	 * the page is told with zytg_webDidGoBack in both of the last two cases. Returns true only
	 * when there is no history left, so the host may close.
	 */
	public boolean isCanFinish() {
		if (null != mCustomView) {
			hideCustomView();

			return false;
		} else if (mbind.webView.canGoBack()) {
			mbind.webView.loadUrl("javascript:zytg_webDidGoBack()");
			JSHookAop.loadUrl(mbind.webView, "javascript:zytg_webDidGoBack()");
			mbind.webView.goBack();
			return false;
		} else {
			// 通知H5返回事件
			mbind.webView.loadUrl("javascript:zytg_webDidGoBack()");
			JSHookAop.loadUrl(mbind.webView, "javascript:zytg_webDidGoBack()");
			return true;
		}
	}


	private String getMime(String contentType) {
		return contentType == null ? null : contentType.split(";")[0];
	}

	private String getCharset(String contentType) {
		if (contentType == null) {
			return null;
		}
		String[] fields = contentType.split(";");
		if (fields.length <= 1) {
			return null;
		}
		String charset = fields[1];
		if (!charset.contains("=")) {
			return null;
		}
		charset = charset.substring(charset.indexOf("=") + 1);
		return charset;
	}


	//静态文件的响应
	private boolean isBinaryRes(String mime) {
		if (mime.startsWith("image")) {
			return true;
		}
		if (mime.startsWith("audio")) {
			return true;
		}
		if (mime.startsWith("video")) {
			return true;
		}
		return false;
	}

	/**
	 * 检测响应头是否包含 Cookie 字段
	 *
	 * @param responseHeaders
	 * @return
	 */
	private boolean containCookie(Map<String, String> responseHeaders) {
		for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
			String key = entry.getKey();
			if (key.contains("Cookie")) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 用本地文件的流构造响应返回给WebView
	 *
	 * @param file
	 */

	public static WebResourceResponse replaceStream(File file) {
		if (null != file && file.exists()) {
			String filename = file.getName();
			String mime;
			if (filename.endsWith(".js")) {
				mime = "application/javascript";
			} else if (filename.endsWith(".wasm")) {
				mime = "application/wasm";
			} else {
				String extensionType = MimeTypeMap.getFileExtensionFromUrl(filename);
				mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionType);
			}
			InputStream targetStream = null;
			try {
				targetStream = new FileInputStream(file);
				WebResourceResponse wr = new WebResourceResponse(mime, "utf-8", targetStream);
				if (filename.endsWith(".wasm")) {    //跨域
					Map<String, String> map = new HashMap<>();
					map.put("Mime-Type", "application/wasm");
					map.put("Access-Control-Allow-Origin", "*");
					map.put("Cache-Control", "no-cache");
					wr.setResponseHeaders(map);
				}
				return wr;
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return null;
	}



	/**
	 * Offline bundle matched for the current page by hasLocalH5 and read in
	 * shouldInterceptRequest; null means every request goes to the network.
	 */
	private OfflineH5Bean localH5Bean;
	/**
	 * Cleared by needTitle=1 in the url, which keeps the native header title fixed.
	 */
	private boolean isShowH5Title = true;//是否显示h5加载的H5Title


	/**
	 * 下载配置地址中的url资源，并查找可用的本地H5
	 *
	 * @param url
	 */
	private boolean hasLocalH5(String url) {
		DownLocalH5Manager.getInstance().downSingleH5Work(url);
		LocalH5Entity localH5 = AppConfig.getOfflineH5();
		if (localH5 != null && localH5.getData() != null) {
			for (OfflineH5Bean bean : localH5.getData()) {
				String path = DownLocalH5Manager.getInstance().filePath + bean.getKey();
				if (url.contains("/" + bean.getKey()) && FileUtils.isFileExists(path) && bean.isAllow()) {
					localH5Bean = bean;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 删除当前url对应的本地H5静态资源
	 *
	 * @param url
	 */
	private void deleteLocalH5(String url) {
		LocalH5Entity localH5 = AppConfig.getOfflineH5();
		if (localH5 != null && localH5.getData() != null) {
			for (OfflineH5Bean bean : localH5.getData()) {
				String path = DownLocalH5Manager.getInstance().filePath + bean.getKey();
				if (url.contains("/" + bean.getKey()) && FileUtils.isFileExists(path)) {
					FileUtils.delete(path);
					return;
				}
			}
		}
	}

	public String getTitle() {
		return title;
	}

	/**
	 * A leading dot is added to the host before the suffix check: with domain ".example.com",
	 * "m.example.com" and "example.com" pass, while "badexample.com" becomes ".badexample.com" and
	 * fails. Hosts equal to the loaded url's host also pass, and a null origin or host fails.
	 */
	private boolean isTrustedOrigin(Uri origin) {
		String host = origin == null ? null : origin.getHost();
		return host != null && (domain != null && ("." + host).endsWith(domain)
				|| url != null && host.equals(Uri.parse(url).getHost()));
	}


	/**
	 * 展示加载动画
	 */
	public void showLoading() {
		mbind.statusView.showLoading();
	}


	/**
	 * 展示无网络状态
	 */
	public void showNoNet() {
		mbind.statusView.showNoNet();
	}

	/**
	 * 展示请求成功状态
	 */
	public void showSuccess() {
		// Offline, the no-network view is shown in place of success, so the delayed success calls
		// elsewhere never reveal a blank page while disconnected.
		if (!NetworkUtil.isNetworkConnected(getActivity())) {
			showNoNet();
			return;
		}
		mbind.statusView.showSuccess();
	}


	/**
	 * 检查给定的文本是否是合法的URL
	 *
	 * @param text
	 * @return
	 */
	public static boolean isUrl(String text) {
		if (text == null) {
			return false;
		}
		return Patterns.WEB_URL.matcher(text).matches();
	}


	/**
	 * 获取WebView使用的Chromium版本
	 *
	 * @param userAgent
	 * @return
	 */
	private String getWebViewChromiumVersion(String userAgent) {
		try {
			// 从User-Agent中提取Chrome版本号
			Pattern pattern = Pattern.compile("Chrome/([\\d.]+)");
			Matcher matcher = pattern.matcher(userAgent);
			if (matcher.find()) {
				return matcher.group(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "Unknown";
	}

	private boolean needRedirect(int statusCode) {
		return statusCode >= 300 && statusCode < 400;
	}
}
