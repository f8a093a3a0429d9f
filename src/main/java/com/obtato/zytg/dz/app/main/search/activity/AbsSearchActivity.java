/*
 * Drives a debounced stock search screen. Each edit of the search box restarts a 500 ms timer on
 * SearchHandler. When the timer fires, search() either shows the history (for an empty box) or
 * asks the presenter for matches in the markets chosen by mFrom. The presenter answers through
 * searchSuccess or setEmpty, which switch view visibility on the UI thread and fill SearchAdapter
 * through setRecyclerView. A tapped row is saved to SearchHistory, then posted as a SymbolEvent,
 * returned to the caller as a result or opened through jump2Detail, depending on isNeedH5 and
 * requestCode.
 */
package com.obtato.zytg.dz.app.main.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.event.SymbolEvent;
import com.obtato.zytg.dz.app.base.BaseActivity;
import com.obtato.zytg.dz.app.common.SearchHistory;
import com.obtato.zytg.dz.app.common.callback.ItemBinder;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.dz.app.main.search.adapter.SearchAdapter;
import com.obtato.zytg.dz.app.main.search.contract.SearchContract;
import com.obtato.zytg.dz.app.main.search.presenter.SearchPresenter;
import com.obtato.zytg.dz.app.widget.dialog.CommonDialog;
import com.obtato.zytg.dz.util.AvoidDoubleClickListener;
import com.obtato.zytg.dz.util.CommonUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.SearchBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索列表抽象父类
 *
 */
public abstract class AbsSearchActivity extends BaseActivity implements SearchContract.View2 {

    protected static final int REQCODE_OPTION = 1000;
    /**
     * Values compared against mFrom, which is read from the "type" extra; FROM_ALL matches no
     * branch in getMarkets and so gets the default market list.
     */
    protected static final String FROM_ALL = "from all";
    protected static final String FROM_TELETEXT = "from teletext";
    protected static final String FROM_WARRANT = "from warrant";
    protected static final String FROM_OPTION = "from option";
    protected static final String FROM_ZNZG = "from znzg";
    /**
     * Message code for the pending search; INTERVAL is its delay in milliseconds, as passed to
     * sendEmptyMessageDelayed.
     */
    protected static final int RC_SEARCH = 1;
    protected static final int INTERVAL = 500;

    /**
     * 搜索列表标识
     */
    protected String mFrom;
    /**
     * Created in initView; it queues the debounced RC_SEARCH message and is emptied in onDestroy.
     */
    protected Handler handler;

    protected EditText et;
    protected View btnCancel;
    protected RecyclerView rv;
    protected TextView tvHistoryClear;
    protected View tvNoResult;
    protected View llSearchLayout;
    private ImageView btnSearchDel;
    protected View historyLayout;

    /**
     * Taken from the "arg" extra; a value above zero makes a tapped row come back as an activity
     * result instead of opening the detail screen.
     */
    protected int requestCode;
    /**
     * Checked first on item tap; when true the tap posts a SymbolEvent and closes, skipping both
     * the result and the detail paths.
     */
    protected boolean isNeedH5;

    protected SearchContract.Presenter presenter;
    protected SearchAdapter adapter;
    /**
     * Rows of the latest non-null search result; addOptionalSuccess and deleteOptionalSuccess
     * index into it with adapter positions.
     */
    protected List<SearchBean> dataList;

    /**
     * Initial query from the "action" extra, placed into the box by initData.
     */
    protected String searchContent;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_dz;
    }

    @Override
    protected void onDestroy() {
        // Drops a queued search so search() cannot run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The handler must exist before the text watcher can fire, since afterTextChanged uses it
        // without a null check.
        handler = new SearchHandler(this);
        et = findViewById(R.id.et_search);
        btnCancel = findViewById(R.id.btn_cancel);
        rv = findViewById(R.id.rv);
        tvHistoryClear = findViewById(R.id.tv_history_clear);
        tvNoResult = findViewById(R.id.tv_no_result);
        // Despite its id, this view is also the container shown with search results and hidden by
        // setEmpty.
        llSearchLayout = findViewById(R.id.layout_history);
        historyLayout = findViewById(R.id.history_title_layout_id);
        btnSearchDel = findViewById(R.id.btn_search_del);

        setClickListener();
    }

    @Override
    protected void initData() {
        // Extras are read before the presenter is built. Setting the text below fires the watcher,
        // so a passed query is searched 500 ms later, like a typed one. This relies on et and
        // handler already being set by initView.
        readBundle();
        setPresenter(new SearchPresenter(this, this));
        if (!TextUtils.isEmpty(searchContent)) {
            et.setText(searchContent);
        }
    }

    protected void readBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFrom = bundle.getString("type");
            // getInt yields 0 when "arg" is missing, which selects the detail path on tap.
            requestCode = bundle.getInt("arg");
            searchContent = bundle.getString("action");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus returns to the box each time the screen resumes.
        et.requestFocus();
    }

    protected void setClickListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnSearchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also goes through the watcher, so the history view comes back
                // after the debounce delay.
                et.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    btnSearchDel.setVisibility(View.GONE);
                } else {
                    btnSearchDel.setVisibility(View.VISIBLE);
                }
                // Debounce: each change cancels the queued search and queues a fresh one, so only
                // the text present 500 ms after the last edit is searched. Typing 6, 60, 600
                // within that window yields one search, for 600.
                if (handler.hasMessages(AbsSearchActivity.RC_SEARCH)) {
                    handler.removeMessages(AbsSearchActivity.RC_SEARCH);
                }
                handler.sendEmptyMessageDelayed(AbsSearchActivity.RC_SEARCH, AbsSearchActivity.INTERVAL);
            }
        });
        tvHistoryClear.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                showClearSearchHistoryDialog();
            }
        });

    }

    protected void showClearSearchHistoryDialog() {
        // Only the positive button clears the history for the current mFrom and reloads it; any
        // button dismisses the dialog.
        new CommonDialog.CommonDialogBuilder(this).setTitle(R.string.tips)
                .setCancelable2(true).setContent(R.string.search_clear_history_msg)
                .setCancelText(R.string.btn_cancel).setConfirmText(R.string.btn_ok).setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    SearchHistory.clear(AbsSearchActivity.this, mFrom);
                    initSearchHistory();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).show();

    }

    protected void search() {
        // Runs on the main thread through SearchHandler, 500 ms after the last edit.
        String content = et.getText().toString();
        // An empty box shows the history instead of querying; a non-empty one is sent with the
        // market ids from getMarkets.
        if (TextUtils.isEmpty(content)) {
            llSearchLayout.setVisibility(View.VISIBLE);
            tvNoResult.setVisibility(View.GONE);
            initSearchHistory();
        } else {
            presenter.requestSearch(getMarkets(), content);
        }
    }

    /**
     * Static nested class, so it reaches the activity only through the reference it is given;
     * handleMessage ignores every message code other than RC_SEARCH.
     */
    protected static class SearchHandler extends Handler {

        protected AbsSearchActivity activity;

        SearchHandler(AbsSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RC_SEARCH && activity != null) {
                activity.search();
            }
        }

    }


    protected abstract void initSearchHistory();

    protected int[] getMarkets() {
        // Each known mFrom maps to a fixed array of market ids. A null mFrom, FROM_ALL or any
        // other value falls back to StockType.MARKET_LIST. The four specific branches build a
        // fresh array per call.
        if (FROM_WARRANT.equals(mFrom)) {
            return new int[]{2002, 2003};
        } else if (FROM_OPTION.equals(mFrom)) {
            return new int[]{2002, 2006};
        } else if (FROM_TELETEXT.equals(mFrom)) {
            return new int[]{2002};
        } else if (FROM_ZNZG.equals(mFrom)) {
            return new int[]{1, 1001, 7, 1004, 1008, 5001};
        }
        return StockType.MARKET_LIST;
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    protected abstract void jump2Detail(BaseStock data);

    @Override
    public void searchSuccess(final List<SearchBean> list) {
        // Posted to the UI thread so the presenter may call from any thread. The history title and
        // clear button are hidden because the shared container now shows results.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llSearchLayout.setVisibility(View.VISIBLE);
                tvNoResult.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                tvHistoryClear.setVisibility(View.GONE);

                setRecyclerView(list);

            }
        });
    }

    protected void setRecyclerView(List<SearchBean> list) {
        // A null list keeps the previous rows, so the list is redrawn with the old data.
        if (list != null) {
            dataList = list;
        }
        // The first call builds the adapter around dataList and wires both callbacks. Later calls
        // copy the rows into the adapter's held list and redraw every row.
        if (adapter == null) {
            adapter = new SearchAdapter(this, dataList);
            adapter.setAddClickListener(new ItemBinder<SearchBean>() {
                @Override
                public void bindItem(RecyclerView.ViewHolder holder, SearchBean data, int pos) {
                    // Rows already added do nothing; otherwise addOptional, which is empty here,
                    // handles the add.
                    if (data.isAddOptional == false) {
                        addOptional(data, pos);
                    }
                }
            });
            adapter.setItemClickListener(new ItemBinder<SearchBean>() {
                @Override
                public void bindItem(RecyclerView.ViewHolder holder, SearchBean data, int pos) {
                    // A BaseStock copy of the row is what gets saved to history and handed on.
                    BaseStock stock = new BaseStock();
                    stock.copyOnly(data);

                    // 保存搜索历史
                    SearchHistory.save(AbsSearchActivity.this, stock, mFrom);

                    if (isNeedH5) {
                        Symbol symbol = new Symbol();
                        symbol.market = data.market;
                        symbol.code = data.code;
                        EventBus.getDefault().post(new SymbolEvent(symbol));
                        finish();
                        return;
                    }

                    // With a positive requestCode, the caller receives the stock under the
                    // "object" extra with RESULT_OK.
                    if (requestCode > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("object", stock);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        jump2Detail(stock);
                    }
                }
            });

            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(adapter);
        } else {
            adapter.setDataList(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加自选
     * 如有特殊，自行重写
     */
    protected void addOptional(final SearchBean data, int pos) {
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    public void addOptionalSuccess(int pos) {
        try {
            CommonUtils.toast(this, getString(R.string.optional_add_success));
            // pos is the adapter position from the tap. A bad index or a missing list is caught
            // and only printed, after the toast has already shown.
            dataList.get(pos).isAddOptional = true;
            adapter.notifyItemChanged(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addOptionalFailed(int pos) {
        CommonUtils.toast(this, getString(R.string.optional_add_failed));
    }

    public void deleteOptionalFailed(int pos) {
        CommonUtils.toast(this, getString(R.string.optional_delete_failed));

    }

    public void deleteOptionalSuccess(int pos) {
        try {
            CommonUtils.toast(this, getString(R.string.optional_delete_success));
            // Mirrors addOptionalSuccess: it clears the flag so the row shows the add icon again.
            dataList.get(pos).isAddOptional = false;
            adapter.notifyItemChanged(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the results container and shows the no-result view, on the UI thread.
                llSearchLayout.setVisibility(View.GONE);
                tvNoResult.setVisibility(View.VISIBLE);

            }
        });

    }

}
