/*
 * Chat input bar that switches between three inputs (the soft keyboard, an emoji panel in fl_chat
 * and an attachment panel in container_picture) and hands send, video and panel-switch events to
 * one SendClickListener. inputMode records the input chosen by the buttons, and a touch on the
 * text field while another input is active brings the keyboard back. The emoji panel appears
 * through a delayed runnable on the app handler rather than at once. The emoji fragment is placed
 * into fl_chat only by setContext, so that call must come before the emoji panel has content.
 * Keyboard, fragment and permission calls all go through the host BaseActivity.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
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
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.base.PermissionCheckerActivity;
import com.obtato.zytg.view.fragment.zsplayer.EmojiFragment;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;

public class NewChatKeyboardView extends RelativeLayout implements TextWatcher, View.OnClickListener {

    @BindView(R.id.ll_input)
    LinearLayout ll_input;

    @BindView(R.id.et_chat)
    EditText et_chat;

    @BindView(R.id.iv_chat_emoji)
    ImageView iv_chat_emoji;

    @BindView(R.id.iv_chat_keyboard)
    ImageView iv_chat_keyboard;

    @BindView(R.id.iv_chat_send)
    ImageView iv_chat_send;

    @BindView(R.id.iv_chat_add)
    ImageView iv_chat_add;


    @BindView(R.id.fl_chat)
    FrameLayout fl_chat;

    @BindView(R.id.container_picture)
    LinearLayout container_picture;

    @BindView(R.id.ll_video)
    LinearLayout ll_video;

    @BindView(R.id.view_photo)
    LinearLayout view_photo;

    @BindView(R.id.view_camera)
    LinearLayout view_camera;

    @BindView(R.id.view_video)
    LinearLayout view_video;

    private BaseActivity activity;
    private EmojiFragment emojiFragment;

    /**
     * Active input: 0 keyboard (also the starting value), 1 emoji panel, 2 add panel. Only onClick
     * and showKeyboard write it, so calling showEmojiPanel or showAddPanel directly leaves the old
     * mode in place.
     */
    private int inputMode;

    private SendClickListener sendClickListener;

    /**
     * Kept as one instance so that removeCallbacks in showKeyboard and showAddPanel can find and
     * cancel the exact post made by showEmojiPanel.
     */
    private final Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            fl_chat.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Each constructor casts the context to BaseActivity, so inflating this view with any other
     * context throws ClassCastException.
     */
    public NewChatKeyboardView(Context context) {
        super(context);
        activity = (BaseActivity) context;
        initView();
    }

    public NewChatKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity) context;
        initView();
    }

    public NewChatKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (BaseActivity) context;
        initView();
    }

    /**
     * This is the only path that puts the emoji fragment into fl_chat; without it the emoji panel
     * has no fragment to show.
     */
    public void setContext() {
        showEmojiFragment();
    }

    void initView() {
        LayoutInflater inflater =
                (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.new_chat_keyboard_layout, this, true);
        ButterKnife.bind(this,v);
        // Runs before the text watcher is attached, so clearing the text here does not toggle the
        // send and add icons; their first state comes from the layout.
        resetInputState(true);
        et_chat.addTextChangedListener(this);

        et_chat.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // A touch while the emoji or add panel is active returns to the keyboard; in
                    // keyboard mode nothing switches, but the listener is still told.
                    if (inputMode != 0) {
                        showKeyboard();
                    }

                    if (sendClickListener!=null) {
                        ZyLogger.i("KeyBoard onTouch ----> ");
                        sendClickListener.onPanelSwitched();
                    }

                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Asking the parent not to intercept on DOWN keeps a scrolling container from
                    // taking the gesture away from the field; UP and CANCEL release the request.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }

                return false;       //此处必须返回false，否则OnClickListener获取不到监听
            }
        });

        iv_chat_send.setOnClickListener(this);
        iv_chat_add.setOnClickListener(this);
        iv_chat_emoji.setOnClickListener(this);
        iv_chat_keyboard.setOnClickListener(this);

        view_photo.setOnClickListener(this);
        view_camera.setOnClickListener(this);
        view_video.setOnClickListener(this);

        // ll_video is only ever made visible here, never hidden: users whose role code is one of
        // these two values see the video entry, and everyone else keeps the visibility the layout
        // gives it.
        if (UserSession.getUser()!=null && (UserSession.getUser().getRoleCode().equals("ROLE_CA") || UserSession.getUser().getRoleCode().equals("ROLE_TG"))) {
            ll_video.setVisibility(VISIBLE);
        }
    }

    /**
     * Each call builds a new EmojiFragment in place of fl_chat's content without a back-stack
     * entry, so Back does not pop the fragment.
     */
    private void showEmojiFragment() {
        emojiFragment = new EmojiFragment();
        emojiFragment.setmEditText(et_chat);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_chat, emojiFragment);
        transaction.disallowAddToBackStack();
        transaction.commit();
    }

    /**
     * Returns the bar to idle: keyboard hidden, emoji icon showing, both panels hidden. With state
     * true the text is also cleared, and through onTextChanged that swaps the send icon back to
     * add. inputMode is left unchanged.
     */
    public void resetInputState(boolean state) {
        Tool.hideKeyboard(activity);
        if (state) {
            et_chat.setText("");
        }
        iv_chat_emoji.setVisibility(View.VISIBLE);
        iv_chat_keyboard.setVisibility(View.GONE);
        fl_chat.setVisibility(View.GONE);
        container_picture.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input counts as empty: "  " trims to length 0, so the add icon shows and
        // the send icon hides.
        if (s.toString().trim().length() == 0) {
            iv_chat_send.setVisibility(GONE);
            iv_chat_add.setVisibility(VISIBLE);
        } else {
            iv_chat_send.setVisibility(VISIBLE);
            iv_chat_add.setVisibility(GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat_send:
                // The text is trimmed for both the check and onSend, so " hi " is sent as "hi".
                // The field is cleared only after a listener has received the message.
                if (TextUtils.isEmpty(et_chat.getText().toString().trim())) {
                    ToastUtil.showToast("聊天内容不能为空");
                } else {
                    if (sendClickListener != null) {
                        sendClickListener.onSend(et_chat.getText().toString().trim());
                        et_chat.setText("");
                    }
                }
                break;

            case R.id.iv_chat_add:
                inputMode = 2;
                showAddPanel();
                if (sendClickListener!=null) {
                    ZyLogger.i("KeyBoard 添加按钮 ----> ");
                    sendClickListener.onPanelSwitched();
                }
                break;

            case R.id.iv_chat_emoji:
                inputMode = 1;
                showEmojiPanel();
                if (sendClickListener!=null) {
                    ZyLogger.i("KeyBoard 表情按钮 ----> ");
                    sendClickListener.onPanelSwitched();
                }
                break;

            case R.id.iv_chat_keyboard:
                inputMode = 0;
                showKeyboard();
                if (sendClickListener!=null) {
                    ZyLogger.i("KeyBoard 键盘按钮 ----> ");
                    sendClickListener.onPanelSwitched();
                }
                break;
                
            case R.id.view_photo:
                activity.startPhotoAlbumPermissions(9, PermissionCheckerActivity.IMAGETYPE);
                break;

            case R.id.view_camera:
                activity.startCameraWithCheckPermissions();
                break;

            case R.id.view_video:
                if (sendClickListener != null) {
                    sendClickListener.onVideoClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The keyboard is hidden at once and the panel appears 200 ms later through the app handler. A
     * later switch to the keyboard or add panel cancels this post.
     */
    public void showEmojiPanel() {
        Tool.hideKeyboard(activity);
        container_picture.setVisibility(View.GONE);
        iv_chat_emoji.setVisibility(View.GONE);
        iv_chat_keyboard.setVisibility(View.VISIBLE);
        AppContext.getHandler().postDelayed(showEmojiRunnable, 200);
    }

    /**
     * Reached from the keyboard button and from a field touch outside keyboard mode. et_chat is
     * made focusable again and takes focus so that typed input goes to it.
     */
    public void showKeyboard() {
        inputMode = 0;
        AppContext.getHandler().removeCallbacks(showEmojiRunnable);
        Tool.showKeyboard(activity);
        container_picture.setVisibility(View.GONE);
        fl_chat.setVisibility(View.GONE);
        iv_chat_emoji.setVisibility(View.VISIBLE);
        iv_chat_keyboard.setVisibility(View.GONE);
        et_chat.setFocusable(true);
        et_chat.setFocusableInTouchMode(true);
        et_chat.requestFocus();
    }

    /**
     * Leaves the emoji and keyboard icons and inputMode unchanged; onClick sets mode 2 before
     * calling this.
     */
    public void showAddPanel() {
        AppContext.getHandler().removeCallbacks(showEmojiRunnable);
        fl_chat.setVisibility(View.GONE);
        Tool.hideKeyboard(activity);
        container_picture.setVisibility(View.VISIBLE);
    }

    public void setOnSendClickListener(SendClickListener sendClickListener) {
        this.sendClickListener = sendClickListener;
    }

    /**
     * onPanelSwitched fires after every press of the emoji, keyboard or add button and on every
     * touch-up in the text field, even when the input does not change.
     */
    public interface SendClickListener {
        void onSend(String message);

        void onVideoClick();

        void onPanelSwitched();
    }

}
