/*
 * Opens web pages in a WebFragment and wires the header bar around it. Every public start method
 * funnels into start, which packs the url, title, agent, three flags and an optional share title
 * into extras. initViews reads them back with defaults, derives domain, applies the url switches,
 * sets up the right-hand area, and adds or reuses the fragment. initData then fills in the title
 * and hides the header when asked. Header taps are handled in processClick, and back presses are
 * filtered through the fragment.
 */
package com.obtato.zytg.view.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.fragment.web.WebFragment;

/**
 * The app's H5 host: a WebFragment in R.id.frameLayout under a header bar (the same layout as
 * HxWebActvity). The extras written by the start methods are read back in initViews.
 * Overloads: the 5th argument is isShare; with six it is isShare, isTrade; with seven
 * isShowHead, isShare, isTrade. Missing values default to header and sharing on, trade off.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class WebActvity extends BaseActivity {
    /**
     * Extra keys shared by start and initViews; the other keys are written as literals in both
     * places.
     */
    private static final String TRADE = "trade";
    private static final String SHARE_TITLE = "shareTitle";
    private WebFragment webFragment;
    private boolean isTrade;
    private boolean isShowHead;
    private boolean isShare;
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.common_head)
    public RelativeLayout common_head_layout;
    @BindView(R.id.right_rl)
    RelativeLayout right_rl;
    @BindView(R.id.right_img)
    ImageView right_img;
    @BindView(R.id.right_text_tv)
    TextView right_text;
    public String title;
    /**
     * domain is the host's last two labels with a leading dot, set in initViews; it stays null
     * when the url has no host.
     */
    protected String url, domain;
    private String agent, shareTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hx_web_layout;
    }

    public static void startWebActivity(Activity context, String url, String title) {
        // For example, startWebActivity(a, url, "Help") goes on with agent "", header on, share on
        // and trade off, and the empty agent is then left out of the extras.
        startWebActivity(context, url, title, "");
    }

    public static void startWebActivity(Activity context, String url, String title, String agent) {
        startWebActivity(context, url, title, agent, true, true, false);
    }

    public static void startWebActivity(Activity context, String url, String title, String agent, boolean isShare) {
        startWebActivity(context, url, title, agent, true, isShare, false);
    }

    public static void startWebActivity(Activity context, String url, String title, String agent, boolean isShare, boolean isTrade) {
        startWebActivity(context, url, title, agent, true, isShare, isTrade);
    }

    public static void startWebActivity(Activity context, String url, String title, String agent, boolean isShowHead,
                                        boolean isShare, boolean isTrade) {
        start(context, url, title, agent, isShowHead, isShare, isTrade, null);
    }

    /**
     * Opens a link tapped in a chat message.
     */
    public static void chatStartWebActivity(Activity context, String url, String title, String agent, boolean isShare) {
        startWebActivity(context, url, title, agent, isShare);
    }

    /**
     * The header shows pageTitle; a share uses shareTitle.
     */
    public static void startWebInShareTitle(Activity context, String url, String pageTitle, String shareTitle) {
        start(context, url, pageTitle, "", true, true, false, shareTitle);
    }

    private static void start(Activity context, String url, String title, String agent, boolean isShowHead,
                              boolean isShare, boolean isTrade, String shareTitle) {
        // A null activity or an empty url opens nothing and shows no message.
        if (context == null || CheckUtil.isEmpty(url))
            return;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        if (!CheckUtil.isEmpty(agent))
            bundle.putString("agent", agent);
        bundle.putBoolean("isShowHead", isShowHead);
        bundle.putBoolean("isShare", isShare);
        bundle.putBoolean(TRADE, isTrade);
        // Stored even when null; initViews then reads null, and a share falls back to the title.
        bundle.putString(SHARE_TITLE, shareTitle);
        context.startActivity(new Intent(context, WebActvity.class).putExtras(bundle));
    }

    @Override
    public void initViews() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // These defaults match the start methods, so an intent without these extras shows the
        // header and share icon with trade off.
        isShowHead = getIntent().getBooleanExtra("isShowHead", true);
        isShare = getIntent().getBooleanExtra("isShare", true);
        agent = getIntent().getStringExtra("agent");
        isTrade = getIntent().getBooleanExtra(TRADE, false);
        shareTitle = getIntent().getStringExtra(SHARE_TITLE);
        // A null url becomes "", so the contains checks below need no null test, and Uri.parse
        // then yields no host, which leaves domain unset.
        if (url == null) url = "";
        String host = Uri.parse(url).getHost();
        if (host != null) {
            String[] split = host.split("\\.");
            // For example, the host "m.example.com" splits into three labels and gives
            // ".example.com"; a single-label host such as "localhost" is kept as it is.
            domain = split.length >= 2 ? "." + split[split.length - 2] + "." + split[split.length - 1] : host;
        }
        if (CheckUtil.isEmpty(title)) {
            // An empty or missing title falls back to "详情页", which is used both in the header and
            // as the default share title.
            title = "详情页";
        }
        // A plain substring test, so "fullScreen=1" anywhere in the url lays the window out over
        // the whole screen.
        if (url.contains("fullScreen=1")) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Until the user has agreed, the right area (share, change vendor) stays hidden.
        if (!AppConfig.isUserAgreed()) {
            right_rl.setVisibility(View.GONE);
        } else {
            if (isTrade) {
                // In trade mode the right text becomes the change-vendors label, and tapping it
                // closes this screen (see processClick).
                right_text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.data_color));
                right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                right_text.setText(getString(R.string.change_vendors));
            }
            right_img.setVisibility(isShare ? View.VISIBLE : View.INVISIBLE);
            if (isShare) right_img.setImageResource(R.drawable.share_icon);
        }
        // These switches apply after the agreement check. topType=2 hides the share icon even for
        // a user who has agreed, and topType=1 hides the header through isShowHead, which the
        // fragment also receives below.
        if (url.contains("topType=2")) {
            right_img.setVisibility(View.INVISIBLE);
        } else if (url.contains("topType=1")) {
            isShowHead = false;
        }
        // After the activity is recreated, the fragment manager restores the earlier WebFragment
        // into frameLayout; reusing it avoids adding a second page on top.
        if (webFragment == null && getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof WebFragment) {
            webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        }
        if (webFragment == null) {
            webFragment = WebFragment.getInstance(url, title, agent, isShowHead, isTrade);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, webFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(right_img);
        setOnClick(right_text);
    }

    @Override
    public void initData() {
        title_tv.setText(title);
        if (!isShowHead) {
            common_head_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.right_text_tv:
                finish();
                break;
            case R.id.right_img:
                // Shares the current url with shareTitle when one was passed, and with the page
                // title otherwise.
                realSharePermission(url, CheckUtil.isEmpty(shareTitle) ? title : shareTitle, false, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Back is ignored while the page reports that it cannot finish.
     */
    @Override
    public void onBackPressed() {
        if (webFragment != null && !webFragment.isCanFinish()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Does nothing before the fragment exists, so callers must run after initViews. The cookies
     * are written once the page's web view has been created.
     */
    public void resetCookies(String url, String cookie) {
        if (webFragment != null) {
            // Observed with this activity as owner, so the cookies are written again each time the
            // fragment's view is recreated, and only while that view exists.
            webFragment.getViewLifecycleOwnerLiveData().observe(this, owner -> {
                if (owner != null) webFragment.syncCookie(url, cookie);
            });
        }
    }
}
