/*
 * Shows a scrollable list of discovery modules above a banner carousel, and routes taps on either
 * one to other screens. initData creates the two repositories. DiscoveryRepository returns the
 * columns through getDiscoveryData(List), and BannerRepository returns the banners through
 * getBannerInfo. A module tap goes through openFindModule. That method checks login, marks any
 * inbox entry read and records the analytics source. It then opens a permission page for an
 * ungranted module, or otherwise a web page or an activity chosen by category key. The fragment
 * registers with EventBus in initViews and unregisters in onDestroyView; onDestroyView also
 * removes the delayed banner setup so it cannot run on a destroyed view.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.callback.BannerInfoCallback;
import com.obtato.zytg.callback.DiscoveryCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.data.remote.DiscoveryRepository;
import com.obtato.zytg.data.remote.GrantedRepository;
import com.obtato.zytg.article.BannerRepository;
import com.obtato.zytg.address.InboxRequests;
import com.obtato.zytg.event.CommonJumpEvent;
import com.obtato.zytg.event.IntValueEvent;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.entity.DiscoveryEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.DownLocalH5Manager;
import com.obtato.zytg.utils.business.BannerNetCircleImageHolder;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.RoundBannerView;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.discovery.DiagnoseStockActivity;
import com.obtato.zytg.view.activity.discovery.IndustryStockPoolActivity;
import com.obtato.zytg.view.activity.discovery.IntelligentGroupActivity;
import com.obtato.zytg.view.activity.discovery.QuantizationStockActivity;
import com.obtato.zytg.view.activity.discovery.SelectStockHomeActivity;
import com.obtato.zytg.view.activity.discovery.WeekWarNewspaperActivity;
import com.obtato.zytg.view.activity.hotspot.HotRadarActivity;
import com.obtato.zytg.view.activity.hotspot.HotspotStockSelectionActivity;
import com.obtato.zytg.view.activity.trainCamp.KLineTrainCampActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.adapter.DiscoveryAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 发现列表
 */
@SensorsDataFragmentTitle(title = "发现")
@SensorsDataIgnoreTrackAppViewScreen
public class DiscoveryFragment extends BaseFragment implements DiscoveryCallback, BannerInfoCallback {
    
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.discovery_recycler)
    RecyclerView discovery_recycler;
    @BindView(R.id.discovery_banner)
    RoundBannerView discoveryBanner;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nested_scroll_view;
    /**
     * Created in initData and dereferenced without a null check by onRefreshPagerEvent and
     * onHiddenChanged, so both rely on initData having run first.
     */
    private DiscoveryRepository discoveryPresenter;
    private DiscoveryAdapter discoveryAdapter;
    private StatusViewManager statusViewManager;
    private BannerRepository adBannerPresenter;
    /**
     * Holds the last non-empty list passed to getBannerInfo and stays null until then. initBanner,
     * the banner click handler, onResume and onStop all read it.
     */
    private List<BannerBean> bannerList;
    private GrantedRepository grantedPresenter;
    /**
     * Kept as one instance so onDestroyView can cancel a pending post by reference. The null check
     * covers the binding having cleared discoveryBanner between posting and running.
     */
    private final Runnable initBannerTask = () -> {
        if (discoveryBanner != null) {
            initBanner();
        }
    };
    
    
    @Override
    public void initViews() {
        // Paired with removeEvent in onDestroyView, so every view creation registers exactly once
        // before the view is destroyed.
        initEvent();
        initRecyclerView();
        // Built here because getDiscoveryData passes this manager to loadColumns, so initViews has
        // to run before initData for the first load to drive the loading and success states.
        statusViewManager = new StatusViewManager(getContext(), nested_scroll_view);
    }
    
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        discovery_recycler.setLayoutManager(layoutManager);
        discoveryAdapter = new DiscoveryAdapter(context.getApplicationContext());
        discovery_recycler.setAdapter(discoveryAdapter);
        // The tap opens the module first and then hides bgView, leaving the redPoint view
        // untouched.
        discoveryAdapter.setOnItemClickListener(new DiscoveryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(DiscoveryBean discoveryBean, View bgView, View redPoint) {
                openFindModule(discoveryBean, activity);
                // INVISIBLE hides the view but keeps its space, so the row layout does not shift.
                if (bgView != null && !CheckUtil.isEmpty(Integer.valueOf(bgView.getVisibility())) && bgView.getVisibility() == View.VISIBLE) {
                    bgView.setVisibility(View.INVISIBLE);
                }
                
            }
        });
    }
    
    /**
     * 功能描述 跳转发现模块
     *
     * @Param: activity: 需要跳转的activity
     */
    public static void openFindModule(DiscoveryBean discoveryBean, Activity activity) {
        // When JumpUtil.startLogin returns false the method stops here, with no inbox update, no
        // analytics fields set and no navigation.
        if (!JumpUtil.startLogin(activity)) return;
        if (discoveryBean.getInboxBean() != null) {
            new InboxRequests().markInboxRead(activity, discoveryBean.getInboxBean());
        }
        // These are shared static fields, overwritten on every tap, so whatever reads them next
        // sees this tap's page and category name.
        AnalyticsTracker.sourcePage = "发现";
        AnalyticsTracker.sourceEntrance = discoveryBean.getCategory_name();
        // Only the value 0 counts as not granted; any other value, for example 1, goes straight to
        // JumpPage.
        if (discoveryBean.getGranted() == 0) {
            // 未授权
            if (CheckUtil.isEmpty(discoveryBean.getAd_image_url())) {
                // With no ad image, the blank default page gets the key and the name as they are,
                // even if the name is empty.
                JumpUtil.startBlankDefault(activity, discoveryBean.getCategory_key(), discoveryBean.getCategory_name());
            } else {
                // 带广告图的授权页
                JumpUtil.startPermissionAd(activity, CheckUtil.isEmpty(discoveryBean.getCategory_name()) ? "" : discoveryBean.getCategory_name(), discoveryBean.getAd_image_url(), discoveryBean.getCategory_key());
            }
        } else {
            // 已授权,直接打开模块
            JumpPage(discoveryBean, activity);
        }
    }
    
    /**
     * Returns true only for an exact match with one of these thirteen names. str must be non-null
     * because equals is called on it.
     */
    public boolean isTouguUtil(String str) {
        return str.equals("盘前伏击") ||
                str.equals("强势调整选股") ||
                str.equals("智能诊股") ||
                str.equals("主力动向") ||
                str.equals("主力军情") ||
                str.equals("龙虎榜中榜") ||
                str.equals("热点雷达") ||
                str.equals("热点狙击") ||
                str.equals("量化智能选股") ||
                str.equals("量化精选池") ||
                str.equals("产业精选池") ||
                str.equals("智能组合") ||
                str.equals("产业智能选股");
    }
    
    /**
     * 功能描述 根据条件跳转模块或者打开H5
     *
     * @Param: discoveryBean
     */
    private static void JumpPage(DiscoveryBean discoveryBean, Activity activity) {
        // Type 2 opens the bean's url in WebActvity with the category name as title; every other
        // type, for example 1, is dispatched by key in setAction.
        if (discoveryBean.getCategory_type() == 2) {
            WebActvity.startWebActivity(activity, discoveryBean.getUrl(), discoveryBean.getCategory_name());
        } else {
            setAction(discoveryBean, activity);
        }
    }
    
    /**
     * 功能描述 按模块key打开对应页面，有房间号时再进入聊天
     */
    private static void setAction(DiscoveryBean discoveryBean, Activity activity) {
        // Each keyed case that passes extras fills this one bundle with categoryKey and title, so
        // the target activity reads the same two keys.
        Bundle bundle = new Bundle();
        // A String switch throws NullPointerException on a null key. An unknown key reaches
        // default, starts no activity, but still runs the room-id check below.
        switch (discoveryBean.getCategory_key()) {
            case "zhengu":
                //智能诊股
                bundle.putString("categoryKey", discoveryBean.getCategory_key());
                bundle.putString("title", discoveryBean.getCategory_name());
                if (activity != null) {
                    activity.startActivity(new Intent(activity, DiagnoseStockActivity.class).putExtras(bundle));
                }
                break;
            case "zhouzhanbao":
                //周战报
                bundle.putString("categoryKey", discoveryBean.getCategory_key());
                bundle.putString("title", discoveryBean.getCategory_name());
                if (activity != null) {
                    activity.startActivity(new Intent(activity, WeekWarNewspaperActivity.class).putExtras(bundle));
                }
                break;
            // Same extras as the other keyed cases, opening IndustryStockPoolActivity.
            case "cyzb":
                bundle.putString("categoryKey", discoveryBean.getCategory_key());
                bundle.putString("title", discoveryBean.getCategory_name());
                if (activity != null) {
                    activity.startActivity(new Intent(activity, IndustryStockPoolActivity.class).putExtras(bundle));
                }
                break;
            case "sniper":
                //热点狙击
                bundle.putString("categoryKey", discoveryBean.getCategory_key());
                bundle.putString("title", discoveryBean.getCategory_name());
                if (activity != null) {
                    activity.startActivity(new Intent(activity, HotspotStockSelectionActivity.class).putExtras(bundle));
                }
                break;
            case "cyzh":
                //智能组合
                bundle.putString("categoryKey", discoveryBean.getCategory_key());
                bundle.putString("title", discoveryBean.getCategory_name());
                if (activity != null) {
                    activity.startActivity(new Intent(activity, IntelligentGroupActivity.class).putExtras(bundle));
                }
                break;
            case "gpc":
                //量化智能选股
                bundle.putString("categoryKey", discoveryBean.getCategory_key());
                bundle.putString("title", discoveryBean.getCategory_name());
                if (activity != null) {
                    activity.startActivity(new Intent(activity, QuantizationStockActivity.class).putExtras(bundle));
                }
                break;
            case "cyxg":
                //产业智能选股
                bundle.putString("categoryKey", discoveryBean.getCategory_key());
                bundle.putString("title", discoveryBean.getCategory_name());
                if (activity != null) {
                    activity.startActivity(new Intent(activity, SelectStockHomeActivity.class).putExtras(bundle));
                }
                break;
            case "radar":
                //热点雷达
                activity.startActivity(new Intent(activity, HotRadarActivity.class));
                break;
            case "kxxl":
                //K线训练
                activity.startActivity(new Intent(activity, KLineTrainCampActivity.class));
                break;
            default:
                break;
        }
        // Runs after any case, including default. For example, key "radar" with a non-empty room
        // id opens HotRadarActivity and then the chat. The inbox id is -1 when the bean has no
        // inbox entry.
        if (!TextUtils.isEmpty(discoveryBean.getRoom_id())) {
            // Static flag set before the chat opens, so it is shared with every other reader of
            // GrantedRepository.
            GrantedRepository.granted = true;
            JumpUtil.startTouGuNewChat(
                    activity, discoveryBean.getInboxBean() != null ? discoveryBean.getInboxBean().getInboxId() : -1, discoveryBean.getRoom_id(), 30, discoveryBean.getCategory_name());
        }
    }
    
    
    @Override
    public void initData() {
        // Both repositories report back to this fragment through its DiscoveryCallback and
        // BannerInfoCallback implementations.
        discoveryPresenter = new DiscoveryRepository(context, this);
        adBannerPresenter = new BannerRepository(this);
        getDiscoveryData();
    }
    
    /**
     * 请求发现列表数据
     */
    private void getDiscoveryData() {
        // The refresh callback re-enters this method, so a refresh reloads both the columns and
        // the banner.
        discoveryPresenter.loadColumns(statusViewManager, this, new RefreshCallback() {
            @Override
            public void refresh() {
                getDiscoveryData();
            }
        });
        if (adBannerPresenter != null) {
            // Results arrive asynchronously in getBannerInfo; the location string selects which
            // banner set is loaded.
            adBannerPresenter.loadBannerByLocation("discover_page_banner");
        }
    }
    
    
    @Override
    public void getDiscoveryData(List<DiscoveryEntity.DiscoveryColumnBean> discoveryColumnBeanList) {
        // The success state is shown even for an empty or null list. The early return then leaves
        // the adapter and the stored list with their previous columns.
        if (null != statusViewManager)
            statusViewManager.showSuccess();
        if (CheckUtil.isEmpty(discoveryColumnBeanList)) {
            return;
        }
        discoveryAdapter.setColumns(discoveryColumnBeanList);
        //保存发现栏目数据
        DownLocalH5Manager.getInstance().discoveryColumnBeanList = discoveryColumnBeanList;
    }
    
    
    
    /**
     * 功能描述 接受刷新事件
     *
     * @Param: event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPagerEvent(IntValueEvent event) {
        // The event's value is ignored. It reloads columns only, with no status view and no
        // refresh callback, and does not reload the banner.
        discoveryPresenter.loadColumns(null, this, null);
    }
    
    @Override
    public void processClick(View view) {
    
    }
    
    @Override
    protected boolean isNeedFollowParent() {
        return false;
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads columns each time the fragment becomes visible again, without status views; only
        // the refresh callback reloads the banner as well.
        if (!hidden) {
            ZyLogger.i("DiscoveryFragment onHiddenChanged : " + hidden);
            discoveryPresenter.loadColumns(null, this, new RefreshCallback() {
                @Override
                public void refresh() {
                    getDiscoveryData();
                }
            });
        }
    }
    
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the task here keeps a banner setup posted within the last 100 ms from touching
        // views after they are released.
        AppContext.getMainHandler().removeCallbacks(initBannerTask);
        removeEvent();
    }
    
    /**
     * 功能描述 初始化事件
     */
    private void initEvent() {
        EventBus.getDefault().register(this);
    }
    
    /**
     * 功能描述 移除事件
     */
    private void removeEvent() {
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }
    
    @Override
    public void initListener() {
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Turning resumes at a 3000 ms interval only when a banner list exists and the banner is
        // shown. A hidden (GONE) banner stays idle even if an older list is still stored.
        if (!CheckUtil.isEmpty(bannerList) && discoveryBanner.getVisibility() == View.VISIBLE) {
            discoveryBanner.startTurning(3000);
        }
    }
    
    /**
     * 当切换到后台的时候，暂停
     */
    @Override
    public void onStop() {
        super.onStop();
        // Same condition as onResume, so turning stops when the fragment goes to the background.
        if (!CheckUtil.isEmpty(bannerList) && discoveryBanner.getVisibility() == View.VISIBLE) {
            discoveryBanner.stopTurning();
        }
    }
    
    private void initBanner() {
        // Pages are built from the current bannerList, each holder inflating
        // item_banner_circle_image. The gray and white dots are the indicator's unselected and
        // selected drawables.
        discoveryBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerNetCircleImageHolder(itemView, context);
            }
            
            @Override
            public int getLayoutId() {
                return R.layout.item_banner_circle_image;
            }
        }, bannerList).setPageIndicator(new int[]{R.drawable.gray_dot, R.drawable.white_dot}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setPointViewVisible(true).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the bannerList field as it is at click time, which a later
                // getBannerInfo call may have replaced.
                BannerBean bannerBean = bannerList.get(position);
                // A banner missing either its jump URL or its jump type only shows a toast and
                // goes nowhere.
                if (CheckUtil.isEmpty(bannerBean.getJump_url()) || CheckUtil.isEmpty(bannerBean.getJump_type())) {
                    ToastUtil.showToast("哎呀，找不到记录了～");
                    return;
                }
                // The banner's jump data is copied into a CommonJumpBean with media type fixed to
                // "news". Navigation is left to whatever subscribes to CommonJumpEvent.
                CommonJumpBean commonJumpBean = new CommonJumpBean();
                commonJumpBean.setJump_type(bannerBean.getJump_type());
                commonJumpBean.setJump_params(bannerBean.getJump_params());
                commonJumpBean.setMedia_type("news");
                commonJumpBean.setSourseUrl(bannerBean.getJump_url());
                commonJumpBean.setTitle(bannerBean.getTitle());
                EventBus.getDefault().post(new CommonJumpEvent(commonJumpBean));
            }
        });
        // With one banner there is no auto-turn, no looping and no dots. With three, it turns
        // every 3000 ms, loops and shows dots.
        if (bannerList.size() > 1) {
            //多于一张时自动轮播
            discoveryBanner.startTurning(3000);
        }
        discoveryBanner.setCanLoop(bannerList.size() > 1);
        // Overrides the setPointViewVisible(true) in the chain above, so dots appear only for more
        // than one banner.
        discoveryBanner.setPointViewVisible(bannerList.size() > 1);
        discoveryBanner.notifyDataSetChanged();
    }
    
    @Override
    public void getBannerInfo(List<BannerBean> bannerList) {
        // discoveryBanner is null once the binding is cleared, so a late repository callback after
        // the view is gone is ignored.
        if (discoveryBanner == null) {
            return;
        }
        // A non-empty list replaces the stored one and schedules initBanner after 100 ms. A null
        // or empty list only hides the banner and keeps the previous stored list.
        if (null != bannerList && bannerList.size() > 0) {
            this.bannerList = bannerList;
            discoveryBanner.setVisibility(View.VISIBLE);
            AppContext.getMainHandler().postDelayed(initBannerTask, 100);
        } else {
            discoveryBanner.setVisibility(View.GONE);
        }
    }
}
