/*
 * Bottom input bar that switches between the soft keyboard and an emoji panel hosted in fl_chat,
 * and carries an on/off forward toggle. The constructors inflate the layout and bind the views.
 * setContext must then supply the activity and EditText; it creates the EmojiFragment and resets
 * the bar to keyboard mode. keyboardShown records the current mode and is read by the click
 * handler, the delayed emoji reveal and the tv_show handler. forwardChoose is flipped by iv_choose
 * and exposed through isForwardChoose.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.fragment.zsplayer.EmojiFragment;

public class PublishTGKeyboard extends RelativeLayout implements View.OnClickListener {


    private BaseActivity activity;

    private EmojiFragment emojiFragment;
    private EditText editText;
    /**
     * True means keyboard mode with fl_chat hidden. It starts true and setForwardState sets it
     * back to true.
     */
    private boolean keyboardShown;
    @BindView(R.id.iv_chat_tab)
    ImageView iv_chat_tab;
    @BindView(R.id.fl_chat)
    FrameLayout fl_chat;
    @BindView(R.id.iv_choose)
    ImageView iv_choose;
    @BindView(R.id.tv_show)
    TextView tv_show;
    private boolean forwardChoose = true; /*是否同步转发 true表示转发 false表示不转发*/
    /**
     * Stored by setContext and reapplied on every resetKeyboard.
     */
    private int forwardState; /*0表示不设置转发  1表示设置转发*/
    @BindView(R.id.ll_forward)
    LinearLayout ll_forward;

    public PublishTGKeyboard(Context context) {
        super(context);
        initView();
    }

    public PublishTGKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PublishTGKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setContext(BaseActivity activity, EditText editText, int forwardState) {
        this.activity = activity;
        this.editText = editText;
        this.forwardState = forwardState;
        initEmojiFragment();
        resetKeyboard();
    }

    private void initView() {
        keyboardShown = true;
        //初始化
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.publishtg_keyboard, this, true);

        // Fills the @BindView fields from the inflated tree; the listener setup below needs them
        // non-null.
        ButterKnife.bind(this, view);
        iv_chat_tab.setOnClickListener(this);
        iv_choose.setOnClickListener(this);
        tv_show.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_chat_tab:
                // Chooses the action from the mode before the tap, then flips the flag. The
                // delayed task in showEmojiMode relies on the flag already being false when it
                // runs.
                if (keyboardShown) {
                    showEmojiMode();
                } else {
                    showKeyboardMode();
                }
                keyboardShown = !keyboardShown;
                break;
            case R.id.iv_choose:
                forwardChoose = !forwardChoose;
                updateChooseIcon();
                break;
            case R.id.tv_show:
                // Opens the keyboard for editText only in keyboard mode; in emoji mode the tap
                // does nothing.
                if (keyboardShown) {
                    Tool.showKeyboard(editText);
                }
                break;

        }

    }

    private void updateChooseIcon() {
        if (forwardChoose) {
            iv_choose.setImageResource(R.drawable.forward_choose);
        } else {
            iv_choose.setImageResource(R.drawable.forward_unchoose);
        }
    }

    private void showKeyboardMode() {
        Tool.showKeyboard(activity);
        iv_chat_tab.setImageResource(R.drawable.iv_chat_emoji);
        fl_chat.setVisibility(View.GONE);
    }

    private void showEmojiMode() {
        Tool.hideKeyboard(activity);
        iv_chat_tab.setImageResource(R.drawable.iv_chat_keyboard);

        // fl_chat appears 200 ms after the keyboard is hidden, and only if the user has not
        // switched back to keyboard mode meanwhile, so a quick second tap leaves the panel hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!keyboardShown) {
                    fl_chat.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
    }

    private void initEmojiFragment() {
        emojiFragment = new EmojiFragment();
        emojiFragment.setmEditText(editText);
        // activity must already be set, which setContext does. The fragment replaces whatever
        // fl_chat holds, and the transaction goes on the back stack.
        FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.fl_chat, emojiFragment);
        trans.addToBackStack(null);
        trans.commit();
    }


    /**
     * Puts the bar back into keyboard mode, then shows ll_forward for 1 or hides it for 0. Any
     * other value leaves its visibility unchanged.
     */
    public void setForwardState(int forwardState) {
        iv_chat_tab.setImageResource(R.drawable.iv_chat_emoji);
        keyboardShown = true;
        fl_chat.setVisibility(View.GONE);
        if (forwardState == 0) {
            ll_forward.setVisibility(View.GONE);
        } else if (forwardState == 1) {
            ll_forward.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the given field focusable, then asks Tool to show the keyboard through the activity
     * rather than through the field.
     */
    public void focusEditText(EditText editText) {
        editText.setFocusable(true);
        Tool.showKeyboard(activity);
    }

    public void resetKeyboard() {
        Tool.hideKeyboard(activity);
        setForwardState(forwardState);
    }

    public boolean isForwardChoose() {
        return forwardChoose;
    }
}
