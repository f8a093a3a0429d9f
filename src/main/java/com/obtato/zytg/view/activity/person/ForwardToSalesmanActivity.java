/*
 * Lets the user forward a reply to a salesman. initViews reads the reply text and customer
 * identifiers from the launching intent's extras and asks ForwardApi for the available tags, which
 * return through getForwardTagData and fill a multi-select flow layout. Each selection change
 * rebuilds the array of chosen tag ids as strings. The confirm button sends that array, the note
 * text and the intent values to addForwardContact, and the success callback closes the screen. A
 * touch-down outside the focused text field hides the soft keyboard.
 */
package com.obtato.zytg.view.activity.person;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obtato.zytg.callback.ForwardDetailCallback;
import com.obtato.zytg.model.bean.ForwardDetailTag;
import com.obtato.zytg.presenter.ForwardApi;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.ForwardTagAdapter;
import com.obtato.zytg.view.widget.FlowTagLayout;
import com.obtato.zytg.view.widget.flowtag.OnTagSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ForwardToSalesmanActivity extends BaseActivity implements ForwardDetailCallback {
    private static final String TAG = "ForwardToSalesmanActivity:";
    @BindView(R.id.helper_linear)
    LinearLayout helper_linear;
    @BindView(R.id.back_iv)
    FrameLayout backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.forward_content)
    TextView forward_content;
    @BindView(R.id.et_opinion)
    EditText mEditText;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.confirm_forward)
    Button confirm_forward;
    @BindView(R.id.forward_cancel)
    Button forward_cancel;
    @BindView(R.id.forward_flow_layout)
    FlowTagLayout forward_flow_layout;
    /**
     * Read from the "custpmer_number" extra and passed unchanged to addForwardContact.
     */
    private int customerNumber;
    /**
     * Stays null until the first selection callback, then is replaced wholesale on each change;
     * processClick treats null and length 0 alike as "no tag chosen".
     */
    private String[] array;
    private StatusViewManager statusViewManager;
    private ForwardApi forwardToSalesmanPresenter;
    private String replyCommentBean, source_id, customer_code, mobile, toQyUserId;

    private ForwardTagAdapter tagAdapter;
    /**
     * Only assigned here, so the first watcher's counter equals the plain text length.
     */
    private int num = 0;
    /*输入框最大可输入的字数*/
    public int mMaxNum = 200;

    @Override
    public void initViews() {
        // The same manager is handed to both ForwardApi calls so they can drive the load state
        // inside helper_linear; it is released in onDestroy.
        statusViewManager = new StatusViewManager(context, helper_linear);
        titleTv.setText("转发至业务员");
        // getExtras() returns null when the intent carries no extras, so every launcher must
        // supply a bundle or this line throws.
        replyCommentBean = getIntent().getExtras().getString("reply_comment_bean");
        customerNumber = getIntent().getExtras().getInt("custpmer_number");
        source_id = getIntent().getExtras().getString("source_id");
        customer_code = getIntent().getExtras().getString("customer_code");
        mobile = getIntent().getExtras().getString("mobile");
        toQyUserId = getIntent().getExtras().getString("toQyUserId");
        if (replyCommentBean != null || "".equals(replyCommentBean)) {
            forward_content.setText(replyCommentBean);
        }
        // Created only after the extras are read; the tag list stays empty until the asynchronous
        // result reaches getForwardTagData.
        forwardToSalesmanPresenter = new ForwardApi(this);
        forwardToSalesmanPresenter.loadForwardTags(statusViewManager, this);
    }

    @Override
    public void initListener() {
        setOnClick(backIv);
        setOnClick(mEditText);
        setOnClick(confirm_forward);
        setOnClick(forward_cancel);
    }

    @Override
    public void initData() {
        initEditext();
    }


    private void TagList(List<ForwardDetailTag> result) {

        tagAdapter = new ForwardTagAdapter(this);

        forward_flow_layout.setTagCheckedMode(2);
        forward_flow_layout.setAdapter(tagAdapter);

        // Tags are added after the adapter is attached, so the layout is notified of them.
        tagAdapter.addTags(result);

        forward_flow_layout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {

                // Maps selected positions to label ids; for example, positions [0, 2] holding ids
                // 5 and 9 produce the array {"5", "9"}.
                List<Integer> listId = new ArrayList<>();
                for (int index : selectedList) {
                    ForwardDetailTag item = (ForwardDetailTag) parent.getAdapter().getItem(index);
                    listId.add(item.getZiyuan_label_id());
                }
                // A fresh array sized to the current selection; clearing every tag leaves it at
                // length 0, which blocks confirm.
                array = new String[listId.size()];

                if (listId.size() > 0) {
                    for (int i = 0; i < listId.size(); i++) {
                        if (i < listId.size()) {
                            array[i] = String.valueOf(listId.get(i));
                        }
                    }
                }

            }
        });
    }

    private void initEditext() {
        // First watcher: updates the counter and trims input once the text seen in onTextChanged
        // exceeds mMaxNum.
        mEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                previousText = s;
            }

            @Override
            public void afterTextChanged(final Editable s) {
                int number = s.length();
                int temp = num + number;

                tv_size.setText(temp + "/200");
                selectionStart = mEditText.getSelectionStart();
                selectionEnd = mEditText.getSelectionEnd();

                if (previousText.length() > mMaxNum) {
                    // Removes the character just before the cursor; typing a 201st character with
                    // the cursor at 201 deletes range 200..201. setText then re-runs the watchers
                    // on the trimmed text, and the saved cursor end is restored.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                }
            }
        });

        // Second watcher on the same field. Watchers run in the order they were added, so this
        // one's counter text is the one left showing.
        mEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            public void afterTextChanged(Editable s) {
                int number = s.length();
                tv_size.setText(number + "/200");
                selectionStart = mEditText.getSelectionStart();
                selectionEnd = mEditText.getSelectionEnd();
                // Uses the literal 200 rather than mMaxNum, so changing mMaxNum alone does not
                // move this limit.
                if (temp.length() > 200) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    mEditText.setSelection(tempSelection);
                }
            }
        });

    }

    @Override
    public void processClick(View v) {

        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.confirm_forward:
                // Refuses to send with no tag chosen and shows a toast asking the user to pick a
                // tag.
                if (array == null || array.length == 0) {
                    ToastUtil.showToast("请选择标签");
                    return;
                }

                String contact = mEditText.getText().toString();

                // Passes this activity as the callback, so success arrives in
                // getForwardSalesmanData.
                forwardToSalesmanPresenter.addForwardContact(customer_code, mobile,
                        customerNumber, source_id,toQyUserId, replyCommentBean, contact, array,
                        statusViewManager, this);

                break;
            case R.id.forward_cancel:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward_to_salesman;
    }

    @Override
    public void getForwardSalesmanData(List<String> forwardDetailBeans) {
        // Ignores the returned list; reaching this callback alone means the forward succeeded.
        finish();
        ToastUtil.showToast("转发成功");
    }

    @Override
    public void getForwardTagData(List<ForwardDetailTag> forwardDetailBeans) {
        TagList(forwardDetailBeans);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On press, hides the keyboard when the touch falls outside the focused EditText, then
        // dispatches normally so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 其余事件交给窗口分发，未消费时交给 onTouchEvent
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when v is an EditText and the touch lies strictly outside its window bounds. For
     * example, a field at top 300 with height 120 and a touch at y=500 gives true. A null or
     * non-EditText focus gives false, so the keyboard is left alone.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is released after the base teardown.
        statusViewManager.onDestroy();
    }
}
