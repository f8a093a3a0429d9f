/*
 * Hosts a WebFragment under a custom header whose buttons depend on the launch extras and on the
 * URL. startWebActivity packs the extras. initViews reads them back, sets up the header and adds
 * the fragment, or reuses one the FragmentManager restored. initData then applies the title and
 * header visibility, so it relies on values initViews set. Clicks go through processClick, and
 * back presses and cookie updates are passed on to the fragment held in webFragment.
 */
package com.obtato.zytg.view.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.fragment.web.WebFragment;

@SensorsDataIgnoreTrackAppViewScreen
public class HxWebActvity extends BaseActivity {
    private static final String TAG = "WebActivity";
    /**
     * Extra keys written by startWebActivity and read back in initViews; renaming one side alone
     * makes initViews fall back to its defaults.
     */
    private static final String ORIGINAURL = "originalUrl";
    private static final String TRADE = "trade";
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private WebFragment webFragment;
    /**
     * Launch flags read in initViews; isShowHead can later be forced false by topType=1 in the
     * URL.
     */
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
    @BindView(R.id.left_text_tv)
    TextView left_text;
    public String title;
    protected String url, domain, originalUrl;
    private String agent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hx_web_layout;
    }

    /**
     * A null context makes this do nothing. agent is only stored when non-empty, so initViews
     * reads null for it otherwise.
     */
    public static void startWebActivity(Activity context, String url, String title, String agent, boolean isShowHead, boolean isShare,
                                        boolean isTrade, String originalUrl) {
        if (context == null)
            return;
        Intent intent = new Intent(context, HxWebActvity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        if (!CheckUtil.isEmpty(agent))
            bundle.putString("agent", agent);
        bundle.putBoolean("isShowHead", isShowHead);
        bundle.putBoolean("isShare", isShare);
        bundle.putString(ORIGINAURL, originalUrl);
        bundle.putBoolean(TRADE, isTrade);
        context.startActivity(intent.putExtras(bundle));
    }

    @Override
    public void initViews() {
        try {
            originalUrl = getIntent().getStringExtra(ORIGINAURL);
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            // Missing head and share flags default to true and the trade flag to false.
            isShowHead = getIntent().getBooleanExtra("isShowHead", true);
            isShare = getIntent().getBooleanExtra("isShare", true);
            agent = getIntent().getStringExtra("agent");
            isTrade = getIntent().getBooleanExtra(TRADE, false);
            // Runs before any null check on url. A null url returns early inside updateUI, then
            // makes url.contains below throw, and the catch logs it and finishes the screen.
            updateUI(url);
            // An empty title gets a fixed fallback, so processClick can call title.equals without
            // meeting null.
            if (CheckUtil.isEmpty(title)) {
                title = "详情页";
            }
            // A fullScreen=1 query lets the window lay out over the whole screen, including behind
            // the system bars.
            if (url.contains("fullScreen=1")) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }

            // Without user agreement the whole right-hand area is hidden, so neither the trade
            // text nor the share icon is set up.
            if (!AppConfig.isUserAgreed()) {
                right_rl.setVisibility(View.GONE);
            } else {
                if (isTrade) {
                    right_text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.data_color));
                    right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    right_text.setText(getString(R.string.change_vendors));
                }
                if (isShare) {
                    right_img.setVisibility(View.VISIBLE);
                    initShareImg();
                } else {
                    right_img.setVisibility(View.INVISIBLE);
                }
            }
            // Checked after the share block, so topType=2 overrides a share icon made visible
            // above. topType=1 forces isShowHead false before the fragment is created, so both the
            // fragment and initData see it.
            if (url.contains("topType=2")) {
                right_img.setVisibility(View.INVISIBLE);
            } else if (url.contains("topType=1")) {
                isShowHead = false;
            }
            fragmentManager = getSupportFragmentManager();
            // A fragment restored after recreation is reused instead of adding a second one.
            if (fragmentManager.findFragmentById(R.id.frameLayout) instanceof WebFragment) {
                webFragment = (WebFragment) fragmentManager.findFragmentById(R.id.frameLayout);
                return;
            }
            fragmentTransaction = fragmentManager.beginTransaction();
            if (webFragment == null) {
                // The new fragment gets the final isShowHead, including any topType=1 override.
                webFragment = WebFragment.getInstance(url, title, agent, isShowHead, isTrade);
            }
            fragmentTransaction.add(R.id.frameLayout, webFragment);

            // commitAllowingStateLoss does not throw if the activity state was already saved,
            // though the add can then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.e(TAG, "initViews failed", e);
            finish();
        }
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(right_img);
        setOnClick(right_text);
        setOnClick(left_text);
    }

    @Override
    public void initData() {
        if (!CheckUtil.isEmpty(title)) {
            title_tv.setText(title);
        }
        if (!isShowHead) {
            common_head_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Goes through onBackPressed so the fragment can still block closing.
                onBackPressed();
                break;
            case R.id.right_text_tv:
                // The right text, relabelled for vendor change when isTrade is set, just closes
                // this screen.
                finish();
                break;
            case R.id.right_img:
                realSharePermission(url, title, false, null, null);
                // Tracking fires only for this one exact title.
                if (title.equals("瑞丰赢赢——极速开户")) {
                    ViewClickTracker.getInstance().trackClickWithScreen(v, "瑞丰证券-极速开户", "分享", "瑞丰证券-极速开户");
                }
                break;

            case R.id.left_text_tv:
                // This local url shadows the field. It is originalUrl with the parameters from
                // Tool.getHXParameters appended, or null.
                String url = getHxJyUrl();
                if (CheckUtil.isEmpty(url) || CheckUtil.isEmpty(webFragment)) return;
                // Relaunches this activity in trade mode without sharing and keeps originalUrl for
                // a later round. It then finishes the current instance so the two do not stack.
                startWebActivity(this, url, title, "", true, false, true, originalUrl);
                finish();
                break;
            default:
                break;
        }

    }

    public void updateUI(String url) {
        // An empty url leaves left_text as laid out. A URL containing /transaction shows it as a
        // 13sp text button, and any other URL hides it.
        if (CheckUtil.isEmpty(url)) return;
        if (url.contains("/transaction")) {
            left_text.setVisibility(View.VISIBLE);
            left_text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.data_color));
            left_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            left_text.setText("去持仓");
        } else {
            left_text.setVisibility(View.GONE);
        }
    }

    private String getHxJyUrl() {
        // Returns null when originalUrl is empty. Otherwise the result is plain concatenation with
        // no separator added, for example "base" plus "?k=v" gives "base?k=v".
        if (CheckUtil.isEmpty(originalUrl)) return null;
        String parameters = Tool.getHXParameters(context);
        return originalUrl + parameters;
    }

    @Override
    public void onBackPressed() {
        // When the fragment reports that it cannot finish, the press is swallowed and the activity
        // stays open.
        if (webFragment != null && !webFragment.isCanFinish()) {
            return;
        }
        super.onBackPressed();
    }

    private void initShareImg() {
        // The cast assumes right_img sits in a RelativeLayout; the icon is sized to a 19dp square
        // converted to pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) right_img.getLayoutParams();
        layoutParams.width = DipPxConversion.dip2px(getApplicationContext(), 19);
        layoutParams.height = DipPxConversion.dip2px(getApplicationContext(), 19);
        right_img.setLayoutParams(layoutParams);
        right_img.setImageResource(R.drawable.share_icon);
    }

    public void resetCookies(String url, String cookie) {
        // Does nothing while no fragment is held, for example after initViews failed early.
        if (webFragment != null) {
            webFragment.syncCookie(url, cookie);
        }
    }
}
