/*
 * Builds the order-submission screen. The package list for the product line is loaded first, and
 * its first entry is preselected. Then the user's per-package deductions and coupons are loaded.
 * The screen keeps a payable amount, price minus deduction minus coupon discount (never below
 * zero), in shared fields that package selection, coupon filtering and the coupon dialog all
 * rewrite. Each path ends in setAmountPaid. Tapping buy creates an order from productId,
 * packageCode, dikou and couponCode, fetches the created order, posts it on EventBus and closes
 * the screen. A separate summary request shows or hides a pending-order reminder.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obtato.zytg.callback.CouponCallback;
import com.obtato.zytg.callback.CustomerInfoCallback;
import com.obtato.zytg.callback.CustomerSummaryCallback;
import com.obtato.zytg.callback.OrderCallback;
import com.obtato.zytg.callback.PackageCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.event.OrderInfoEvent;
import com.obtato.zytg.address.CustomerNoticeRequest;
import com.obtato.zytg.presenter.CouponApi;
import com.obtato.zytg.presenter.CustomerApi;
import com.obtato.zytg.presenter.OrderApi;
import com.obtato.zytg.presenter.ProductPackageLoader;
import com.obtato.zytg.model.bean.CouponBean;
import com.obtato.zytg.model.bean.CustomerInfoBean;
import com.obtato.zytg.model.bean.CustomerSummaryBean;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.PackagesBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.TwoClickUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.adapter.PackageListAdapter;
import com.obtato.zytg.view.dialog.CouponDialog;
import com.obtato.zytg.view.dialog.PackageDetailDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交订单
 */
public class SubmitOrderActivity extends BaseActivity implements CouponCallback, CustomerInfoCallback, CustomerSummaryCallback, OrderCallback, PackageCallback {
    /**
     * Each view field below is filled by SubmitOrderActivity_ViewBinding, which looks the view up
     * by this id and requires it to exist with this type.
     */
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.deduction_money)
    RelativeLayout deduction_money;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_img)
    ImageView right_img;
    @BindView(R.id.right_rl)
    RelativeLayout right_rl;
    @BindView(R.id.package_tag_tv)
    TextView package_tag_tv;
    @BindView(R.id.package_recycler)
    RecyclerView package_recycler;
    @BindView(R.id.coupon_money_tv)
    TextView coupon_money_tv;
    @BindView(R.id.coupon_relative)
    RelativeLayout coupon_relative;
    @BindView(R.id.deduction_money_tv)
    TextView deduction_money_tv;
    @BindView(R.id.helper_frame)
    FrameLayout helper_frame;
    @BindView(R.id.amount_paid_tv)
    TextView amount_paid_tv;
    @BindView(R.id.buy_now_tv)
    TextView buy_now_tv;
    @BindView(R.id.order_hint_tv)
    TextView order_hint_tv;
    @BindView(R.id.order_reminder_layout)
    RelativeLayout order_reminder_layout;
    @BindView(R.id.close_order_reminder_frame)
    FrameLayout close_order_reminder_frame;
    @BindView(R.id.go_order_tv)
    TextView go_order_tv;
    @BindView(R.id.rl_go_order)
    RelativeLayout rl_go_order;
    @BindView(R.id.teacher_empty_linear)
    LinearLayout teacher_empty_linear;
    @BindView(R.id.hind_tv)
    TextView hind_tv;
    @BindView(R.id.btn_help)
    Button btn_help;

    /**
     * Intent extras; product_line and access_level are passed unchanged into the package request,
     * and product_line also into the customer-info request.
     */
    private String product_line;
    private String access_level;
    private String categoryName;

    /**
     * Code of the coupon sent with the order. It is reset to an empty string whenever no coupon is
     * chosen.
     */
    private String couponCode;

    /**
     * Per-package deduction entries from the customer-info response, matched to the selected
     * package by package code.
     */
    private List<CustomerInfoBean.DikouBean> dikouList = new ArrayList<>();
    private List<PackagesBean> packageList = new ArrayList<>();
    private List<CouponBean> allCouponList = new ArrayList<>();//获取到的可用优惠券列表
    private List<CouponBean> useCouponList = new ArrayList<>();//获取到的某个规格下可用优惠券列表（显示用）
    private PackageListAdapter mPackageListAdapter;

    private PackageDetailDialog mPackageDetailDialog;
    private CouponDialog couponDialog;

    /**
     * The selected package. Both are set from the first package when the list loads and again on
     * each selection, then sent to createOrder.
     */
    private String productId;
    private String packageCode;
    private double price = 0;//商品售价
    private double dikou = 0;//抵扣金额
    private double discount = 0;//优惠券优惠
    private double finalAmount = 0;//需要支付的实际金额

    private CustomerApi mCustomerInfoPresenter;
    private CouponApi mCouponPresenter;
    /**
     * Used only to request the customer summary whose pending-order count drives the reminder
     * banner.
     */
    private CustomerNoticeRequest mFollowedCountPresenter;
    private OrderApi mOrderPresenter;
    private ProductPackageLoader mPackagePresenter;
    /**
     * Created once, so the status view's retry action re-requests the package list.
     */
    private RefreshCallback refreshPackageListener;
    private StatusViewManager statusViewManager;


    @Override
    public void initViews() {
        // getPackageList, createOrder and getOrder all depend on this manager, and onDestroy
        // releases it.
        statusViewManager = new StatusViewManager(context, helper_frame);

        // Both rows stay hidden until a positive deduction or at least one usable coupon is found.
        deduction_money.setVisibility(View.GONE);//默认隐藏抵扣金额
        coupon_relative.setVisibility(View.GONE);
        initKfyy();
        initRecycler();
    }

    private void initKfyy() {
        // The cast requires right_img's parent to be a RelativeLayout. The icon is resized to a
        // 26dp square.
        RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) right_img.getLayoutParams();
        ps.width = DipPxConversion.dip2px(getApplicationContext(), 26);
        ps.height = DipPxConversion.dip2px(getApplicationContext(), 26);
        right_img.setLayoutParams(ps);
        right_img.setImageResource(R.drawable.customer_service_black);
    }

    private void initRecycler() {
        package_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mPackageListAdapter = new PackageListAdapter(this);
        package_recycler.setAdapter(mPackageListAdapter);
        mPackageListAdapter.setOnPackageSelectListener(new PackageListAdapter.OnPackageSelectListener() {
            @Override
            public void onPackageSelected(PackagesBean packageBean) {
                // A selection with no package code is ignored, so price, codes and totals stay on
                // the previous package.
                if (CheckUtil.isEmpty(packageBean) || CheckUtil.isEmpty(packageBean.getPackage_code())) {
                    return;
                }

                productId = packageBean.getProduct_id();
                packageCode = packageBean.getPackage_code();

                // Only the first sell price is used. If the list is empty, the previous package's
                // price is kept.
                if (!CheckUtil.isEmpty(packageBean.getSell_price())) {
                    price = packageBean.getSell_price().get(0).doubleValue();//获取售价
                }

                //切换套餐后重新算抵扣、获取可用的优惠券列表
                setDikouAmount(packageBean.getPackage_code());
                // The deduction is applied first, then the best coupon is chosen against the new
                // price. Both steps end in setAmountPaid, so the total reflects both.
                getUseCoupon(packageBean.getPackage_code());
            }

            @Override
            public void onDetailUrlSelected(String url) {
                //打开套餐详情弹窗
                SubmitOrderActivity.this.openPackageDetail(url);
            }
        });
    }

    private void openPackageDetail(String url) {
        // The dialog is created on first use and reused afterwards.
        if (mPackageDetailDialog == null) {
            mPackageDetailDialog = new PackageDetailDialog(this);
        }
        if (mPackageDetailDialog != null) {
            mPackageDetailDialog.showUrl(url);
        }
    }

    /**
     * 抵扣金额
     */
    private void setDikouAmount(String accountType) {
        //获取抵扣金额
        if (accountType != null) {
            // The value is reset before the lookup, so a package with no matching entry gets no
            // deduction. A null code instead keeps the previous dikou.
            dikou = 0;
            for (CustomerInfoBean.DikouBean dikouBean : dikouList) {
                if (accountType.equals(dikouBean.getPackage_code())) {
                    dikou = dikouBean.getDikou_amount().doubleValue();
                    break;
                }
            }
        }

        // The deduction row is shown only for a positive amount. A zero or negative value hides
        // it, although setAmountPaid still subtracts the value.
        if (dikou > 0) {
            deduction_money.setVisibility(View.VISIBLE);
            deduction_money_tv.setText("-" + "¥" + DataHandleUtils.formatTwo(dikou));
        } else {
            deduction_money.setVisibility(View.GONE);
        }

        setAmountPaid();
    }

    /**
     * 可使用的优惠券
     *
     * @param packageCode
     */
    private void getUseCoupon(String packageCode) {
        // The previous selection is cleared first, so a package with no usable coupon sends no
        // coupon code.
        useCouponList.clear();
        couponCode = "";
        // typeValue is declared outside the loop. When a threshold fails to parse, the value left
        // by an earlier type-20 coupon (or 0) is compared instead.
        double typeValue = 0;
        for (CouponBean couponBean : allCouponList) {
            // A coupon is considered only if its package list contains the selected code.
            if (couponBean.getPackages().contains(packageCode)) {
                // Other types are always kept. A type-20 coupon with an empty or null type_value
                // is dropped. Example: with a threshold of 200, a price of 500 keeps the coupon
                // and a price of 150 drops it.
                if (couponBean.getType() == 20) {
                    //类型20的优惠券需有门槛值，售价低于门槛值时不可用
                    if (couponBean.getType_value() != null && !couponBean.getType_value().equalsIgnoreCase("")) {
                        try {
                            typeValue = Double.parseDouble(couponBean.getType_value());
                        } catch (Exception e) {
                        }
                        if (price >= typeValue) {
                            useCouponList.add(couponBean);
                        }
                    }
                } else {
                    useCouponList.add(couponBean);
                }

            }
        }

        if (!CheckUtil.isEmpty(useCouponList)) {
            coupon_relative.setVisibility(View.VISIBLE);
            //获取可用优惠券里优惠金额最大的索引
            int maxIndex = 0;
            for (int i = 0; i < useCouponList.size(); i++) {
                if (useCouponList.get(maxIndex).getAmount().compareTo(useCouponList.get(i).getAmount()) == -1) {
                    maxIndex = i;
                }
            }

            //售价满足门槛值的倍数
            int limit = 0;
            try {
                if (useCouponList.get(maxIndex).getType_value() != null && !useCouponList.get(maxIndex).getType_value().equalsIgnoreCase("")) {
                    limit = (int) (price / Integer.valueOf(useCouponList.get(maxIndex).getType_value()));
                }
            } catch (Exception e) {
            }

            //优惠券金额
            double amount = 0;
            if (maxIndex < useCouponList.size()) {
                // A type-20 coupon is worth its amount times limit, so an amount of 50 at limit 2
                // gives 100. Other types are worth their flat amount.
                if (useCouponList.get(maxIndex).getType() == 20) {
                    amount = useCouponList.get(maxIndex).getAmount().doubleValue() * limit;
                } else {
                    amount = useCouponList.get(maxIndex).getAmount().doubleValue();
                }

                coupon_money_tv.setText("-¥" + DataHandleUtils.formatTwo(amount));
                coupon_money_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_icon_pressed));
                // All coupons are unmarked, then only the chosen one is marked selected, so the
                // list passed to the coupon dialog carries exactly one selection.
                for (CouponBean bean : useCouponList) {
                    bean.setSelected(false);
                }
                useCouponList.get(maxIndex).setSelected(true);
                couponCode = useCouponList.get(maxIndex).getCode();

                // In both branches discount ends up equal to the amount just displayed.
                if (useCouponList.get(maxIndex).getType() == 20) {
                    discount = amount;
                } else {
                    discount = useCouponList.get(maxIndex).getAmount().doubleValue();
                }


                setAmountPaid();
            }
        } else {
            // With no usable coupon the row is hidden and discount is zeroed, so a stale discount
            // from the previous package is not subtracted.
            coupon_relative.setVisibility(View.GONE);
            coupon_money_tv.setText("无可用优惠券");
            coupon_money_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black9));
            discount = 0;
            setAmountPaid();
        }
    }

    /**
     * 设置实付金额
     */
    private void setAmountPaid() {
        // Example: price 500, dikou 30 and discount 100 give 370. Any negative result is clamped
        // to 0.
        finalAmount = price - dikou - discount;
        if (finalAmount < 0) {
            finalAmount = 0;
        }
        amount_paid_tv.setText("¥" + DataHandleUtils.formatTwo(finalAmount));
    }

    @Override
    public void initListener() {
        // Every view registered here is dispatched to processClick by its id.
        setOnClick(back_iv);
        setOnClick(right_rl);
        setOnClick(buy_now_tv);
        setOnClick(coupon_relative);
        setOnClick(close_order_reminder_frame);
        setOnClick(rl_go_order);
        setOnClick(btn_help);
    }

    @Override
    public void initData() {
        title_tv.setText(R.string.submit_order);
        // Any extra may be null. categoryName chooses between the formatted tag text and the
        // no-name text.
        product_line = getIntent().getStringExtra("product_line");
        access_level = getIntent().getStringExtra("access_level");
        categoryName = getIntent().getStringExtra("categoryName");
        if (!CheckUtil.isEmpty(categoryName)) {
            package_tag_tv.setText(String.format(getApplicationContext().getString(R.string.package_tag), categoryName));
        } else {
            package_tag_tv.setText(getApplicationContext().getString(R.string.package_tag_noname));
        }

        // getPackageList skips its request when this loader is null, so it must be created before
        // that call.
        mPackagePresenter = new ProductPackageLoader(this);

        // The package list is requested first. Customer info and coupons are requested only once
        // it arrives, because both are matched against the selected package.
        getPackageList();
        // The summary request does not depend on the package list and runs in parallel with it.
        getOrderSum();

    }


    /**
     * The request is created lazily, and its result arrives in getCustomerSummary.
     */
    private void getOrderSum() {
        if (mFollowedCountPresenter == null) {
            mFollowedCountPresenter = new CustomerNoticeRequest(this);
        }
        mFollowedCountPresenter.requestSummary(this);
    }

    private void getCustomer() {
        // Stops when a logged-in user has no customer code. With no user at all, the mobile check
        // below skips the request instead.
        if (UserSession.getUser() != null && CheckUtil.isEmpty(UserSession.getUser().getCustomerCode())) {
            return;
        }
        if (mCustomerInfoPresenter == null) {
            mCustomerInfoPresenter = new CustomerApi(this);
        }

        if (mCustomerInfoPresenter != null && UserSession.getUser() != null && !CheckUtil.isEmpty(UserSession.getUser().getMobile())) {
            mCustomerInfoPresenter.loadCustomerInfo(UserSession.getUser().getMobile(), product_line, this);
        }
    }

    /**
     * The coupon request needs a logged-in user with a mobile number. Its result arrives in
     * getCouponList.
     */
    private void getCoupon() {
        if (mCouponPresenter == null) {
            mCouponPresenter = new CouponApi(this);
        }

        if (mCouponPresenter != null && UserSession.getUser() != null && !CheckUtil.isEmpty(UserSession.getUser().getMobile())) {
            mCouponPresenter.loadCoupons(UserSession.getUser().getMobile(), 10, 10, this);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_rl:
            // Both the title-bar icon and the help button open the same chat screen.
            case R.id.btn_help:

                PrivateWorkChatActivity.startPrivateWorkChat(this, -1, null, 10);
                break;
            case R.id.buy_now_tv:
                // A tap that TwoClickUtil reports as a continued click is ignored, so rapid taps
                // do not submit the order twice.
                if (TwoClickUtil.isContinueClick()) {
                    return;
                }
                createOrder();
                break;
            case R.id.close_order_reminder_frame:
                order_reminder_layout.setVisibility(View.GONE);
                break;
            case R.id.coupon_relative:
                chooseCoupon();
                break;
            case R.id.rl_go_order:
                if (TwoClickUtil.isContinueClick()) {
                    return;
                }
                // Opening the order list also closes this screen.
                startEnterActivity(MyOrderActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    private void createOrder() {
        if (mOrderPresenter == null) {
            mOrderPresenter = new OrderApi(this);
        }

        // dikou is sent as String.valueOf(double), so 30 becomes "30.0". couponCode is empty when
        // no coupon is chosen. On success the callback is createOrderSuccess.
        mOrderPresenter.createOrder(productId, packageCode, String.valueOf(dikou), couponCode, statusViewManager, this);
    }

    /**
     * 选择优惠券
     */
    private void chooseCoupon() {
        // The dialog is created once, but it is refilled with the current usable list and its
        // listener is replaced on every open.
        if (couponDialog == null) {
            couponDialog = new CouponDialog(this);
        }
        if (couponDialog != null) {
            couponDialog.showCoupons(useCouponList);
            couponDialog.setListener(new CouponDialog.OnCouponSelectListener() {
                @Override
                public void onCouponSelect(CouponBean couponBean, boolean none) {
                    // A null coupon or a coupon with a null amount leaves discount and couponCode
                    // unchanged. Only the total is recomputed.
                    if (couponBean != null && couponBean.getAmount() != null) {
                        // none means the user chose no coupon, so the discount and code are
                        // cleared.
                        if (none) {
                            coupon_money_tv.setText(R.string.no_choose);
                            coupon_money_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black9));
                            discount = 0;
                            couponCode = "";
                        } else {
                            //售价满足门槛值的倍数
                            int limit = 0;
                            try {
                                if (couponBean.getType_value() != null && !couponBean.getType_value().equalsIgnoreCase("")) {
                                    // limit is computed for any coupon with a threshold but is
                                    // used only for type 20. For example, price 450 and threshold
                                    // "200" give 2, so an amount of 30 yields a discount of 60.
                                    limit = (int) (price / Integer.valueOf(couponBean.getType_value()));
                                }
                            } catch (Exception e) {
                            }

                            double amount = couponBean.getAmount().doubleValue() * limit;
                            if (couponBean.getType() == 20) {
                                discount = amount;
                            } else {
                                discount = couponBean.getAmount().doubleValue();
                            }
                            coupon_money_tv.setText("-¥" + DataHandleUtils.formatTwo(discount));
                            coupon_money_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_icon_pressed));
                            couponCode = couponBean.getCode();
                        }
                    }
                    // The total is recomputed after every dialog result, including the no-coupon
                    // case.
                    setAmountPaid();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_package;
    }

    private void getPackageList() {
        // Nothing is requested without a package loader and a logged-in mobile number.
        if (mPackagePresenter != null && UserSession.getUser() != null && !CheckUtil.isEmpty(UserSession.getUser().getMobile())) {
            // The retry listener is registered only once. getOrder later replaces it with an order
            // retry.
            if (refreshPackageListener == null) {
                refreshPackageListener = new RefreshCallback() {
                    @Override
                    public void refresh() {
                        getPackageList();
                    }
                };
                statusViewManager.setRefreshListener(refreshPackageListener);
            }
            mPackagePresenter.requestProductList(product_line, UserSession.getUser().getMobile(), access_level, this);
        }
    }

    //抵扣金额
    @Override
    public void getCustomerInfo(List<CustomerInfoBean.DikouBean> dikouList, CustomerInfoBean customerInfoBean) {
        // An empty result keeps the earlier deduction list and leaves the total unchanged.
        if (!CheckUtil.isEmpty(dikouList)) {
            this.dikouList = dikouList;
            // The deduction is applied to the currently selected package, whose code is held in
            // packageCode.
            if (!CheckUtil.isEmpty(packageList) && !CheckUtil.isEmpty(packageCode)) {
                setDikouAmount(packageCode);
            }
        }
    }

    @Override
    public void getPackageList(List<PackagesBean> list) {
        // The empty-state view is shown only for an empty list. In that case all other package
        // state is left as it was.
        teacher_empty_linear.setVisibility(CheckUtil.isEmpty(list) ? View.VISIBLE : View.GONE);

        if (!CheckUtil.isEmpty(list)) {
            packageList = list;
            if (mPackageListAdapter != null) {
                mPackageListAdapter.setPackages(list);
            }

            if (!CheckUtil.isEmpty(packageList)) {
                // The first package becomes the selection, supplying price, productId and
                // packageCode.
                if (!CheckUtil.isEmpty(packageList.get(0).getSell_price())) {
                    price = packageList.get(0).getSell_price().get(0).doubleValue();
                }
                productId = packageList.get(0).getProduct_id();
                packageCode = packageList.get(0).getPackage_code();
            }
            // The total is recomputed now with whatever deduction and discount are currently held,
            // before the customer and coupon responses arrive.
            setAmountPaid();

            getCustomer();
            getCoupon();
        }
    }

    @Override
    public void getCouponList(List<CouponBean> allCoupons) {
        // Coupons are filtered only if a package is already selected. Otherwise, the package
        // response issues a fresh coupon request later.
        this.allCouponList = allCoupons;
        if (!CheckUtil.isEmpty(packageList) && !CheckUtil.isEmpty(packageCode)) {
            getUseCoupon(packageCode);
        }
    }

    @Override
    public void createOrderSuccess(String orderId) {
        // An empty order id ends the flow without fetching anything.
        if (!CheckUtil.isEmpty(orderId)) {
            getOrder(orderId);
        }
    }

    private void getOrder(final String orderId) {
        if (mOrderPresenter == null) {
            mOrderPresenter = new OrderApi(this);
        }
        if (!CheckUtil.isEmpty(orderId)) {
            // The retry action is replaced, so a failed fetch retries this order rather than the
            // package list.
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getOrder(orderId);
                }
            });
            mOrderPresenter.loadOrderInfo(orderId, 1, statusViewManager, this);
        }
    }

    @Override
    public void getOrderInfo(OrderInfoBean orderInfo) {
        // The fetched order is broadcast to EventBus subscribers, and this screen then closes.
        EventBus.getDefault().post(new OrderInfoEvent(orderInfo));
        finish();
    }

    public void getFollowedCount(int count) {

    }

    @Override
    public void connectSurveySuccess() {

    }

    @Override
    public void getCustomerSummary(CustomerSummaryBean bean) {
        // The reminder is shown only when order_pending is non-empty and parses to a number
        // greater than zero.
        if (bean == null) {
            return;
        }
        if (!CheckUtil.isEmpty(bean.getOrder_pending()) && Integer.parseInt(bean.getOrder_pending()) > 0) {
            order_reminder_layout.setVisibility(View.VISIBLE);
        } else {
            order_reminder_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status view manager after the base class has finished its own teardown.
        statusViewManager.onDestroy();
    }

}
