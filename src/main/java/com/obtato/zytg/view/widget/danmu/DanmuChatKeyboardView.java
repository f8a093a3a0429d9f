/*
 * A chat input bar for danmu that switches between soft-keyboard typing (inputMode 0) and an emoji
 * panel in fl_chat (inputMode 1). The emoji and keyboard buttons, and a tap on the field, change
 * the mode, update which button and panel are visible, and notify the listener. The send button
 * checks the text and the user's nickname before passing trimmed text to the listener. inputMode
 * is shared between click handling, the touch listener and a delayed runnable, so the mode must be
 * set before a panel is shown.
 */
package com.obtato.zytg.view.widget.danmu;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.base.PermissionCheckerActivity;
import com.obtato.zytg.view.activity.person.ChangeNameActivity;
import com.obtato.zytg.view.fragment.zsplayer.EmojiFragment;
import com.zy.core.utils.log.ZyLogger;

public class DanmuChatKeyboardView extends RelativeLayout implements View.OnClickListener, TextWatcher {

    /**
     * Created on first attach and reused after that, so the same fragment keeps pointing at
     * et_chat.
     */
    private EmojiFragment emojiFragment;

    /**
     * Used for keyboard, fragment and navigation calls. It is set from the constructor context,
     * which must be a BaseActivity or the cast throws ClassCastException, and it can be replaced
     * through setContext.
     */
    private BaseActivity activity;

    @BindView(R.id.ll_inputs)
    LinearLayout ll_inputs;

    @BindView(R.id.et_chat)
    EditText et_chat;

    @BindView(R.id.iv_chat_emoji)
    ImageView iv_chat_emoji;

    @BindView(R.id.iv_chat_keyboard)
    ImageView iv_chat_keyboard;

    @BindView(R.id.iv_chat_send)
    ImageView iv_chat_send;

    @BindView(R.id.fl_chat)
    FrameLayout fl_chat;

    /**
     * 0 means soft-keyboard input and 1 means emoji panel. It starts at 0 and is read by the touch
     * listener and by the delayed show in showEmojiPanel.
     */
    private int inputMode;
    /**
     * May be null. Every callback checks for it, and without it a send does not clear the field.
     */
    private OnSendClickListener sendListener;

    public DanmuChatKeyboardView(Context context) {
        super(context);
        this.activity = (BaseActivity) context;
        initViews();
    }

    public DanmuChatKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (BaseActivity) context;
        initViews();
    }

    public DanmuChatKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (BaseActivity) context;
        initViews();
    }

    /**
     * Replaces the host, then attaches the emoji fragment through the new host's fragment manager.
     */
    public void setContext(BaseActivity activity) {
        this.activity = activity;
        attachEmojiFragment();
    }

    void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout as children of this view, so binding
        // searches this view's own hierarchy. resetInputState must come after, since it uses the
        // bound fields.
        ButterKnife.bind(this, layoutInflater.inflate(R.layout.danmu_chat_keyboard_layout, this, true));
        resetInputState(true);
        et_chat.addTextChangedListener(this);
        // The listener returns false, so the EditText still handles each event itself.
        et_chat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Tapping the field while the emoji panel is active switches back to keyboard
                    // input.
                    if (inputMode != 0) {
                        showKeyboardInput();
                    }
                    if (sendListener != null) {
                        ZyLogger.i("KeyBoard onTouch ----> ");
                        sendListener.onPanelToggled();
                    }
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // While a press is in progress the parent is asked not to take over the
                    // gesture. The request is lifted on up and on cancel.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        iv_chat_send.setOnClickListener(this);
        iv_chat_emoji.setOnClickListener(this);
        iv_chat_keyboard.setOnClickListener(this);
    }

    /**
     * Reuses one fragment instance and points it at the chat field. The replace into fl_chat and
     * its back-stack entry are committed only while the fragment is not yet added.
     */
    private void attachEmojiFragment() {
        if (emojiFragment == null) {
            emojiFragment = new EmojiFragment();
        }
        emojiFragment.setmEditText(et_chat);
        if (emojiFragment.isAdded()) {
            return;
        }
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_chat, emojiFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Returns the bar to its idle look: keyboard hidden, emoji button shown, keyboard button and
     * panel hidden. Passing true also empties the text. inputMode is left unchanged.
     */
    public void resetInputState(boolean clear) {
        Tool.hideKeyboard(activity);
        if (clear) {
            et_chat.setText("");
        }
        iv_chat_emoji.setVisibility(View.VISIBLE);
        iv_chat_keyboard.setVisibility(View.GONE);
        fl_chat.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat_emoji://表情按钮
                // The mode is set before showEmojiPanel so that its delayed check sees 1.
                inputMode = 1;
                attachEmojiFragment();
                showEmojiPanel();
                if (sendListener != null) {
                    ZyLogger.i("KeyBoard 表情按钮 ----> ");
                    sendListener.onPanelToggled();
                }
                // Making the field unfocusable also drops its touch-mode focusability, which is
                // why showKeyboardInput restores both.
                et_chat.setFocusable(false);
                break;
            case R.id.iv_chat_keyboard://键盘按钮
                inputMode = 0;
                showKeyboardInput();
                if (sendListener != null) {
                    ZyLogger.i("KeyBoard 键盘按钮 ----> ");
                    sendListener.onPanelToggled();
                }
                break;
            case R.id.iv_chat_send:
                // Text made only of spaces counts as empty: "   " shows the toast and sends
                // nothing.
                if (TextUtils.isEmpty(et_chat.getText().toString().trim())) {
                    ToastUtil.showToast("聊天内容不能为空");
                    return;
                }
                if (CheckUtil.isEmpty(UserSession.getUser().getNickName())) {
                    ToastUtil.showToast("发表弹幕请先设置昵称!");
                    // The toast shows first and the rename screen opens one second later. The
                    // typed text is kept.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.startEnterActivity(ChangeNameActivity.class);
                        }
                    }, 1000);
                    return;
                }
                if (sendListener != null) {
                    // The listener gets trimmed text, so " hi " arrives as "hi".
                    sendListener.onSendText(et_chat.getText().toString().trim());
                    et_chat.setText("");
                }
                break;
            case R.id.view_camera:
                activity.startCameraWithCheckPermissions();
                break;
            case R.id.view_photo:
                activity.startPhotoAlbumPermissions(9, PermissionCheckerActivity.IMAGETYPE);
                break;
            case R.id.view_video:
                JumpUtil.startSelectVideoActivity(activity);
                break;


        }
    }

    /**
     * The panel becomes visible 200 ms after the keyboard hide request. That delayed show is
     * skipped if the mode has left emoji mode within that time.
     */
    public void showEmojiPanel() {
        Tool.hideKeyboard(activity);
        iv_chat_emoji.setVisibility(View.GONE);
        iv_chat_keyboard.setVisibility(View.VISIBLE);
        // new Handler() posts to the calling thread's Looper, so the check runs on that thread
        // once the delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMode == 1) {
                    fl_chat.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
    }

    public void showKeyboardInput() {
        // Setting mode 0 first means any emoji show still pending from showEmojiPanel does nothing
        // when it runs.
        inputMode = 0;
        Tool.showKeyboard(activity);
        fl_chat.setVisibility(View.GONE);
        iv_chat_emoji.setVisibility(View.VISIBLE);
        iv_chat_keyboard.setVisibility(View.GONE);
        et_chat.setFocusable(true);
        et_chat.setFocusableInTouchMode(true);
        // Focus is requested only after focusability is restored, because an unfocusable view
        // cannot take focus.
        et_chat.requestFocus();
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        this.sendListener = listener;
    }

    /**
     * onSendText gets trimmed, non-empty text. onPanelToggled fires when the field is tapped and
     * when the emoji or keyboard button is pressed.
     */
    public interface OnSendClickListener {
        void onSendText(String text);

        void onPanelToggled();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
