/*
 * Shows a visit log for the hosting BasicCustomerActivity as two side-by-side lists fed the same
 * data, and lets the user open a contact card, call or message a visitor from either list.
 * initData picks the resource id, and getCustomerLog asks CustomerRequests for the log with this
 * fragment as callback. getCustomerLogResult fills both adapters. A row tap goes through
 * PersonInfoLoader to getPersonCardInfo, which opens PersonInfoDialog; its call action chains
 * loadCustomerNumbers, then DailPhoneDialog, then loadCustomerCallInfo. statusViewManager, created
 * in initViews, is shared by every request.
 */
package com.obtato.zytg.view.fragment.person;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.address.CustomerRequests;
import com.obtato.zytg.address.PersonInfoLoader;
import com.obtato.zytg.callback.CustomerLogCallback;
import com.obtato.zytg.callback.CustomerNumberCallback;
import com.obtato.zytg.callback.MedalCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.UserCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.CustomerLogBean;
import com.obtato.zytg.model.bean.CustomerNumberBean;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.common.TwoClickUtil;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.person.BasicCustomerActivity;
import com.obtato.zytg.view.adapter.CustomerLogLeftAdapter;
import com.obtato.zytg.view.adapter.CustomerLogRightAdapter;
import com.obtato.zytg.view.dialog.DailPhoneDialog;
import com.obtato.zytg.view.dialog.PersonInfoDialog;
import com.obtato.zytg.view.fragment.base.BaseFragment;

import java.util.List;

/**
 * Implements the three callback interfaces so the presenters below can hand results back to this
 * one instance, which each presenter receives as its callback.
 */
@SensorsDataFragmentTitle(title = "今日来访记录")
public class RecordTodayVisitFragmnet extends BaseFragment implements CustomerLogCallback, MedalCallback, CustomerNumberCallback {

    @BindView(R.id.root_coordinators)
    FrameLayout root_coordinators;

    @BindView(R.id.recyclerView_left)
    RecyclerView recyclerView_lfet;

    @BindView(R.id.recyclerView_right)
    RecyclerView recyclerView_right;


    CustomerLogLeftAdapter leftAdapter;
    CustomerLogRightAdapter rightAdapter;
    @BindView(R.id.ll_tip_today)
    LinearLayout ll_tips;

    @BindView(R.id.tv_loginTime)
    TextView tv_loginTime;

    @BindView(R.id.tv_use_modula)
    TextView tv_use_modula;


    private LoadViewHelper helper;
    private StatusViewManager statusViewManager;
    private CustomerRequests tzzlPresenter;

    private PersonInfoLoader personInfoPresenter;
    /**
     * Host activity cast in initData; it supplies numbers and Ziyuan_id, and the cast throws if
     * the fragment is hosted by any other activity.
     */
    private BasicCustomerActivity basicCustomerActivity;


    /**
     * Created once on the first getCustomerLog call and registered with statusViewManager; it
     * captures that first call's ziyuanId, so a retry reloads with that id even if later calls
     * pass another.
     */
    private RefreshCallback refreshCustomerListener;

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initViews() {
        // Both wrap root_coordinators; statusViewManager is the one passed into every request and
        // released in onDestroyView.
        helper = new LoadViewHelper(new VaryViewHelperX(root_coordinators));
        statusViewManager = new StatusViewManager(context, root_coordinators);
        initRecycler();
    }

    @Override
    public void initData() {
        basicCustomerActivity = (BasicCustomerActivity) getActivity();
        int numbers = basicCustomerActivity.numbers;
        int ziyuanId = basicCustomerActivity.Ziyuan_id;
        // numbers equal to 1 requests the log with a null resource id; any other value, e.g. 3,
        // passes the activity's Ziyuan_id.
        if (numbers == 1) {
            getCustomerLog(null);
        } else {
            getCustomerLog(ziyuanId);
        }
    }

    @Override
    public void initListener() {

    }


    void updateText() {
        tv_loginTime.setText("登录时间");
        tv_use_modula.setText("使用模块");
    }

    /**
     * 获取来访客户记录
     */
    public void getCustomerLog(Integer ziyuanId) {
        // The presenter is created lazily once and reused; the dialogs later call tzzlPresenter
        // directly, which relies on this method having run first.
        if (tzzlPresenter == null) {
            tzzlPresenter = new CustomerRequests(getActivity(),
                    this, this);
        }
        if (refreshCustomerListener == null) {
            refreshCustomerListener = new RefreshCallback() {@Override
            public void refresh() {
                getCustomerLog(ziyuanId);
            }};
            statusViewManager.setRefreshListener(refreshCustomerListener);
        }

        // Without a signed-in user or a non-empty QyUserId the request is skipped silently; the
        // presenter and retry listener are still set up above, so a later retry can try again.
        if (UserSession.getUser() == null || TextUtils.isEmpty(UserSession.getUser().getQyUserId())){
            return;
        }

        // Passes this fragment as the CustomerLogCallback, whose getCustomerLogResult receives the
        // list.
        tzzlPresenter.loadCustomerLog(UserSession.getUser().getQyUserId(),
                ziyuanId, statusViewManager, this);
    }

    /**
     * Sets up the two lists and locks their scroll positions together; both adapters get the same
     * list, so row i on the left lines up with row i on the right.
     */
    void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.getApplicationContext());
        recyclerView_lfet.setLayoutManager(layoutManager);
        leftAdapter = new CustomerLogLeftAdapter(context);
        recyclerView_lfet.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new CustomerLogLeftAdapter.CustomerLogLeftItemClickListener() {
            @Override
            public void onItemClick(CustomerLogBean bean) {
                // TwoClickUtil filters rapid repeat taps, so one tap starts only one card request.
                if (TwoClickUtil.isContinueClick()) return;
                getPersonCardInfo(bean.getCustomer_code(), bean.getQy_userid(), bean.getZiyuan_id());
            }
        });

        recyclerView_lfet.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the list the user is moving forwards its offset; the partner moved by
                // scrollBy stays idle, so its own listener does not send the offset back and the
                // two never loop.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView_right.scrollBy(dx, dy);
                }
            }
        });

        LinearLayoutManager layoutManagerRight = new LinearLayoutManager(context.getApplicationContext());
        recyclerView_right.setLayoutManager(layoutManagerRight);
        rightAdapter = new CustomerLogRightAdapter(context);
        recyclerView_right.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new CustomerLogRightAdapter.CustomerLogRightItemClickListener() {
            @Override
            public void onItemClick(CustomerLogBean bean) {
                if (TwoClickUtil.isContinueClick()) return;
                getPersonCardInfo(bean.getCustomer_code(), bean.getQy_userid(), bean.getZiyuan_id());
            }
        });

        recyclerView_right.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Mirrors the left list's listener: forwards the user's scroll to the left list,
                // with the same idle check preventing an echo.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView_lfet.scrollBy(dx, dy);
                }
            }
        });
    }

    /**
     * 获取今日来访客户日志记录
     */
    @Override
    public void getCustomerLogResult(List<CustomerLogBean> list) {
        // Both adapters get the same list so their rows stay aligned; the tip shows when the list
        // is empty, e.g. zero visits today, and hides otherwise.
        leftAdapter.setData(list);
        rightAdapter.setData(list);
        if (CheckUtil.isEmpty(list)) {
            ll_tips.setVisibility(View.VISIBLE);
        } else {
            ll_tips.setVisibility(View.GONE);
        }
    }

    void getPersonCardInfo(String customerCode, String qy_userid, int ziyuanId) {
        // Created lazily; this fragment is the callback whose
        // getPersonCardInfo(PersonCardInfoEntity) overload receives the card.
        if (personInfoPresenter == null) {
            personInfoPresenter = new PersonInfoLoader(getActivity(), this);
        }
        personInfoPresenter.loadPersonCardWithZiyuan(customerCode, qy_userid, ziyuanId, statusViewManager, this);
    }

    /**
     * 获取人员详情信息
     */
    PersonCardInfoEntity.DataBean targetDataBean;

    @Override
    public void getPersonCardInfo(PersonCardInfoEntity entity) {
        // Kept in targetDataBean because the dialog's call and message actions read its ziyuanId
        // later; a card without a user opens no dialog.
        targetDataBean = entity.getData();
        if (targetDataBean.getUser() == null) {
            return;
        }
        showCustomerInfoDialog();
    }

    @Override
    public void getMedalInfo(MedalListRespBean bean, boolean showButton) {

    }

    /**
     * 拨打返回列表中的第一个号码
     */
    @Override
    public void getRoamNumberListResult(List<String> list) {
        // Dials only the first number, trimmed of surrounding spaces; an empty list does nothing.
        if (!CheckUtil.isEmpty(list)) {
            Tool.callPhone(getActivity(), list.get(0).trim());
        }
    }

    @Override
    public void getCustomerNumberListResult(List<CustomerNumberBean> data) {
        // The work-phone reminder toast appears even when the number list is empty, since only
        // showDailPhoneDialog checks for emptiness.
        if (UserSession.getUser() != null)
            ToastUtil.showCenterLongToast("请使用您的工作手机号 " + UserSession.getUser().getMobile() + " 发起呼叫,否则将无法接通!");
        showDailPhoneDialog(data);
    }


    /**
     * 展示联系人信息,并支持拨打电话功能
     */
    void showCustomerInfoDialog() {
        PersonInfoDialog personInfoDialog = PersonInfoDialog.create(context);
        personInfoDialog.setData(targetDataBean, new UserCallback() {
            @Override
            public void onCallUser(UserBean user) {
                //拨打电话显示号码列表
                if (user.getRoleCode().equals("ROLE_CUSTOMER") || user.getRoleCode().equals("ROLE_USER")) {
                    Integer integer = 0;
                    // The resource id is parsed to an Integer and falls back to 0: "12" gives 12,
                    // while a null id becomes the text "null", fails to parse and leaves 0.
                    try {
                        integer = Integer.parseInt("" + targetDataBean.getZiyuanId());
                    } catch (Exception e) {

                    }
                    tzzlPresenter.loadCustomerNumbers(user.getCustomerCode(), integer, UserSession.getUser().getQyUserId(),
                            statusViewManager, RecordTodayVisitFragmnet.this);
                }
            }

            @Override
            public void onMessageUser(UserBean userBean) {
                // Messaging needs at least one of QyUserId or OpenId; with no user, or with both
                // empty, a toast explains and no chat starts.
                if (userBean == null || (CheckUtil.isEmpty(userBean.getQyUserId())
                        && CheckUtil.isEmpty(userBean.getOpenId()))) {
                    ToastUtil.showToast("该用户暂未注册app,无法发起私聊会话");
                    return;
                }
                String ziyuanId = targetDataBean.getZiyuanId();

                PrivateWorkChatActivity.startPrivateWorkChat(getActivity(), userBean.getQyUserId(),
                        userBean.getOpenId(), ziyuanId, 63);
            }
        });
        personInfoDialog.showMessageText();
    }

    DailPhoneDialog showDailPhoneDialog;

    /**
     * Returns on an empty list; the dialog is built once and reused, and each call replaces its
     * data and dial listener, so onDial always works on the latest numbers.
     */
    void showDailPhoneDialog(List<CustomerNumberBean> list) {
        if (CheckUtil.isEmpty(list)) return;
        if (showDailPhoneDialog == null) {
            showDailPhoneDialog = new DailPhoneDialog(getActivity());
        }
        if (showDailPhoneDialog != null) {
            showDailPhoneDialog.setData(list);
            showDailPhoneDialog.setOnItemClickListener(new DailPhoneDialog.DailPhoneListener() {
                @Override
                public void onDial(CustomerNumberBean bean) {
                    // Requests call info for the chosen number under the signed-in user's
                    // QyUserId, with this fragment as callback.
                    tzzlPresenter.loadCustomerCallInfo(UserSession.getUser().getQyUserId(), bean.getDail_phone(),
                            statusViewManager, RecordTodayVisitFragmnet.this);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visit_today_recored;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the status manager after the view is gone; it is created in initViews, so that
        // must have run first.
        statusViewManager.onDestroy();
    }
}
