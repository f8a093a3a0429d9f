/*
 * Shows an order passed in through the launching Intent, works out the amount to pay from the
 * package price, a deduction and a coupon discount, and submits the order. initData reads the
 * OrderInfoBean, and setOrderData fills the views, stores price and deduction, and then requests
 * the user's coupons. The coupon callback filters those coupons by package code and preselects the
 * largest one. The fields price, dikou and discount are shared state that setAmountPaid recombines
 * whenever one changes, and couponCode carries the chosen coupon into confirmOrder. Taps open the
 * customer chat, the coupon picker, or a package-detail dialog whose URL arrives in doneUrl.
 */
package com.obtato.zytg.view.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obtato.zytg.callback.CouponCallback;
import com.obtato.zytg.callback.OrderCallback;
import com.obtato.zytg.callback.TeacherRecommendCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.CouponBean;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.TeacherRecommendBean;
import com.obtato.zytg.presenter.CouponApi;
import com.obtato.zytg.presenter.OrderApi;
import com.obtato.zytg.presenter.ProductPackageLoader;
import com.obtato.zytg.presenter.TeacherLoader;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.dialog.CouponDialog;
import com.obtato.zytg.view.dialog.PackageDetailDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认下单页面
 */
public class ConfirmOrderActivity extends BaseActivity implements CouponCallback, OrderCallback, TeacherRecommendCallback {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;                    //返回按钮
    @BindView(R.id.title_tv)
    TextView  title_tv;                    //页面标题
    @BindView(R.id.package_name_tv)
    TextView  package_name_tv;             //套餐名称
    @BindView(R.id.current_price_tv)
    TextView  current_price_tv;            //套餐价格
    @BindView(R.id.service_cycle_tv)
    TextView  service_cycle_tv;            //服务周期
    @BindView(R.id.client_name_tv)
    TextView  client_name_tv;                //客户名称
    @BindView(R.id.client_phone_tv)
    TextView client_phone_tv;               //客户电话
    @BindView(R.id.deduction_money_tv)
    TextView  deduction_money_tv;          //抵扣券金额
    @BindView(R.id.coupon_money_tv)
    TextView  coupon_money_tv;             //优惠券金额
    @BindView(R.id.deduction_money)
    RelativeLayout deduction_money;       //抵扣卷模块
    @BindView(R.id.coupon_relative)
    RelativeLayout  coupon_relative;           //优惠券模块
    @BindView(R.id.amount_paid_tv)
    TextView  amount_paid_tv;             //支付金额
    @BindView(R.id.buy_now_tv)
    TextView  buy_now_tv;                 //立即购买
    /**
     * Container handed to StatusViewManager in initViews.
     */
    @BindView(R.id.helper_linear)
    LinearLayout  helper_linear;
    /**
     * Title-bar icon that initKfyy resizes and gives the customer-service image; the click is
     * taken by its parent right_rl.
     */
    @BindView(R.id.right_img)
    ImageView right_img;
    @BindView(R.id.right_rl)
    RelativeLayout right_rl;
    @BindView(R.id.package_linear)
    LinearLayout package_linear;         //套餐详情入口

    private OrderApi mOrderPresenter;
    private CouponApi mCouponPresenter;
    private ProductPackageLoader mPackagePresenter;
    private TeacherLoader mTeacherChoosePresenter;
    private StatusViewManager statusViewManager;
    /**
     * Null until initData reads the Intent extra; setting the order data, loading the package
     * detail and confirming are all skipped while it is null.
     */
    private OrderInfoBean orderInfoBean;      //下单订单数据
    private String productId;                 //产品id
    private String packageCode;               //套餐编号
    /**
     * Sent with confirmOrder. It stays null until getUseCoupon runs, and is set to empty when
     * coupons are re-filtered or the user picks no coupon.
     */
    private String couponCode;                //优惠券编号

    /**
     * These three amounts are combined only in setAmountPaid; each handler updates one of them and
     * then calls it.
     */
    private double price = 0;               //套餐售价
    private double dikou = 0;               //抵扣金额
    private double discount = 0;            //优惠金额
    private double finalAmount = 0;         //最终支付金额
    /**
     * Replaced by the list delivered to getCouponList; useCouponList is the subset whose packages
     * match the order's package code.
     */
    private List<CouponBean> allCouponList = new ArrayList<>();       //所有全部优惠券
    private List<CouponBean> useCouponList = new ArrayList<>();       //可使用的优惠券
    private CouponDialog couponDialog;

    private PackageDetailDialog mPackageDetailDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initViews() {
        // Requests that receive this manager (package detail, confirm order) show their loading
        // states inside helper_linear.
        statusViewManager = new StatusViewManager(context, helper_linear);
        // Both rows start hidden; setOrderData shows the deduction row when dikou > 0, and
        // getUseCoupon shows the coupon row when a coupon applies.
        deduction_money.setVisibility(View.GONE);
        coupon_relative.setVisibility(View.GONE);
        initKfyy();

    }


    private void initKfyy() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) right_img.getLayoutParams();
        // 26 dp is converted to pixels for the screen density, e.g. 78 px at density 3.
        layoutParams.width = DipPxConversion.dip2px(getApplicationContext(), 26);
        layoutParams.height = DipPxConversion.dip2px(getApplicationContext(), 26);
        right_img.setLayoutParams(layoutParams);
        right_img.setImageResource(R.drawable.customer_service_black);
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(buy_now_tv);
        setOnClick(right_rl);
        setOnClick(package_linear);
        setOnClick(coupon_relative);
    }

    @Override
    public void initData() {
        title_tv.setText(R.string.confirm_order);
        //获取订单数据
        orderInfoBean = (OrderInfoBean) getIntent().getSerializableExtra("serializable");
        setOrderData();
    }

    private void setOrderData() {

        if (orderInfoBean != null) {
            package_name_tv.setText(orderInfoBean.getPackage_name());
            current_price_tv.setText("¥" + DataHandleUtils.formatTwo(orderInfoBean.getOrder_price()));
            service_cycle_tv.setText("服务周期：" + orderInfoBean.getService_time());
            client_phone_tv.setText(orderInfoBean.getCustomer_phone());
            // An empty name leaves the layout's own text in place.
            if (!CheckUtil.isEmpty(orderInfoBean.getCustomer_name())) {
                client_name_tv.setText(orderInfoBean.getCustomer_name());
            }
            //计算价格
            if (orderInfoBean.getOrder_price() != null) {
                price = orderInfoBean.getOrder_price().doubleValue();
            }
            if (orderInfoBean.getDikou_amount() != null) {
                dikou = orderInfoBean.getDikou_amount().doubleValue();
            }
            //抵扣不为0 开启抵扣
            if (dikou > 0) {
                deduction_money.setVisibility(View.VISIBLE);
                deduction_money_tv.setText("-¥" + DataHandleUtils.formatTwo(dikou));
            } else {
                deduction_money.setVisibility(View.GONE);
            }
            productId = orderInfoBean.getProduct_id();
            packageCode = orderInfoBean.getPackage_code();
            // The paid amount is first shown without any coupon; getUseCoupon recomputes it once
            // the coupons arrive.
            setAmountPaid();

            getCoupon();
        }
    }

    /**
     * 查询用户优惠券
     */
    private void getCoupon() {
        if (mCouponPresenter == null) {
            mCouponPresenter = new CouponApi(this);
        }
        // No request is made without a logged-in user who has a mobile number, so in that case the
        // coupon row stays hidden.
        if (mCouponPresenter != null && UserSession.getUser() != null && !CheckUtil.isEmpty(UserSession.getUser().getMobile())) {
            mCouponPresenter.loadCoupons(UserSession.getUser().getMobile(), 10, 10, this);
        }
    }

    //设置支付金额
    private void setAmountPaid() {
        // Example: price 100, dikou 20, discount 90 gives -10, which is clamped to 0 below, so the
        // shown amount never goes negative.
        finalAmount = price - dikou - discount;
        if (finalAmount < 0) {
            finalAmount = 0;
        }
        amount_paid_tv.setText("¥" + DataHandleUtils.formatTwo(finalAmount));
    }

    private void getUseCoupon(String pkgCode) {
        //清空数据
        useCouponList.clear();
        // Clears the earlier choice before filtering, so a code from the previous list is not
        // submitted.
        couponCode = "";

        for (CouponBean item : allCouponList) {
            // Keeps each coupon whose packages value contains the order's package code.
            if (item.getPackages().contains(pkgCode)) {
                useCouponList.add(item);
            }
        }

        if (CheckUtil.isEmpty(useCouponList)) {
            //如果没有可用券，设置下数据
            coupon_relative.setVisibility(View.GONE);
            coupon_money_tv.setText("无可用优惠券");
            coupon_money_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black9));

        } else {
            //如果有可用优惠券，使用金额最高的优惠券，并显示
            coupon_relative.setVisibility(View.VISIBLE);

            int maxIndex = 0;
            for (int i = 0; i < useCouponList.size(); i++) {
                // compareTo returning -1 means the coupon at maxIndex is smaller, so i becomes the
                // new maximum; ties keep the earlier index. Example: amounts 5, 20, 20 select
                // index 1.
                if (useCouponList.get(maxIndex).getAmount().compareTo(useCouponList.get(i).getAmount()) == -1) {
                    maxIndex = i;
                }
            }
            if (maxIndex < useCouponList.size()) {
                coupon_money_tv.setText("-¥" + DataHandleUtils.formatTwo(useCouponList.get(maxIndex).getAmount()));
                coupon_money_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_icon_pressed));
                //设置选中数据
                useCouponList.get(maxIndex).setSelected(true);
                couponCode = useCouponList.get(maxIndex).getCode();
                //设置优惠款金额
                discount = useCouponList.get(maxIndex).getAmount().doubleValue();
                setAmountPaid();
            }

        }
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_rl:
                // Opens the chat screen from the title-bar customer-service button.
                PrivateWorkChatActivity.startPrivateWorkChat(this, 
                		-1,
                        null, 
                        10);
                break;
            case R.id.buy_now_tv:
                createOrder();
                break;

            case R.id.coupon_relative:
                //选择优惠券
                chooseCoupon();
                break;
            case R.id.package_linear:
                //套餐说明
                getPackageInfo();
                break;
        }
    }

    /**
     * 弹出优惠券窗口
     */
    private void chooseCoupon() {
        // The dialog is created once and reused; its listener is set again on every open.
        if (couponDialog == null) {
            couponDialog = new CouponDialog(this);
        }
        if (couponDialog != null) {
            couponDialog.showCoupons(useCouponList);

            couponDialog.setListener(new CouponDialog.OnCouponSelectListener() {
                @Override
                public void onCouponSelect(CouponBean couponBean, boolean isNoChoose) {
                    // A null coupon or amount leaves discount and couponCode unchanged, but
                    // setAmountPaid still runs afterwards.
                    if (couponBean != null && couponBean.getAmount() != null) {
                        // isNoChoose clears the discount and code even though a coupon bean was
                        // passed.
                        if (isNoChoose) {
                            coupon_money_tv.setText(R.string.no_choose);
                            coupon_money_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black9));
                            discount = 0;
                            couponCode = "";
                        } else {
                            coupon_money_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_icon_pressed));
                            coupon_money_tv.setText("-¥" + DataHandleUtils.formatTwo(couponBean.getAmount()));
                            discount = couponBean.getAmount().doubleValue();
                            couponCode = couponBean.getCode();
                        }
                    }
                    setAmountPaid();
                }
            });
        }
    }

    /**
     * 获取详情信息
     */
    private void getPackageInfo() {
        if (mTeacherChoosePresenter == null) {
            mTeacherChoosePresenter = new TeacherLoader(this);
        }
        // product_id must parse as an int for Integer.parseInt; the detail URL comes back through
        // doneUrl.
        if (orderInfoBean != null && UserSession.getUser() != null) {
            mTeacherChoosePresenter.requestPackageDetail(orderInfoBean.getPackage_code()
                    , Integer.parseInt(orderInfoBean.getProduct_id())
                    , UserSession.getUser().getMobile(), statusViewManager
                    , this);
        }
    }

    /**
     * 确定支付
     */
    private void createOrder() {
        if (mOrderPresenter == null) {
            mOrderPresenter = new OrderApi(this);
        }

        if (orderInfoBean != null) {
            // Only the order number and coupon code are sent, not the amount shown on screen; on
            // success createOrderSuccess moves on to payment.
            mOrderPresenter.confirmOrder(orderInfoBean.getOrder_no(), couponCode, statusViewManager, this);
        }

    }


    @Override
    public void getTeacherRecommend(List<TeacherRecommendBean.TeacherListBean> bean) {

    }

    @Override
    public void getOrderInfo(OrderInfoBean bean) {

    }

    @Override
    public void submitTeacherSuccess() {

    }

    @Override
    public void getCouponList(List<CouponBean> bean) {
        // Replaces the whole list; filtering runs only when the order has a package code.
        allCouponList = bean;
        if (orderInfoBean != null && !CheckUtil.isEmpty(orderInfoBean.getPackage_code())) {
            getUseCoupon(orderInfoBean.getPackage_code());
        }
    }

    @Override
    public void createOrderSuccess(String orderNo) {
        // An empty order number leaves the user on this screen.
        if (!CheckUtil.isEmpty(orderNo)) {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            // The payment screen gets the order number under the key orderNo, and finish removes
            // this screen from the back stack.
            startEnterActivity(OrderPayActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void doneUrl(String orderNo, String url) {
        // The URL comes from requestPackageDetail started in getPackageInfo; an empty URL opens
        // nothing.
        if (!CheckUtil.isEmpty(url)) {
            openPackageDetail(url);
        }
    }

    @Override
    public void connectSurveySuccess() {

    }


    /**
     * 显示套餐详情
     */
    private void openPackageDetail(String url) {
        // Created on the first use and reused for later URLs.
        if (mPackageDetailDialog == null) {
            mPackageDetailDialog = new PackageDetailDialog(this);
        }
        if (mPackageDetailDialog != null) {
            mPackageDetailDialog.showUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status manager created in initViews.
        statusViewManager.onDestroy();
    }
}
