/*
 * Builds its UI in code: a bar with a single-line field, an emoji toggle and a send text, and
 * below it a hidden 200dp FrameLayout for the emoji panel. getShowing() combines the inputMode
 * flag with the panel's visibility; focus or showKeyboard sets inputMode, and exitInputMode clears
 * it. The send text and the keyboard's send action both go through send(), which checks the text,
 * the listener, the signed-in user and the nickname in that order.
 */
package com.obtato.zytg.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.callback.LiveInputCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.utils.common.CheckUtil;

/**
 * The discussion input of the live room: a text field, an emoji toggle and a send button.
 * Sending needs a signed-in user with a nickname (otherwise the listener is asked to set one);
 * the listener publishes the text.
 */
public class LiveChatKeyboard extends LinearLayout {

    protected Activity activity;
    protected LiveInputCallback listener;
    protected final EditText input;
    protected final FrameLayout emotionPanel;
    protected String videoId;
    protected String contentTitle;
    protected String columnTitle;
    /**
     * Set on gaining focus or by showKeyboard; only exitInputMode clears it, so losing focus any
     * other way leaves it true.
     */
    private boolean inputMode;

    public LiveChatKeyboard(Context context) {
        this(context, null);
    }

    public LiveChatKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveChatKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        bar.setPadding(pad, pad, pad, pad);

        input = new EditText(context);
        input.setHint("说点什么...");
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        input.setSingleLine(true);
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                inputMode = true;
            }
        });
        // Returning true for the send action consumes it; any other action is left to the default
        // handling.
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        // Width 0 with weight 1 gives the field all the room the two buttons leave.
        bar.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView emoji = button("表情");
        emoji.setOnClickListener(v -> {
            // Decides from the panel's current visibility and tells the listener the new state
            // before the panel changes; for example, a tap while the panel is hidden calls
            // onEmojiClick(true) and then shows it.
            boolean show = !isEmotionPanelShowing();
            if (listener != null) {
                listener.onEmojiClick(show);
            }
            if (show) {
                showEmotionPanel(this);
            } else {
                hideEmotionPanel(this);
            }
        });
        bar.addView(emoji);

        TextView send = button("发送");
        send.setOnClickListener(v -> send());
        bar.addView(send);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emotionPanel = new FrameLayout(context);
        emotionPanel.setVisibility(GONE);
        addView(emotionPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    public void setOnLiveKeyboardListener(LiveInputCallback listener) {
        this.listener = listener;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }

    /** True while the user is typing or the emoji panel is open. */
    public boolean getShowing() {
        return inputMode || isEmotionPanelShowing();
    }

    public String getDiscussContent() {
        // The text is trimmed, so a field of spaces counts as empty in send.
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    public void showKeyboard() {
        // SHOW_IMPLICIT lets the system decline to show the keyboard, but inputMode is already
        // true either way.
        inputMode = true;
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the keyboard and the emoji panel; clear empties the field too. */
    public void exitInputMode(boolean clear) {
        inputMode = false;
        // The panel is hidden and the soft keyboard closed through the field's window token before
        // focus is cleared and, when clear is true, the text emptied.
        hideEmotionPanel(this);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        input.clearFocus();
        if (clear) {
            input.setText("");
        }
    }

    public void hideKeyboard(boolean clear) {
        exitInputMode(clear);
    }

    public void hideInput(boolean clear, View anchor) {
        exitInputMode(clear);
    }

    public void showEmotionPanel(View view) {
        // Closes the soft keyboard, then shows the panel; inputMode is left unchanged.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        emotionPanel.setVisibility(VISIBLE);
    }

    public void hideEmotionPanel(View view) {
        emotionPanel.setVisibility(GONE);
    }

    public boolean isEmotionPanelShowing() {
        return emotionPanel.getVisibility() == VISIBLE;
    }

    private void send() {
        String content = getDiscussContent();
        // Text that is empty after trimming, or a missing listener, ends the send without any
        // call.
        if (CheckUtil.isEmpty(content) || listener == null) {
            return;
        }
        // With no signed-in user nothing is sent; a user without a nickname goes to
        // jump2SetNickName instead. send never clears the field in any case, so the text stays.
        if (UserSession.getUser() == null) {
            return;
        }
        if (CheckUtil.isEmpty(UserSession.getUser().getNickName())) {
            listener.jump2SetNickName();
            return;
        }
        listener.publishDiscuss(content);
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor("#E03C3C"));
        view.setPadding(dp(8), dp(4), dp(8), dp(4));
        return view;
    }

    /**
     * Truncates the pixel value; for example, dp(200) at density 2.75 gives 550.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
