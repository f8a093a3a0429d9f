/*
 * Runs a customer search screen. The typed keyword and the session user's qy user id go to
 * CustomerRequests, which reports back through getSearchCustomerResult to fill the results list.
 * Tapping a result moves that customer to the front of a per-user history, then opens the customer
 * through JumpUtil. The history is saved in MMKV as a JSON list under the user's mobile number
 * followed by "recently_search". Which lists are visible is set only by messages 0 to 3 sent to
 * mHandler. initViews must run before initData, onActivityResult and any click, because it creates
 * both adapters and statusViewManager.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.callback.CustomerSearchCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.model.bean.CustomerSearchBean;
import com.obtato.zytg.address.CustomerRequests;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.JSONUtils;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.SearchCustomerAdapter;
import com.zy.core.app.CoreApp;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchCustomerActivity extends BaseActivity implements CustomerSearchCallback {
    @BindView(R.id.root_coordinator)
    LinearLayout root_coordinator;
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.search_et)
    EditText search_et;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.ll_clear)
    LinearLayout ll_clear;
    @BindView(R.id.rv_recently)
    RecyclerView rv_recently;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;
    @BindView(R.id.temp_rl)
    RelativeLayout temp_rl;
    /**
     * Created on the first search and reused after that; it is also passed in as the callback that
     * receives the results.
     */
    private CustomerRequests tzzlPresenter;
    private StatusViewManager statusViewManager;
    private RefreshCallback refreshListener;
    /**
     * Updated on every search so the refresh callback re-runs the latest keyword rather than the
     * one from its first registration.
     */
    private String lastKeyword;
    SearchCustomerAdapter search_Adapter;
    SearchCustomerAdapter recently_Adapter;
    private List<CustomerSearchBean> recentlyList = new ArrayList<>();
    // Switches between the recent list, the search results and the clear button by message code
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    rv_recently.setVisibility(View.VISIBLE);
                    temp_rl.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    rv_recently.setVisibility(View.GONE);
                    rv_search.setVisibility(View.GONE);
                    temp_rl.setVisibility(View.GONE);
                    rl_delete.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    rv_search.setVisibility(View.GONE);
                    rv_recently.setVisibility(View.VISIBLE);
                    temp_rl.setVisibility(View.VISIBLE);
                    rl_delete.setVisibility(View.GONE);
                    break;
                case 3:
                    rv_recently.setVisibility(View.GONE);
                    temp_rl.setVisibility(View.GONE);
                    rv_search.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_search;
    }

    @Override
    public void initViews() {
        statusViewManager = new StatusViewManager(context, root_coordinator);
        initSearchRecycler();
        initRecentlyRecycler();
        // Shows the keyboard 300 ms later; when CoreApp has no handler the keyboard is not opened
        // at all.
        if (CoreApp.getHandler() != null) {
            CoreApp.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Tool.showKeyboard(search_et);
                }
            }, 300);
        }
    }

    void initSearchRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_search.setLayoutManager(manager);
        search_Adapter = new SearchCustomerAdapter(this);
        rv_search.setAdapter(search_Adapter);
        search_Adapter.setListener(new SearchCustomerAdapter.OnCustomerItemListener() {
            @Override
            public void onCustomerClick(CustomerSearchBean item) {
                // The customer is written to history before the jump, so the stored order already
                // reflects this tap when history is reloaded.
                putRecentlySearchResult(item);

                JumpUtil.startMyOtherCustomerActivity(SearchCustomerActivity.this,item);
            }
        });
    }

    void initRecentlyRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_recently.setLayoutManager(manager);
        recently_Adapter = new SearchCustomerAdapter(this);
        rv_recently.setAdapter(recently_Adapter);
        recently_Adapter.setListener(new SearchCustomerAdapter.OnCustomerItemListener() {
            @Override
            public void onCustomerClick(CustomerSearchBean item) {
                // Opening a customer from history does not reorder the stored history.
                JumpUtil.startMyOtherCustomerActivity(SearchCustomerActivity.this,item);
            }
        });
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(ll_clear);
        setOnClick(tv_search);
        setOnClick(rl_delete);
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The raw length is checked, so "  " enables the button and sends message 1, but
                // processClick trims it to "" and sends no request.
                if (charSequence.length() > 0) {
                    tv_search.setEnabled(true);
                    mHandler.sendEmptyMessage(1);
                } else {
                    tv_search.setEnabled(false);
                    mHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {
        // Message 0 is sent only when stored history has at least one entry; otherwise the recent
        // list keeps its layout default visibility.
        List<CustomerSearchBean> searchResult = getRecentlySearchResult();
        if (!CheckUtil.isEmpty(searchResult)) {
            mHandler.sendEmptyMessage(0);
            recently_Adapter.setCustomers(searchResult);
        }
    }

    void getSearchResult(final String keyword) {
        lastKeyword = keyword;

        // The presenter is built once and then reused by every later search and refresh.
        if (tzzlPresenter == null) {
            tzzlPresenter = new CustomerRequests(this, this);
        }
        // The refresh listener is registered only once, and only when the user has a non-empty qy
        // user id. A user with an empty id still reaches the request below.
        if (UserSession.getUser() != null && !TextUtils.isEmpty(UserSession.getUser().getQyUserId())) {
            if (refreshListener == null) {
                refreshListener = new RefreshCallback() {
                    @Override
                    public void refresh() {
                        getSearchResult(lastKeyword);
                    }
                };
                statusViewManager.setRefreshListener(refreshListener);
            }
        }
        // With no user in the session there is no qy user id to search under, so nothing is sent.
        if (UserSession.getUser() == null)
            return;
        tzzlPresenter.searchCustomers(keyword, UserSession.getUser().getQyUserId(), statusViewManager, this);
    }

    /**
     * Returns null when there is no user, the qy user id is empty, nothing is stored, or the
     * stored JSON fails to parse; the parse error is swallowed. Otherwise it returns a new
     * ArrayList, so callers can insert into and remove from it.
     */
    List<CustomerSearchBean> getRecentlySearchResult() throws NullPointerException {
        List<CustomerSearchBean> result = null;
        if (UserSession.getUser() != null && !TextUtils.isEmpty(UserSession.getUser().getQyUserId())) {
            // The key is the mobile number with "recently_search" appended, so each mobile number
            // keeps its own history.
            String searchResult = MmkvUtils.getInstance().decodeString(UserSession.getUser().getMobile() + "recently_search","");
            if (CheckUtil.isEmpty(searchResult)) {
                return null;
            }
            try {
                List<CustomerSearchBean> data = JSONUtils.jsonStrToList(searchResult, CustomerSearchBean[].class);
                result = new ArrayList<>(data);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Keeps the list newest first with no duplicates. For stored [B, A], tapping A removes A and
     * gives [A, B], and tapping a new C gives [C, A, B]. The whole list is written back as one
     * JSON string.
     */
    void putRecentlySearchResult(CustomerSearchBean item) {
        if (!CheckUtil.isEmpty(item)) {
            List<CustomerSearchBean> list = getRecentlySearchResult();
            if (list == null) {
                list = new ArrayList<>();
            }
            if (!isExistLocal(item, list)) {
                list.add(0, item);
            } else {
                removeLocalData(item, list);
                list.add(0, item);
            }
            String string = JSONUtils.jsonToStr(list);
            // The list is serialized before this check, but nothing is saved when the session has
            // no user.
            if (UserSession.getUser() == null)
                return;
            MmkvUtils.getInstance().encode(UserSession.getUser().getMobile() + "recently_search",string);
        }
    }

    /**
     * Two customers match when their code, mobile and nickname strings, joined with no separator,
     * are equal. For example, code "A1", mobile "138" and nickname "Li" give "A1138Li". A null
     * field is joined as "null".
     */
    boolean isExistLocal(CustomerSearchBean item, List<CustomerSearchBean> list) {
        for (CustomerSearchBean customer : list) {
            if ((customer.getCustomer_code() + customer.getMobile() + customer.getNickname()).equals(item.getCustomer_code() + item.getMobile() + item.getNickname()))
                return true;
        }
        return false;
    }

    /**
     * Only the first match is removed. The break is required because removing from the list inside
     * a for-each loop would throw ConcurrentModificationException on the next step.
     */
    void removeLocalData(CustomerSearchBean item, List<CustomerSearchBean> list) {
        for (CustomerSearchBean customer : list) {
            if ((customer.getCustomer_code() + customer.getMobile() + customer.getNickname()).equals(item.getCustomer_code() + item.getMobile() + item.getNickname())) {
                list.remove(customer);
                break;
            }
        }
    }

    /**
     * An empty string makes getRecentlySearchResult return null, so history reads as empty from
     * then on.
     */
    void clearRecentlySearchResult() {
        if (UserSession.getUser() == null)
            return;
        MmkvUtils.getInstance().encode(UserSession.getUser().getMobile() + "recently_search","");
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_search:
                String keyword = search_et.getText().toString().trim();
                if (!CheckUtil.isEmpty(keyword)) {
                    // The results list is shown before the request returns, and it replaces the
                    // recent list straight away.
                    mHandler.sendEmptyMessage(3);
                    getSearchResult(keyword);
                }
                break;
            case R.id.ll_clear:
                recentlyList.clear();
                // Clears the visible history and the stored history together.
                recently_Adapter.clear();
                clearRecentlySearchResult();
                break;
            case R.id.rl_delete:
                // Clearing the text fires onTextChanged with length 0, which disables search and
                // sends message 2 to bring history back.
                search_et.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void getSearchCustomerResult(List<CustomerSearchBean> result) {
        // Message 3 is sent again here, so results stay visible even if the text changed while the
        // request was running.
        mHandler.sendEmptyMessage(3);
        search_Adapter.setCustomers(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 resets the screen. Both lists are emptied,
        // the text is cleared, and history is reloaded from storage.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            search_Adapter.clear();
            recently_Adapter.clear();
            search_et.setText("");
            if (CoreApp.getHandler() != null) {
                CoreApp.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Tool.showKeyboard(search_et);
                    }
                }, 300);
            }
            List<CustomerSearchBean> searchResult = getRecentlySearchResult();
            if (!CheckUtil.isEmpty(searchResult)) {
                mHandler.sendEmptyMessage(0);
                recently_Adapter.setCustomers(searchResult);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status view manager built in initViews.
        statusViewManager.onDestroy();
    }
}
