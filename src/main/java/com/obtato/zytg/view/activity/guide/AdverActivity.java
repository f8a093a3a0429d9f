/*
 * Splash advertisement screen that shows a configured banner image for a three-second countdown
 * and then moves on to the main screen. If no banner or poster URL is set, it goes to the main
 * screen at once. Tapping the image stops the countdown and opens the banner's target through
 * CommonJumpUtil. The isGoMainFace flag then makes onResume continue to the main screen when the
 * user comes back. The permission and vendor repositories are passed to that jump, and their
 * replies come back to the callbacks at the end of this class.
 */
package com.obtato.zytg.view.activity.guide;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.callback.GrantedInfoCallback;
import com.obtato.zytg.callback.VendorCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.data.remote.GrantedRepository;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.bean.VendorBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.trade.VendorRepository;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.business.CommonJumpUtil;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.web.WebActvity;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 广告页
 */
public class AdverActivity extends BaseActivity implements GrantedInfoCallback, VendorCallback {
    @BindView(R.id.adver_imageView)
    ImageView mAdverImageView;
    @BindView(R.id.adver_skip)
    TextView mAdver_skip;
    /**
     * Number of one-second ticks in the countdown, so the ad stays up about three seconds.
     */
    private final int AD_SHOW_TIME = 3;//广告显示时长
    private BannerBean adverBeen;
    private Disposable mDisposable;
    private Disposable subscribe;
    /**
     * Set only when a banner jump starts, so that onResume goes on to the main screen once the
     * user returns from the target page.
     */
    private boolean isGoMainFace = false;
    private GrantedRepository grantedPresenter;
    private VendorRepository traderAddressPresenter;

    @Override
    public int getLayoutId() {
        StatusBarCompat.fullScreenByHidingStatus(this, true);
        return R.layout.activity_adver;
    }

    @Override
    public void initViews() {
        // 80 out of 255 leaves the skip button's background about 31% opaque.
        mAdver_skip.getBackground().setAlpha(80);
        setOnClick(mAdver_skip);
        setOnClick(mAdverImageView);
    }

    @Override
    public void initData() {
        grantedPresenter = new GrantedRepository(this,this);
        traderAddressPresenter = new VendorRepository(this,this);
        showAd();
    }

    @Override
    public void initListener() {
    }

    private void showAd() {
        this.adverBeen = AppConfig.getAdBanner();
        if (adverBeen != null && !TextUtils.isEmpty(adverBeen.getPoster_url())) {
            GlideUtils.loadImageView(this, adverBeen.getPoster_url(), mAdverImageView);
            countDown();
        } else {
            ZYTGActivity.start(this);
        }
    }

    //倒计时
    private void countDown() {
        // intervalRange(0, 3, 1, 1, SECONDS) emits 0, 1 and 2 at one, two and three seconds, then
        // completes, and completion opens the main screen; AutoDispose ends the stream with the
        // activity's lifecycle.
        subscribe = Observable.intervalRange(0, AD_SHOW_TIME, 1, 1, TimeUnit.SECONDS)
                .doOnComplete(() -> ZYTGActivity.start(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.adver_imageView:
                if(this.adverBeen!=null)
                {
                    ViewClickTracker.getInstance().trackClickWithScreen(mAdverImageView, "启动页广告",this.adverBeen.getTitle(),"启动页");
                }

                // Disposing the countdown stops its completion from also opening the main screen
                // after the tap.
                if (subscribe != null) {
                    subscribe.dispose();
                }
                // Logged-in users always go to the banner target; other users do so only for the
                // two web jump types and otherwise go to the main screen.
                if (UserSession.isLogin()) {
                    JumpUtilToWeb();
                    return;
                }
                if (adverBeen != null) {
                    if (adverBeen.getJump_type().equals("common_web") || adverBeen.getJump_type().equals("browser_web")) {
                        JumpUtilToWeb();
                    } else {
                        ZYTGActivity.start(this);
                    }
                }
                break;
            case R.id.adver_skip:
                if (subscribe != null) {
                    subscribe.dispose();
                }
                ZYTGActivity.start(this);
                break;
        }
    }

    /**
     * Copies the banner's jump type, URL, title and parameters into a CommonJumpBean for the
     * shared jump helper.
     */
    private void JumpUtilToWeb() {
        if (adverBeen == null) {
            return;
        }
        isGoMainFace = true;
        CommonJumpBean commonJumpBean = new CommonJumpBean();
        commonJumpBean.setJump_type(adverBeen.getJump_type());
        commonJumpBean.setSourseUrl(adverBeen.getSource_url());
        commonJumpBean.setTitle(adverBeen.getTitle());
        commonJumpBean.setJump_params(adverBeen.getJump_params());
        CommonJumpUtil.jumpTargetPage(this, commonJumpBean,grantedPresenter,traderAddressPresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the screen first opens, but the flag is still false then, so the
        // countdown keeps going.
        if (isGoMainFace) {
            if (subscribe != null) {
                subscribe.dispose();
            }
            ZYTGActivity.start(this);
        }
    }

    @Override
    public void getOnlineVendorsInfo(List<VendorBean> list) {

    }

    @Override
    public void getGrantedInfo(DiscoveryBean discoveryBean) {
        // A granted value of 0 leads to the blank default page when there is no ad image and to
        // the permission ad page when there is one; any other value opens the column itself.
        if (discoveryBean.getGranted() == 0) {
            if (CheckUtil.isEmpty(discoveryBean.getAd_image_url())) {
                JumpUtil.startBlankDefault(this, discoveryBean.getCategory_key(), discoveryBean.getCategory_name());
            } else {
                JumpUtil.startPermissionAd(context, discoveryBean.getCategory_name(), discoveryBean.getAd_image_url(), discoveryBean.getCategory_key());
            }
        } else {
            //跳转到具体栏目
            JumpUtil.startColumn(this, discoveryBean);
        }
    }

    @Override
    public void getGrantedInfoError(String msg) {

    }

    public void getNoPermissionData(ArticlesBean.GroupArticlesBean groupArticlesBean) {

    }

    @Override
    public void getTradeUrl(List<VendorBean> list, int fromType) {
        // Only the first vendor is used, and it must have both a name and an open URL.
        if (CheckUtil.isEmpty(list)) {
            return;
        }
        VendorBean vendorBean = list.get(0);
        if (CheckUtil.isEmpty(vendorBean.getName()) || CheckUtil.isEmpty(vendorBean.getOpenUrl())) {
            return;
        }
        // Only fromType 3 acts here: the "xsd" vendor opens through Tool.openWeb, and others open
        // in WebActvity only when they have a title.
        if (fromType == 3) {
            if (vendorBean.getName().equals("xsd")) {
                Tool.openWeb(this, vendorBean.getOpenUrl());
            } else if (!CheckUtil.isEmpty(vendorBean.getTitle())) {
                WebActvity.startWebActivity(this, vendorBean.getOpenUrl(), vendorBean.getTitle());
            }
        }
    }

    @Override
    public void getTradeUrlError(String msg) {

    }
}
