/*
 * Base screen for buying flows, with a title bar holding back, phone and customer-service actions,
 * a pending-order reminder and a buy button. Each onResume requests an order summary, and the
 * summary callback shows or hides the reminder. Tapping buy requests granted info for the intent's
 * category. That callback requests customer info for the logged-in user's mobile and product line,
 * and the result either posts a RetryEvent, which becomes a customer service dialog, or opens the
 * package purchase. Subclasses call super in initViews and initListener, where bus registration,
 * the repository and click wiring happen.
 */
package com.obtato.zytg.view.activity.trader;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obtato.zytg.callback.CustomerInfoCallback;
import com.obtato.zytg.callback.CustomerSummaryCallback;
import com.obtato.zytg.callback.GrantedInfoCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.event.RetryEvent;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.CustomerInfoBean;
import com.obtato.zytg.model.bean.CustomerSummaryBean;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.presenter.CustomerApi;
import com.obtato.zytg.data.remote.GrantedRepository;
import com.obtato.zytg.address.CustomerNoticeRequest;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.common.TwoClickUtil;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.order.MyOrderActivity;
import com.obtato.zytg.view.dialog.CustomerServiceDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyBaseActivity extends BaseActivity implements CustomerInfoCallback, CustomerSummaryCallback, GrantedInfoCallback {

    /**
     * Taken from the categoryKey extra; buy taps do nothing while it is empty.
     */
    String category;
    String categoryName;

    private LoadViewHelper helper;

    private CustomerNoticeRequest mFollowedCountPresenter;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.right_img)
    ImageView right_img;

    @BindView(R.id.order_reminder_layout)
    RelativeLayout order_reminder_layout;

    @BindView(R.id.rl_go_order)
    RelativeLayout rl_go_order;

    private CustomerServiceDialog riskCustomerDialog;

    /**
     * Kept from the granted info callback so the later customer info callback can open the
     * purchase for the same product.
     */
    private DiscoveryBean discoveryBean;

    private GrantedRepository grantedPresenter;

    private CustomerApi mCustomerInfoPresenter;

    @BindView(R.id.back_iv)
    FrameLayout back_iv;

    @BindView(R.id.right_rl)
    RelativeLayout right_rl;

    @BindView(R.id.buy_linear)
    LinearLayout buy_linear;

    @BindView(R.id.helper_linear)
    LinearLayout helper_linear;

    @BindView(R.id.close_order_reminder_frame)
    FrameLayout close_order_reminder_frame;

    /**
     * Subclasses return a layout containing every id BuyBaseActivity_ViewBinding requires, because
     * that binding throws on a missing view.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy. The default bus delivers each posted
        // RetryEvent to every registered subscriber, so each live instance of this class shows its
        // dialog.
        EventBus.getDefault().register(this);
        helper = new LoadViewHelper(new VaryViewHelperX(helper_linear));
        grantedPresenter = new GrantedRepository(context, this);

        initKfyy();
    }

    // Shows the customer service icon at 26dp in the title bar
    private void initKfyy() {
        // The cast assumes right_img sits directly in a RelativeLayout; any other parent makes it
        // throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) right_img.getLayoutParams();
        // Width and height are both set in pixels converted from 26dp.
        params.width = DipPxConversion.dip2px(getApplicationContext(), 26);
        params.height = DipPxConversion.dip2px(getApplicationContext(), 26);
        right_img.setLayoutParams(params);
        right_img.setImageResource(R.drawable.customer_service_black);
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(phone_tv);
        setOnClick(buy_linear);

        setOnClick(right_rl);
        setOnClick(rl_go_order);
        setOnClick(close_order_reminder_frame);
    }

    @Override
    public void initData() {
        category = getIntent().getStringExtra("categoryKey");
        categoryName = getIntent().getStringExtra("categoryName");
    }

    @Override
    public void getCustomerSummary(CustomerSummaryBean result) {
        if (result != null && order_reminder_layout != null) {
            // Any positive pending count shows the reminder and zero or less hides it, for example
            // "3" shows it and "0" hides it. A null or non-numeric value makes Integer.parseInt
            // throw.
            int num = Integer.parseInt(result.getOrder_pending());
            if (num > 0) {
                order_reminder_layout.setVisibility(View.VISIBLE);
            } else {
                order_reminder_layout.setVisibility(View.GONE);
            }
        }
    }

    public void getFollowedCount(int count) {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.phone_tv:
                // Whatever text is in phone_tv is dialed, with surrounding whitespace removed.
                String phone = phone_tv.getText().toString().trim();
                Tool.callPhone(this, phone);
                break;
            case R.id.right_rl:
                PrivateWorkChatActivity.startPrivateWorkChat(this, -1, null, 10);
                break;
            case R.id.rl_go_order:
                // When TwoClickUtil.isContinueClick() returns true the tap is dropped, so a quick
                // second tap does not open the order screen again.
                if (TwoClickUtil.isContinueClick()) return;
                startEnterActivity(MyOrderActivity.class);
                break;
            case R.id.close_order_reminder_frame:
                // This only hides the reminder until the next onResume, which refreshes the
                // summary and can show it again.
                order_reminder_layout.setVisibility(View.GONE);
                break;
            case R.id.buy_linear:
                if (TwoClickUtil.isContinueClick()) return;
                // Starts the chain of getGrantedInfo followed by getCustomerInfo. Nothing happens
                // without a category or before initViews has created the repository.
                if (!CheckUtil.isEmpty(category) && grantedPresenter != null) {
                    grantedPresenter.loadGrantedInfo(category);
                }
                break;
        }
    }

    private void getOrderSum() {
        if (mFollowedCountPresenter == null) {
            mFollowedCountPresenter = new CustomerNoticeRequest(this);
        }
        mFollowedCountPresenter.requestSummary(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRiskCustomerEvent(RetryEvent event) {
        if (riskCustomerDialog == null) {
            riskCustomerDialog = new CustomerServiceDialog(this);
        }

        if (riskCustomerDialog != null) {
            riskCustomerDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the reminder in step with order changes made while this
        // screen was in the background.
        getOrderSum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        riskCustomerDialog = null;
    }

    @Override
    public void getGrantedInfo(DiscoveryBean bean) {
        if (bean == null) return;
        discoveryBean = bean;
        if (mCustomerInfoPresenter == null) {
            mCustomerInfoPresenter = new CustomerApi(this);
        }
        // Without a logged-in user the flow stops here and no customer info is requested.
        if (UserSession.getUser() != null)
            mCustomerInfoPresenter.loadCustomerInfo(UserSession.getUser().getMobile(), bean.getProduct_line(), this);
    }

    @Override
    public void getCustomerInfo(List<CustomerInfoBean.DikouBean> dikou, CustomerInfoBean result) {
        if (result == null) return;

        // An is_risk value of 1 routes to the customer service dialog through the bus. Any other
        // value opens the purchase with the access level, product line and category name of the
        // stored granted info.
        if (result.getIs_risk() == 1) {
            EventBus.getDefault().post(new RetryEvent());
        } else {
            if (discoveryBean != null) {
                JumpUtil.startBuyPackage(this, discoveryBean.getAccess_level(), discoveryBean.getProduct_line(), discoveryBean.getCategory_name());
            }
        }
    }

    @Override
    public void getGrantedInfoError(String error) {

    }

    public void getNoPermissionData(ArticlesBean.GroupArticlesBean bean) {

    }
}
