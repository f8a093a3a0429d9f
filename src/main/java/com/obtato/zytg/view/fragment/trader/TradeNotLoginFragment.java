/*
 * Shows the trade screen: an open-account button, an auto-turning ad banner and a list of trading
 * vendors. initData creates the vendor and banner repositories and requests vendors and two banner
 * sets, and onHiddenChanged repeats these requests each time the fragment is shown again. Vendor
 * results fill the adapter. Ad banners are stored in bannerList and set up on the carousel a
 * moment later, while notice banners open a dialog. A vendor tap builds a URL from the vendor's
 * buy URL plus per-vendor parameters and opens a trade web page; one vendor name opens
 * TradeLoginActivity instead.
 */
package com.obtato.zytg.view.fragment.trader;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.zy.core.app.AppContext;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.event.CommonJumpEvent;
import com.obtato.zytg.callback.VendorCallback;
import com.obtato.zytg.callback.TradeBannerCallback;
import com.obtato.zytg.dz.app.main.trade.activity.TradeLoginActivity;
import com.obtato.zytg.article.BannerRepository;
import com.obtato.zytg.trade.VendorRepository;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.bean.VendorBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.business.BannerNetCircleImageHolder;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.TradeMarketDialogUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.trader.MoreVendorsActivity;
import com.obtato.zytg.view.adapter.VendorsChooseAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 交易
 */
@SensorsDataFragmentTitle(title = "交易")
public class TradeNotLoginFragment extends BaseFragment implements VendorCallback, TradeBannerCallback {

    /**
     * These three fields are filled by TradeNotLoginFragment_ViewBinding and set back to null on
     * unbind.
     */
    @BindView(R.id.btn_open_account)
    TextView btn_open_account;
    @BindView(R.id.convenient_banner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Both repositories are created in initData. getVendorsTrade skips any that is still null.
     */
    private VendorRepository traderAddressPresenter;
    private BannerRepository bannerPresenter;

    private VendorsChooseAdapter vendorsChooseAdapter;
    /**
     * Null until the first non-empty ad banner result. It keeps its last value when a later result
     * is empty. initBanner, the banner click handler, onResume and onStop all read this field.
     */
    private List<BannerBean> bannerList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_not_login;
    }


    @Override
    public void initViews() {
        // The fragment itself is the listener, and processClick checks for this button's id.
        btn_open_account.setOnClickListener(this);
        initRecyclerView();
    }

    private void initBanner() {
        // Binds the current bannerList to the carousel and uses the two dot drawables for
        // unselected and selected pages.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerNetCircleImageHolder(itemView, context);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_circle_image;
            }
        }, bannerList).setPageIndicator(new int[]{R.drawable.gray_dot, R.drawable.white_dot}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the bannerList field as it is when the click happens.
                BannerBean bannerBean = bannerList.get(position);
                // Both the jump URL and the jump type are required. Without them, a toast is shown
                // and no event is posted.
                if (CheckUtil.isEmpty(bannerBean.getJump_url()) || CheckUtil.isEmpty(bannerBean.getJump_type())) {
                    ToastUtil.showToast("哎呀，找不到记录了～");
                    return;
                }
                CommonJumpBean commonJumpBean = new CommonJumpBean();
                commonJumpBean.setJump_type(bannerBean.getJump_type());
                commonJumpBean.setJump_params(bannerBean.getJump_params());
                // The media type is fixed to "news", and the banner's jump URL is passed as the
                // source URL.
                commonJumpBean.setMedia_type("news");
                commonJumpBean.setSourseUrl(bannerBean.getJump_url());
                commonJumpBean.setTitle(bannerBean.getTitle());
                // The jump itself is left to whatever subscriber handles CommonJumpEvent.
                EventBus.getDefault().post(new CommonJumpEvent(commonJumpBean));
            }
        });

        //多于一张时循环播放,播放间隔3000ms
        if (bannerList.size() > 1) {
            convenientBanner.startTurning(3000);
        }
        // Worked cases: with 1 banner there is no turning, no looping and no dots, which overrides
        // the earlier setPointViewVisible(true); with 3 banners the carousel turns every 3000 ms,
        // loops and shows dots.
        convenientBanner.setCanLoop(bannerList.size() > 1);
        convenientBanner.setPointViewVisible(bannerList.size() > 1);
        convenientBanner.notifyDataSetChanged();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The vendor repository takes the activity as well as the fragment as its callback; the
        // banner repository takes only the fragment.
        traderAddressPresenter = new VendorRepository(activity, this);
        bannerPresenter = new BannerRepository(this);
        getVendorsTrade();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, vendors and both banner sets are requested again,
        // so the notice dialog can appear again.
        if (!hidden) {
            getVendorsTrade();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        vendorsChooseAdapter = new VendorsChooseAdapter(context);
        recyclerView.setAdapter(vendorsChooseAdapter);
        vendorsChooseAdapter.setOnVendorClickListener(new VendorsChooseAdapter.OnVendorClickListener() {
            @Override
            public void onVendorClick(VendorBean vendorBean) {
                // A null vendor is ignored.
                if (vendorBean == null) {
                    return;
                }

                // The URL is chosen by comparing vendor names as they stand. For example, name
                // "dgzq" with buy URL U gives U + "?code=". A null name would throw
                // NullPointerException on equals.
                String parametersUrL = null;
                if (vendorBean.getName().equals("dgzq")) {
                    parametersUrL = vendorBean.getBuyUrl() + "?code=";
                } else if (vendorBean.getName().equals("xsd")) {
                    if (UserSession.getUser() != null) {
                        UserSession.getUser().getMobile();
                    }
                    String xsdParameters = Tool.getXSDParameters(context);
                    parametersUrL = vendorBean.getBuyUrl() + xsdParameters + "&symbol=";
                } else if (vendorBean.getName().equals("hxzq")) {
                    String hxParameters = Tool.getHXParameters(context);
                    parametersUrL = vendorBean.getBuyUrl() + hxParameters;
                } else if (vendorBean.getName().equals("dycy")) {
                    String dycyParameters = Tool.getDYCYParameters(context);
                    parametersUrL = vendorBean.getBuyUrl() + dycyParameters + "#!/hqjyh5/index";
                } else if (vendorBean.getName().equals("rfzq")) {
                    // This vendor opens TradeLoginActivity and returns before any web page is
                    // opened.
                    TradeLoginActivity.start(getActivity());
                    return;
                } else if (vendorBean.getName().equals("cczq")) {
                    parametersUrL = vendorBean.getBuyUrl();
                } else {
                    parametersUrL = vendorBean.getBuyUrl();
                }
                // An empty result skips the web jump. The raw buy URL is passed separately, next
                // to the built one.
                if (!CheckUtil.isEmpty(parametersUrL)) {
                    JumpUtil.startTraderWeb(getActivity(), vendorBean.getName(), 1, parametersUrL, vendorBean.getTitle(),
                            "", vendorBean.getBuyUrl());
                }
            }
        });
    }

    @Override
    public void processClick(View v) {
        int viewId = v.getId();
        // The open-account button opens MoreVendorsActivity and then records a click event for the
        // screen.
        if (viewId == R.id.btn_open_account) {
            startEnterActivity(MoreVendorsActivity.class);
            //事件埋点
            ViewClickTracker.getInstance().trackClickWithScreen(v, "交易", "极速开户", "交易");
        }
    }

    /**
     * This VendorCallback method and the next are left empty.
     */
    @Override
    public void getTradeUrl(List<VendorBean> vendorsBeans, int code) {
    }

    @Override
    public void getTradeUrlError(String message) {
    }

    private void getVendorsTrade() {
        if (traderAddressPresenter != null) {
            // Vendor results come back through the VendorCallback methods, where
            // getOnlineVendorsInfo fills the adapter.
            traderAddressPresenter.loadTradeVendors("CA,HK", "", null, this);
        }
        if (bannerPresenter != null) {
            //交易页轮播
            bannerPresenter.loadTradeAdBanner("transaction_page_banner");
            //交易平台公告
            bannerPresenter.loadTradeMarkeBanner("market_trading_notice");
        }
    }

    @Override
    public void getOnlineVendorsInfo(List<VendorBean> vendorsBeans) {
        // The adapter is null until initRecyclerView runs from initViews, so an earlier result is
        // dropped.
        if (vendorsChooseAdapter != null) {
            vendorsChooseAdapter.setData(vendorsBeans);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turning restarts only when banners have loaded and the carousel is visible. An empty
        // result hides the carousel, so an older list does not restart it.
        if (!CheckUtil.isEmpty(bannerList) && convenientBanner.getVisibility() == View.VISIBLE) {
            convenientBanner.startTurning(3000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!CheckUtil.isEmpty(bannerList) && convenientBanner.getVisibility() == View.VISIBLE) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void getTradeMarke(List<BannerBean> bannerList) {
        // Every non-empty notice result opens the dialog.
        if (bannerList != null && bannerList.size() > 0) {
            TradeMarketDialogUtils.getDiaLog(getActivity(), bannerList);
        }
    }

    @Override
    public void getTradeAdBanner(List<BannerBean> bannerList) {
        // The carousel field is null after unbind, so a late result is ignored.
        if (convenientBanner == null) {
            return;
        }
        // An empty or null result hides the carousel and leaves the bannerList field unchanged.
        if (bannerList == null || bannerList.size() <= 0) {
            convenientBanner.setVisibility(View.GONE);
            return;
        }
        this.bannerList = bannerList;
        convenientBanner.setVisibility(View.VISIBLE);
        // initBanner runs 100 ms later on the main thread, if the banner is still bound, and reads
        // the bannerList field at that moment. If several results arrive close together, each run
        // uses the latest list.
        AppContext.getMainHandler().postDelayed(() -> {
            if (convenientBanner != null) {
                initBanner();
            }
        }, 100);
    }

}
