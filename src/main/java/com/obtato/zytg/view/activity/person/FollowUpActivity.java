/*
 * Shows one follow-up task and lets the user act on it. initViews reads record_id from the launch
 * intent and asks FollowUpTaskLoader for the task, and getUpfollowTrack caches the result in
 * mFollowTrackBean and fills the screen. The confirm, add-remark and end actions each go through
 * the same loader, and the handlers submitConfirm, SubmitComments and followEnd re-request the
 * task so the page redraws in its new state. The phone and message buttons read mFollowTrackBean,
 * so they do nothing until a task has arrived.
 */
package com.obtato.zytg.view.activity.person;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.callback.LoadCallback;
import com.obtato.zytg.callback.MedalCallback;
import com.obtato.zytg.callback.CustomerNumberCallback;
import com.obtato.zytg.callback.UpFollowTrackCallback;
import com.obtato.zytg.presenter.FollowUpTaskLoader;
import com.obtato.zytg.address.PersonInfoLoader;
import com.obtato.zytg.address.CustomerRequests;
import com.obtato.zytg.model.bean.CustomerNumberBean;
import com.obtato.zytg.model.bean.FollowTrackBean;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.adapter.FollowUpAdapter;
import com.obtato.zytg.view.dialog.DailPhoneDialog;
import com.obtato.zytg.view.widget.CustomLayout;

import java.util.List;

/**
 * Implements the medal, customer-number and follow-track callbacks so the loaders built below can
 * report results back to this activity.
 */
public class FollowUpActivity extends BaseActivity implements MedalCallback, CustomerNumberCallback,
    UpFollowTrackCallback {


  @BindView(R.id.ll_bg)
  LinearLayout ll_bg;
  @BindView(R.id.back_iv)
  FrameLayout backIv;  //返回
  @BindView(R.id.title_tv)
  TextView titleTv;   //标题
  @BindView(R.id.follow_up_name)
  TextView follow_up_name;
  @BindView(R.id.follow_up_message)
  ImageView follow_up_message;
  @BindView(R.id.follow_up_phone)
  ImageView follow_up_phone;
  @BindView(R.id.follow_up_time)
  TextView follow_up_time;
  @BindView(R.id.follow_up_role)
  TextView follow_up_role;
  @BindView(R.id.follow_form)
  TextView follow_form;
  @BindView(R.id.follow_up_content)
  TextView follow_up_content;
  @BindView(R.id.follow_up_remake)
  TextView follow_up_remake;
  @BindView(R.id.liner_follow_up)
  LinearLayout liner_follow_up;
  @BindView(R.id.follow_conmit_bt)
  Button follow_conmit_bt;
  @BindView(R.id.follow_recycler)
  RecyclerView follow_recycler;
  @BindView(R.id.follow_up_tag)
  CustomLayout follow_up_tag;
  /**
   * Remark input; its length is capped at 200 characters by the watchers in initEditext.
   */
  @BindView(R.id.et_opinion)
  EditText mEditText;


  @BindView(R.id.add_remark_linear)
  LinearLayout add_remark_linear;
  @BindView(R.id.confirm_remake_linear)
  LinearLayout confirm_remake_linear;
  @BindView(R.id.end_follow)
  Button end_follow;
  @BindView(R.id.confirm_remake)
  Button confirm_remake;
  @BindView(R.id.line_node)
  LinearLayout line_node;


  /**
   * Created in initData; the phone button and the dial dialog's listener both send their requests
   * through it.
   */
  private CustomerRequests tzzlPresenter;
  private LinearLayoutManager mManager;
  private FollowUpAdapter followUpAdapter;
  /**
   * Task id from the launch intent; every loader call on this screen passes it.
   */
  private int record_id;
  /**
   * Last task loaded; null until the first getUpfollowTrack, and the phone and message actions
   * skip their work while it is null.
   */
  private FollowTrackBean mFollowTrackBean;
  /**
   * Built on the first non-empty number list and reused afterwards.
   */
  private DailPhoneDialog showDailPhoneDialog;
  /**
   * Built on the first message tap, then reused.
   */
  private PersonInfoLoader personInfoPresenter;

  @Override
  public void initViews() {
    titleTv.setText("跟进事项");
    // The launching intent must carry extras; a missing record_id key reads as 0.
    record_id = getIntent().getExtras().getInt("record_id");
    upFollowPresenter = new FollowUpTaskLoader(this);
    // The result arrives later through getUpfollowTrack, so the views are filled there, not here.
    upFollowPresenter.requestUpfollowTrack(this, record_id, 10);
    initRecycler();
  }

  private void initRecycler() {
    mManager = new LinearLayoutManager(context);
    follow_recycler.setLayoutManager(mManager);
    followUpAdapter = new FollowUpAdapter(context);
    follow_recycler.setAdapter(followUpAdapter);
    // Turns off the list's own nested scrolling so it scrolls together with the enclosing page.
    follow_recycler.setNestedScrollingEnabled(false);
  }

  @Override
  public void initListener() {
    setOnClick(backIv);
    setOnClick(follow_up_message);
    setOnClick(follow_up_phone);
    setOnClick(follow_conmit_bt);
    setOnClick(mEditText);
    setOnClick(end_follow);
    setOnClick(confirm_remake);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_follow_up;
  }

  @Override
  public void initData() {
    initEditext();
    // processClick checks this for null before the phone request, so a tap before initData does
    // nothing.
    tzzlPresenter = new CustomerRequests(this, this);
  }

  /**
   * Hides the keyboard once the remark box loses focus; each call replaces the box's single focus
   * listener with a new one.
   */
  public void setBokey(){
    mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
          if (imm != null) {
            //将软键盘隐藏
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
          }
        }
      }
    });
  }

  @Override
  public void processClick(View v) {
    switch (v.getId()) {
      case R.id.back_iv:
        this.finish();
        break;
      case R.id.follow_up_phone:  //拨打电话
        // The request needs the customer code and resource id from the loaded task plus the
        // signed-in user's id, so all three must be present.
        if (tzzlPresenter != null && mFollowTrackBean != null && UserSession.getUser() != null) {
          // parseInt throws if ziyuan_id is not a numeric string; valueOf then boxes the parsed
          // int.
          tzzlPresenter.loadCustomerNumbers(mFollowTrackBean.getCustomer_code(),
              Integer.valueOf(Integer.parseInt(mFollowTrackBean.getZiyuan_id())),
              UserSession.getUser().getQyUserId(), null, this);
        }
        break;
      case R.id.follow_up_message:  //跳转消息
        // Nothing to message until a task has loaded.
        if (mFollowTrackBean == null) {
          break;
        }
        String customer_code = mFollowTrackBean.getCustomer_code();
        String qy_user_id = mFollowTrackBean.getQy_user_id();
        String ziyuanId = mFollowTrackBean.getZiyuan_id();
        // A non-numeric ziyuan_id throws here, before any request is made.
        int ziyuan1 = Integer.parseInt(ziyuanId);
        getPersonCardInfo(customer_code, qy_user_id, ziyuan1);
        break;
      case R.id.follow_conmit_bt:
        if (upFollowPresenter != null) {
          upFollowPresenter.confirmUpfollow(this, record_id);
        }
        break;
      case R.id.confirm_remake:  //添加备注确认
        String remark = mEditText.getText().toString();
        // An empty remark shows a toast and returns before the loader or setBokey runs; text made
        // only of spaces still passes.
        if ("".equals(remark) || remark == null) {
          ToastUtil.showToast("请先添加跟进备注内容");
          return;
        }
        if (upFollowPresenter != null) {
          upFollowPresenter.addTrackContent(record_id, this, remark);
        }
        // Runs right after the request is queued, not after it succeeds.
        setBokey();
        break;
      case R.id.end_follow:  //结束跟进备注
        // The end request is sent only from the dialog's onLoad; onLoadFailed does nothing, so the
        // task stays as it is.
        DialogUtils.showRemakeDialog(this, "提示", this.getApplicationContext().getResources()
            .getString(R.string.follow_content_one), new LoadCallback() {
          @Override
          public void onLoad() {
            if (upFollowPresenter != null) {
              upFollowPresenter.endUpfollow(record_id,FollowUpActivity.this);
            }
            setBokey();
          }
          @Override
          public void onLoadFailed() { }
        });
        break;
    }
  }

  /**
   * The result comes back in getPersonCardInfo(PersonCardInfoEntity), which decides whether to
   * open the chat.
   */
  void getPersonCardInfo(String customer_code, String qy_user_id, int ziyuan_id) {
    if (personInfoPresenter == null) {
      personInfoPresenter = new PersonInfoLoader(this, this);
    }
    personInfoPresenter.loadPersonCardWithZiyuan(customer_code, qy_user_id, ziyuan_id, null, this);
  }

  private FollowUpTaskLoader upFollowPresenter;

  /**
   * 获取跟进任务详情
   */
  @Override
  public void getUpfollowTrack(FollowTrackBean followTrackBean) {
    // A null result is ignored, keeping the previous bean and the current screen.
    if (followTrackBean == null) return;
    mFollowTrackBean = followTrackBean;
    initViewData(followTrackBean);
  }

  @Override
  public void submitConfirm(String status) {
    //提交确认任务 刷新页面
    upFollowPresenter.requestUpfollowTrack(this, record_id, 10);
  }


  /**
   * 提交评论
   */
  public void SubmitComments(String status) {
    // Only "1" shows the success toast, but the box is cleared and the task reloaded for any
    // status; a null status throws here.
    if (status.equals("1")){
      ToastUtil.showToast("提交成功");
    }
    mEditText.setText("");
    upFollowPresenter.requestUpfollowTrack(this, record_id, 10);
  }


  public void followEnd(String status) {
    //结束跟进备注
    upFollowPresenter.requestUpfollowTrack(this, record_id, 10);
  }


  /**
   * 设置页面数据
   */
  private void initViewData(FollowTrackBean data) {
    // A null nickname leaves the view's previous text in place.
    if (data.getCustomer_nickname() != null) {
      follow_up_name.setText(data.getCustomer_nickname());
    }
    follow_up_time.setText(data.getCreate_time());   //创建时间
    follow_up_role.setText(data.getFrom_user());
    follow_form.setText(data.getContact_source_title());//  形式
    follow_up_content.setText(data.getContact_content());// 内容
    // Only the empty string gets the placeholder text; a null remark is passed to setText as it
    // is.
    if (!"".equals(data.getContent_remark())) { //备注
      follow_up_remake.setText(data.getContent_remark());
    }else{
      follow_up_remake.setText("暂无备注");
    }
    // Cleared first so that each reload replaces the tags instead of adding a second copy.
    follow_up_tag.removeAllViews();
    String[] labels = data.getLabels();
    // getLabels must not return null; an empty array leaves the tag area empty.
    for (int i = 0; i < labels.length; i++) {  //标签
      TextView textView = new TextView(this);
      textView.setText(labels[i]);
      textView.setTextSize(12f);
      // setPadding takes pixels, while the 12f text size is in sp.
      textView.setPadding(20, 5, 20, 5);
      textView.setBackgroundResource(R.drawable.shape_round_half);
      textView.setTextColor(Color.parseColor("#FA3D41"));
      follow_up_tag.addView(textView);
    }

    // The status string picks the controls: "10" and "20" show the confirm button, "30" swaps it
    // for the remark input and the end/confirm row, "40" hides all three, and line_node shows for
    // every status except "10". Any other value keeps the visibility from the previous render, and
    // a null status throws.
    if (data.getContact_status().equals("10")) {
      follow_conmit_bt.setVisibility(View.VISIBLE);
      add_remark_linear.setVisibility(View.GONE);
      confirm_remake_linear.setVisibility(View.GONE);
      line_node.setVisibility(View.GONE);
    } else if (data.getContact_status().equals("20")) {
      follow_conmit_bt.setVisibility(View.VISIBLE);
      add_remark_linear.setVisibility(View.GONE);
      confirm_remake_linear.setVisibility(View.GONE);
      line_node.setVisibility(View.VISIBLE);
    } else if (data.getContact_status().equals("30")) {
      follow_conmit_bt.setVisibility(View.GONE);
      add_remark_linear.setVisibility(View.VISIBLE);
      confirm_remake_linear.setVisibility(View.VISIBLE);
      line_node.setVisibility(View.VISIBLE);
    } else if (data.getContact_status().equals("40")) {
      follow_conmit_bt.setVisibility(View.GONE);
      add_remark_linear.setVisibility(View.GONE);
      confirm_remake_linear.setVisibility(View.GONE);
      line_node.setVisibility(View.VISIBLE);
    }
    // The reply history goes to the adapter on every reload.
    if (followUpAdapter != null) {
      followUpAdapter.setReplys(data.getReplys());  //跟进记录
    }

  }

  /**
   * Medal results are not shown on this screen; the empty body only satisfies MedalCallback.
   */
  @Override
  public void getMedalInfo(MedalListRespBean medalInfo, boolean updateCustomerMedal) {

  }

  @Override
  public void getRoamNumberListResult(List<String> mobiles) {
    // Only the first number is dialed, trimmed first; when CheckUtil reports the list empty,
    // nothing happens.
    if (!CheckUtil.isEmpty(mobiles)) {
      String number = mobiles.get(0);
      Tool.callPhone(this, number.trim());
    }
  }

  @Override
  public void getCustomerNumberListResult(List<CustomerNumberBean> customerNumbers) {
    // Shows the signed-in user's work mobile in a toast before the number dialog opens.
    if (UserSession.getUser() != null) {
      ToastUtil.showCenterLongToast(
          "请使用您的工作手机号 " + UserSession.getUser().getMobile() + " 发起呼叫,否则将无法接通!");
    }
    showDailPhoneDialog(customerNumbers);
  }

  void showDailPhoneDialog(List<CustomerNumberBean> customerNumbers) {
    if (CheckUtil.isEmpty(customerNumbers)) {
      return;
    }

    // Built once and reused; each call sets the new list and a fresh listener on it.
    if (showDailPhoneDialog == null) {
      showDailPhoneDialog = new DailPhoneDialog(this);
    }
    if (showDailPhoneDialog != null) {
      showDailPhoneDialog.setPhoneList(customerNumbers);
      showDailPhoneDialog.setDailPhoneListener(new DailPhoneDialog.DailPhoneListener() {
        @Override
        public void onDial(CustomerNumberBean phone) {
          // Each tap sends the chosen number and the current user's id through tzzlPresenter.
          tzzlPresenter.loadCustomerCallInfo(UserSession.getUser().getQyUserId(),
              phone.getDail_phone(), null, FollowUpActivity.this);
        }
      });
    }
  }


  //备注输入
  private int num = 0;
  /**
   * Cap read by the first watcher; the second watcher uses a literal 200, so the two agree only
   * while this stays 200.
   */
  public int mMaxNum = 200;

  /**
   * Adds two watchers, and both run on every edit in the order they were added.
   */
  private void initEditext() {
    mEditText.addTextChangedListener(new TextWatcher() {
      private CharSequence lastText;
      private int selectionEnd;
      private int selectionStart;

      @Override
      public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // Stores a reference to s rather than a copy, and its length is read again in
        // afterTextChanged.
        lastText = s; //记录输入框当前的内容
      }

      @Override
      public void afterTextChanged(Editable s) {
        selectionStart = mEditText.getSelectionStart();
        selectionEnd = mEditText.getSelectionEnd();
        // Typing a 201st character at the end gives a length of 201, above mMaxNum, so
        // s.delete(200, 201) removes the character just before the cursor.
        if (lastText.length() > mMaxNum) {
          s.delete(selectionStart - 1, selectionEnd);
          int tempSelection = selectionEnd;
          // setText on the editor fires both watchers again with the shortened text.
          mEditText.setText(s);
          mEditText.setSelection(tempSelection);
        }
      }
    });

    mEditText.addTextChangedListener(new TextWatcher() {
      private CharSequence lastText;
      private int selectionEnd;
      private int selectionStart;

      @Override
      public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
        lastText = s; //记录输入框输入之前的内容（方便超出字数提示后返回） //只要输入框输入内容前，都会被记录
      }

      @Override
      public void onTextChanged(final CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        selectionStart = mEditText.getSelectionStart();
        selectionEnd = mEditText.getSelectionEnd();
        // Same cap as mMaxNum, written as a literal.
        if (lastText.length() > 200) {
          s.delete(selectionStart - 1, selectionEnd);
          int tempSelection = selectionStart;
          mEditText.setSelection(tempSelection);
        }
      }
    });
  }

  /**
   * entity.getData() must not be null; either a qy user id or an open id is enough to open the
   * chat, and the card's ziyuanId is passed along with both ids.
   */
  @Override
  public void getPersonCardInfo(PersonCardInfoEntity entity) {
    PersonCardInfoEntity.DataBean data = entity.getData();
    UserBean user = entity.getData().getUser();
    // With no user on the card, this returns quietly without the toast below.
    if (entity.getData().getUser() == null) {
      return;
    }
    if (user != null && (!CheckUtil.isEmpty(user.getQyUserId()) || !CheckUtil.isEmpty(user.getOpenId()))) {
      String ziyuanId = data.getZiyuanId();
      PrivateWorkChatActivity.startPrivateWorkChat(this, user.getQyUserId(), user.getOpenId(), ziyuanId, 63);
      return;
    }
    ToastUtil.showToast("该用户暂未注册app,无法发起私聊会话");
  }

  /**
   * On ACTION_DOWN, hides the keyboard when the focused view is an EditText and the touch falls
   * outside it, then dispatches normally. Other actions go to the window first and fall back to
   * onTouchEvent.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      View currentFocus = getCurrentFocus();
      if (isShouldHideInput(currentFocus, event)) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
          // currentFocus cannot be null here, because isShouldHideInput returns false for null.
          imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
      }
      return super.dispatchTouchEvent(event);
    }
    if (getWindow().superDispatchTouchEvent(event)) {
      return true;
    }
    return onTouchEvent(event);
  }

  /**
   * 点击位置在输入框之外时返回 true
   */
  public boolean isShouldHideInput(View v, MotionEvent event) {
    // At activity level getX and getY are window coordinates, matching getLocationInWindow, and
    // the bounds are exclusive, so an edge touch counts as outside. Example: an EditText at
    // (40,300) sized 600×120 returns false for a tap at (100,350) and true for a tap at (100,450).
    if (v != null && (v instanceof EditText)) {
      int[] leftTop = {0, 0};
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

}
