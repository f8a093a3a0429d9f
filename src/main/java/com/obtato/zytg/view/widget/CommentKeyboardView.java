/*
 * A comment bar with two states. In the collapsed hint state it shows hint text plus like and
 * collection buttons; tapping the hint opens the input state, with an EditText, forward or
 * visibility checkboxes, an emoji panel and a remaining-character counter. The host calls
 * setListener, setContext and the tracking setters, and calls setForwardMode before the hint is
 * tapped. onTextChanged writes the counter label and validateComment later reads that label back,
 * so the label is the state shared between typing and sending. Clicks leave through
 * KeyboardListener, while showHint, showInput, showSoftKeyboard and showEmojiPanel only switch
 * which containers and buttons are visible.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.person.ChangeNameActivity;
import com.obtato.zytg.view.fragment.zsplayer.EmojiFragment;

/**
 * Acts as the TextWatcher for edit_input and as the click listener for the hint, like, collection,
 * emoji, keyboard and send views, all dispatched by id in onClick.
 */
public class CommentKeyboardView extends RelativeLayout implements TextWatcher, View.OnClickListener {

    @BindView(R.id.ll_container_hint)
    LinearLayout ll_container_hint;

    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @BindView(R.id.fl_container_like)
    FrameLayout fl_container_like;

    @BindView(R.id.iv_chat_like)
    ImageView iv_chat_like;

    @BindView(R.id.iv_collection)
    ImageView iv_collection;

    @BindView(R.id.tv_chat_likenum)
    TextView tv_chat_likenum;

    @BindView(R.id.ll_container_input)
    LinearLayout ll_container_input;


    @BindView(R.id.edit_input)
    EditText edit_input;

    @BindView(R.id.ll_container_forward)
    LinearLayout ll_container_forward;

    @BindView(R.id.cb_forward)
    CheckBox cb_forward;

    @BindView(R.id.ll_container_allVisiable)
    LinearLayout ll_container_allVisiable;

    @BindView(R.id.cb_allVisiable)
    CheckBox cb_allVisiable;

    @BindView(R.id.iv_chat_emoji)
    ImageView iv_chat_emoji;

    @BindView(R.id.iv_chat_keyboard)
    ImageView iv_chat_keyboard;

    @BindView(R.id.tv_chat_availablenum)
    TextView tv_chat_availablenum;

    @BindView(R.id.iv_chat_send)
    ImageView iv_chat_send;

    @BindView(R.id.fl_container_bottom)
    FrameLayout fl_container_bottom;

    @BindView(R.id.view_keyboard_left)
    View view_keyboard_left;

    @BindView(R.id.view_keyboard_right)
    View view_keyboard_right;

    /**
     * Built in setupEmojiFragment and given edit_input as its target field.
     */
    private EmojiFragment emojiFragment;

    private KeyboardListener listener;
    /**
     * Stays null until setContext. showHint checks for null, but the hint-tap path,
     * showSoftKeyboard and showEmojiPanel use it directly, so setContext must come before any of
     * those.
     */
    private BaseActivity activity;

    /**
     * Decides which checkbox row and which spacer view refreshKeyboardState and resetInputState
     * show; changing it has no effect until one of them runs.
     */
    private boolean isForward;

    /**
     * Kept equal to cb_forward by its change listener and passed as the first argument of onSend.
     */
    private boolean forwardChecked;//是否转发
    /**
     * Starts true to match refreshKeyboardState, which always checks cb_allVisiable before opening
     * the input.
     */
    private boolean allVisibleChecked = true;//是否公开可见

    /**
     * Created in inflateLayout. The three strings below are sent with every tracked event and stay
     * null if their setters are never called.
     */
    private AnalyticsTracker tracker;
    private String videoId;
    private String contentTitle;
    private String columnTitle;

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before the emoji button is used. It also adds the emoji fragment into
     * fl_container_bottom, and each call replaces it without adding a back-stack entry.
     */
    public void setContext(BaseActivity context) {
        this.activity = context;
        // activity is assigned first because setupEmojiFragment takes its fragment manager from
        // it.
        setupEmojiFragment();
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setContentTitle(String title) {
        this.contentTitle = title;
    }

    public void setColumnTitle(String title) {
        this.columnTitle = title;
    }

    public void setForwardMode(boolean isForward) {
        this.isForward = isForward;
    }

    /**
     * In forward mode, shows the forward row and the left spacer and hides the counter; otherwise
     * shows the right spacer and the counter. The visibility row is hidden in both branches.
     * Checking cb_allVisiable also sets allVisibleChecked to true through its listener.
     */
    public void refreshKeyboardState() {
        if (isForward) {
            ll_container_forward.setVisibility(View.VISIBLE);
            ll_container_allVisiable.setVisibility(View.GONE);

            view_keyboard_left.setVisibility(VISIBLE);
            view_keyboard_right.setVisibility(GONE);

            tv_chat_availablenum.setVisibility(GONE);
        } else {
            ll_container_forward.setVisibility(View.GONE);
            ll_container_allVisiable.setVisibility(View.GONE);

            view_keyboard_left.setVisibility(GONE);
            view_keyboard_right.setVisibility(VISIBLE);

            tv_chat_availablenum.setVisibility(VISIBLE);
        }

        cb_allVisiable.setChecked(true);

        showInput();
    }

    /**
     * In forward mode, swaps the forward row for the visibility row. Unchecking cb_forward resets
     * forwardChecked through its listener, and the input is shown again 200 ms later on the
     * calling thread's looper.
     */
    public void resetInputState() {
        if (isForward) {
            ll_container_forward.setVisibility(View.GONE);
            ll_container_allVisiable.setVisibility(View.VISIBLE);
        } else {
            ll_container_forward.setVisibility(View.GONE);
            ll_container_allVisiable.setVisibility(View.GONE);
        }

        cb_forward.setChecked(false);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInput();
            }
        }, 200);
    }

    /**
     * All three constructors call init, so the layout is inflated whichever constructor the
     * inflater picks.
     */
    public CommentKeyboardView(Context context) {
        super(context);
        init();
    }

    public CommentKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化布局
     */
    void init() {
        // Binding must come first because bindListeners reads the bound fields.
        inflateLayout();
        bindListeners();
    }

    void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view, so ButterKnife searches the inflated
        // children from here.
        ButterKnife.bind(this, inflater.inflate(R.layout.comment_keyboard, this, true));

        // activity is still null at this point, so this only clears the text and shows the hint
        // state without touching the keyboard.
        showHint(true);

        tracker = new AnalyticsTracker();
    }

    void bindListeners() {
        tv_hint.setOnClickListener(this);
        fl_container_like.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        edit_input.addTextChangedListener(this);

        // On DOWN, asks the parent not to intercept, so a scrolling ancestor cannot take the
        // gesture. It releases that request on UP or CANCEL and also opens the keyboard on UP.
        // Returning false lets the EditText still handle focus and the cursor.
        edit_input.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showSoftKeyboard();
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }

                return false;
            }
        });

        // Also fires for the programmatic setChecked in resetInputState, which keeps the field in
        // step.
        cb_forward.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                forwardChecked = isChecked;
            }
        });

        cb_allVisiable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                allVisibleChecked = isChecked;
            }
        });

        iv_chat_emoji.setOnClickListener(this);
        iv_chat_keyboard.setOnClickListener(this);
        iv_chat_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hint://弹出评论输入框
                // Checks run in order: comments disabled, then no logged-in user, then an empty
                // nickname, which opens ChangeNameActivity instead. Only after all three pass does
                // the bar expand, track and notify the listener.
                if (!commentEnabled) {
                    return;
                }

                if (UserSession.getUser() == null) {
                    return;
                }

                if (CheckUtil.isEmpty(UserSession.getUser().getNickName())) {
                    activity.startEnterActivity(ChangeNameActivity.class);
                    return;
                }

                refreshKeyboardState();

                tracker.trackOperate("点击评论", videoId, contentTitle, columnTitle);

                if (listener != null) {
                    listener.onCallBackForArtical(v);
                }

                break;
            case R.id.iv_chat_emoji://表情
                showEmojiPanel();
                break;
            case R.id.iv_chat_keyboard://弹出键盘
                showSoftKeyboard();
                break;
            case R.id.iv_chat_send://发送
                // Only the trimmed text is sent; validation itself looks at the counter label, not
                // at this string.
                String content = edit_input.getText().toString().trim();

                if (!validateComment()) {
                    //内容为空或超长时不发送
                    return;
                }

                // Recorded only after validation passes.
                tracker.trackOperate("评论成功", videoId, contentTitle, columnTitle);

                if (listener != null) {
                    listener.onSend(forwardChecked, allVisibleChecked, "" + content);

                    // The text is cleared only when a listener received it, so without a listener
                    // the typed text stays.
                    edit_input.setText("");
                }

                break;
            case R.id.iv_collection://点击收藏
                if (listener != null) {
                    listener.onCollectionClick(v);
                }

                break;
            case R.id.fl_container_like://点赞
                if (listener != null) {
                    listener.onZanClick(v);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Relies on onTextChanged: an empty label means the trimmed text is empty, and a negative
     * number means it is too long. For example, 505 characters give "-5" and the over-limit toast.
     * The label is updated even while hidden in forward mode, so the check still works there.
     */
    private boolean validateComment() {
        String remainedNumber = tv_chat_availablenum.getText().toString().trim();

        if (CheckUtil.isEmpty(remainedNumber)) {
            ToastUtil.showToast(getResources().getString(R.string.comment_content_not_null));
            return false;
        }

        if (Integer.parseInt(remainedNumber) < 0) {
            ToastUtil.showToast(getResources().getString(R.string.chat_over500));
            return false;
        }

        return true;
    }

    /**
     * Hides the hint and the emoji panel and leaves the emoji button showing, so the next tap on
     * it can switch to the panel.
     */
    public void showInput() {
        ll_container_hint.setVisibility(GONE);
        ll_container_input.setVisibility(View.VISIBLE);
        fl_container_bottom.setVisibility(GONE);

        iv_chat_emoji.setVisibility(View.VISIBLE);
        iv_chat_keyboard.setVisibility(GONE);

        Tool.showKeyboard(edit_input);
    }

    /**
     * Hides the emoji panel at once and swaps the buttons back, so the keyboard button's
     * visibility marks which mode is active.
     */
    private void showSoftKeyboard() {
        Tool.showKeyboard(activity);

        iv_chat_emoji.setVisibility(VISIBLE);
        iv_chat_keyboard.setVisibility(GONE);

        fl_container_bottom.setVisibility(View.GONE);
    }

    /**
     * The keyboard is hidden before the panel is scheduled, and the button swap happens at once so
     * the delayed check below can read the chosen mode.
     */
    private void showEmojiPanel() {

        Tool.hideKeyboard(activity);

        iv_chat_keyboard.setVisibility(VISIBLE);
        iv_chat_emoji.setVisibility(GONE);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when the keyboard was chosen within the 200 ms.
                if (iv_chat_keyboard.getVisibility() == VISIBLE) {
                    fl_container_bottom.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count and the colour test below both use the trimmed length. For example, 510
        // non-space characters give "-10" in the highlight colour.
        int length = s.toString().trim().length();
        // An empty label disables send and is what validateComment treats as "no content".
        if (length == 0) {
            iv_chat_send.setEnabled(false);
            tv_chat_availablenum.setText("");
        } else {
            iv_chat_send.setEnabled(true);
            // For example, 120 characters give "380" in the normal colour.
            tv_chat_availablenum.setText(String.valueOf(maxLength - length));
            if (length <= maxLength) {// 在允许范围
                tv_chat_availablenum.setTextColor(getResources()
                        .getColor(R.color.black99));
            } else {// 超过允许字符串
                tv_chat_availablenum.setTextColor(getResources().getColor(R.color.main_icon_pressed));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Upper limit for the trimmed length; onTextChanged compares against it and derives the
     * remaining count from it.
     */
    private final int maxLength = 500;

    /**
     * Replaces whatever fragment is already in fl_container_bottom. commit only schedules the
     * change, and committing after the activity has saved its state throws IllegalStateException.
     */
    private void setupEmojiFragment() {
        emojiFragment = new EmojiFragment();
        emojiFragment.setmEditText(edit_input);

        FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fl_container_bottom, emojiFragment);
        transaction.commit();
    }

    /**
     * Collapses back to the hint state; the keyboard is hidden only once setContext has supplied
     * an activity.
     */
    public void showHint(boolean needCleanContent) {
        if (activity != null) {
            Tool.hideKeyboard(activity);
        }

        if (needCleanContent) {
            edit_input.setText("");
        }

        ll_container_hint.setVisibility(VISIBLE);
        ll_container_input.setVisibility(GONE);
        fl_container_bottom.setVisibility(GONE);
    }

    /**
     * onSend receives the forward flag, the visibility flag and the trimmed text; the other three
     * callbacks receive the view that was clicked.
     */
    public interface KeyboardListener {
        void onSend(boolean isForward, boolean allVisibleChecked, String content);

        void onZanClick(View view);

        void onCollectionClick(View view);

        void onCallBackForArtical(View view);
    }

    /**
     * The state picks both the icon and the count colour. The count shows blank for 0, the number
     * itself up to 999 (for example "42"), and "999+" above that, so 1500 shows "999+".
     */
    public void setLikeStatus(boolean state, int praiseNumber) {
        if (state) {
            iv_chat_like.setImageResource(R.mipmap.vod_chat_like);
            tv_chat_likenum.setTextColor(getResources().getColor(R.color.like_red));
        } else {
            iv_chat_like.setImageResource(R.mipmap.vod_chat_unlike);
            tv_chat_likenum.setTextColor(getResources().getColor(R.color.like_gray));
        }

        if (praiseNumber == 0) {
            tv_chat_likenum.setText("");
        } else if (praiseNumber <= 999) {
            tv_chat_likenum.setText("" + praiseNumber);
        } else if (praiseNumber > 999) {
            tv_chat_likenum.setText("999+");
        } else {
            tv_chat_likenum.setText("" + praiseNumber);
        }
    }

    /**
     * Picks the selected or default collection icon from the state.
     */
    public void setCollectionStatus(boolean state) {
        if (state) {
            iv_collection.setImageResource(R.mipmap.icon_chatbar_collection_pre);
        } else {
            iv_collection.setImageResource(R.mipmap.icon_chatbar_collection_def);
        }
    }

    /**
     * Read only by the hint-tap branch of onClick.
     */
    private boolean commentEnabled = true;

    /**
     * Acts only when disabling: it replaces the hint text with msg and blocks hint taps. A call
     * with true changes nothing, so the disabled state lasts for the life of this view.
     */
    public void setCommentStatus(boolean isEnabled, String msg) {
        if (!isEnabled) {
            tv_hint.setText(msg);
            commentEnabled = isEnabled;
        }
    }
}
