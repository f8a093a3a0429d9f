/*
 * A bottom panel for searching room members to mention. Typing is debounced through a Handler, and
 * the trimmed keyword is sent to MessageViewModel. The observed result list is filtered to drop
 * the current user and then shown, or a no-data message is shown instead. Picking a user notifies
 * the optional listener, returns the user as the activity result and finishes. Pending searches
 * are dropped when the activity finishes.
 */
package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtato.zytg.ui.atuser.AtUserAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.binding.RecyclerPanelBaseBinding;
import com.obtato.zytg.chat2.MessageViewModel;
import com.obtato.zytg.model.bean.AtUserBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchUserActivity extends BaseBindingActivity<RecyclerPanelBaseBinding> implements View.OnClickListener {

    /**
     * The message code that marks a pending search, and the debounce delay in milliseconds.
     */
    protected static final int RC_SEARCH = 1;
    protected static final int INTERVAL = 500;
    protected Handler handler;

    private ArrayList<AtUserBean> mAtUserList = new ArrayList<>();
    private String roomCode;
    private int userId;
    private AtUserAdapter mSearchUserAdapter;
    private OnUserSelectedListener noItemClickListener;
    private String kw;
    private MessageViewModel mTopicCircleModel;

    @Override
    protected int getLayoutId() {
        return R.layout.search_user_dialog;
    }

    @Override
    protected void initView(RecyclerPanelBaseBinding mbind) {
        // Order matters: initData creates the handler and view model before initRecycleView
        // creates the adapter. This is why the observer checks the adapter for null.
        initUI();
        initData();
        initRecycleView();
    }

    private void initUI() {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        WindowManager wm = window.getWindowManager();
        if (wm != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = wm.getDefaultDisplay().getWidth();
            // The panel sits at the bottom, takes full width and 70% of the height; a 2000 px tall
            // display gives 1400 px.
            lp.height = (int) (wm.getDefaultDisplay().getHeight() * 0.7);
            window.setAttributes(lp);
            this.setFinishOnTouchOutside(true);
        }
        mbind.editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text shows an empty status and hides the list. A search still
                // queued will find an empty keyword and return without loading.
                if (s.length() < 1) {
                    mbind.statusContainer.setVisibility(View.VISIBLE);
                    mbind.statusText.setText("");
                    mbind.recyclerView.setVisibility(View.GONE);
                } else {
                    // Each keystroke cancels the queued search and schedules a new one. Typing
                    // "ab" within 500 ms therefore runs one search, 500 ms after the "b".
                    if (handler.hasMessages(RC_SEARCH)) {
                        handler.removeMessages(RC_SEARCH);
                    }
                    handler.sendEmptyMessageDelayed(RC_SEARCH, INTERVAL);
                }
            }
        });
        //监听外接键盘事件
        mbind.editInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only hides the keyboard. Returning false leaves the event to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    Tool.hideKeyboard(SearchUserActivity.this);
                }
                return false;
            }
        });

    }


    private void initRecycleView() {
        mbind.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchUserAdapter = new AtUserAdapter(this);
        mbind.recyclerView.setAdapter(mSearchUserAdapter);
        mSearchUserAdapter.setListener(new AtUserAdapter.AtUserClickListener() {
            @Override
            public void onItemClick(int id, AtUserBean itemBean) {
                // The listener is told first. Then the chosen user goes back to the caller as a
                // Parcelable under "message_info" with RESULT_OK.
                if (noItemClickListener != null) {
                    noItemClickListener.onUserSelected(itemBean);
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("message_info", itemBean);
                setResult(Activity.RESULT_OK, intent.putExtras(bundle));
                SearchUserActivity.this.finish();
            }
        });
        mbind.closeImage.setOnClickListener(this);
        // Touching the list or the status area hides the keyboard. Returning false lets the touch
        // still scroll or click.
        mbind.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Tool.hideKeyboard(SearchUserActivity.this);
                return false;
            }
        });
        mbind.statusContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Tool.hideKeyboard(SearchUserActivity.this);
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_close) {
            finish();
        }
        // The click is reported to analytics even after finish has been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }


    private void initData() {
        roomCode = getIntent().getStringExtra("room_code");
        // Defaults to 0 when the caller passes no user id.
        userId = getIntent().getIntExtra("room_userid", 0);
        handler = new SearchHandler(this);
        mTopicCircleModel = new ViewModelProvider(this).get(MessageViewModel.class);

        // A raw Observer is used, so the emitted value is cast to a user list without a type
        // check.
        mTopicCircleModel.getAtUsers().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ArrayList<AtUserBean> atUsers = (ArrayList<AtUserBean>) o;
                updateAtUsers(atUsers);
            }

            public void updateAtUsers(ArrayList<AtUserBean> mAtUserList) {
                // The emitted list itself is stored and filtered in place. Removal goes through
                // the iterator so the loop does not throw a concurrent-modification error.
                SearchUserActivity.this.mAtUserList = mAtUserList;
                for (Iterator<AtUserBean> it = SearchUserActivity.this.mAtUserList.iterator(); it.hasNext(); ) {
                    AtUserBean bean = it.next();
                    // 排除当前用户自己
                    if (bean.getId() == SearchUserActivity.this.userId)
                        it.remove();
                }
                // A list that holds only the current user becomes empty after filtering and shows
                // the no-data text.
                if (mSearchUserAdapter != null && !CheckUtil.isEmpty(mAtUserList)) {
                    mbind.statusContainer.setVisibility(View.GONE);
                    mbind.recyclerView.setVisibility(View.VISIBLE);
                    mSearchUserAdapter.setDataList(SearchUserActivity.this.mAtUserList);
                } else {
                    mbind.statusContainer.setVisibility(View.VISIBLE);
                    mbind.statusText.setText(getString(R.string.str_no_data));
                    mbind.recyclerView.setVisibility(View.GONE);
                }
            }
        });
        // The keyboard is opened 200 ms after setup, on the app's main handler.
        AppContext.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Tool.showKeyboard(mbind.editInput);
            }
        }, 200L);
    }


    /**
     * Whitespace-only input trims to empty and is not sent.
     */
    private void search() {
        kw = mbind.editInput.getText().toString().trim();
        if (CheckUtil.isEmpty(kw)) {
            return;
        }
        mTopicCircleModel.loadAtUsers(roomCode, kw);
    }


    /**
     * An inner class, so search() runs on the thread that created the handler and acts on this
     * activity. Messages other than RC_SEARCH are ignored.
     */
    protected class SearchHandler extends Handler {
        protected Context context;

        SearchHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RC_SEARCH && context != null) {
                search();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removes any queued search so none runs after the activity has finished.
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnUserSelectedListener {
        void onUserSelected(AtUserBean user);
    }

    /**
     * Despite the name, this sets the listener told about the selected user before the result is
     * returned.
     */
    public void setOnClickListener(OnUserSelectedListener listener) {
        this.noItemClickListener = listener;
    }

}
