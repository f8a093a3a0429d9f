/*
 * Chat input bar that switches between a collapsed hint row and an expanded input row with either
 * the soft keyboard or an emoji panel, and hands text plus @-mentioned users to a QuoteListener.
 * The constructors inflate the layout and wire listeners. setContext must come before anything
 * that uses activity, such as the emoji fragment, the drawables in addAtUser, quote cancel and the
 * emoji panel. The view watches its own EditText: onTextChanged keeps textLength and the send
 * button in step and reports a typed '@', and afterTextChanged drops mentioned users whose "@name"
 * text is gone.
 */
package com.obtato.zytg.view.widget.keyboard;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.obtato.zytg.binding.ChatInputBaseBinding;
import com.obtato.zytg.model.bean.AtUserBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.fragment.zsplayer.EmojiFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class QuoteKeyboardView extends RelativeLayout implements TextWatcher, View.OnClickListener {

    private AnalyticsTracker inputHelper;

    private final int delayMillis = 500;
    private ChatInputBaseBinding binding;
    private EmojiFragment emojiFragment;
    private QuoteListener listener;

    private BaseActivity activity;
    private String sourceId;

    /**
     * 0 until a mode is chosen, 1 while the emoji panel is requested, 2 in keyboard mode; the
     * delayed emoji display checks it.
     */
    private int inputMode = 0;
    /**
     * Users mentioned in the current draft, handed to the listener on send and pruned as their
     * text is deleted.
     */
    private ArrayList<AtUserBean> atUsers = new ArrayList<>();

    /**
     * Length of the trimmed input, so whitespace-only text counts as 0; it drives the send button,
     * the empty-content toast and the hint text.
     */
    private int textLength;
    private boolean quoting, graphicChecked, forwardChecked, showQuoteBar, checkEnabled;

    public QuoteKeyboardView(Context context) {
        super(context);
        init();
    }

    public QuoteKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuoteKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(QuoteListener listener) {
        this.listener = listener;
    }

    public void setContext(BaseActivity activity, String sourceId) {
        this.activity = activity;
        this.sourceId = sourceId;

        attachEmojiFragment();
    }

    /**
     * showForward sets both whether forwarding is offered and its default check state; neither is
     * shown until the next addAtUser call applies them.
     */
    public void setStatus(boolean showQuoteBar, boolean showForward) {
        checkEnabled = showForward;
        forwardChecked = showForward;
        this.showQuoteBar = showQuoteBar;
    }

    public void addAtUser(AtUserBean atUserBean, boolean isLongClick) {
        if (CheckUtil.isEmpty(atUsers)) {
            atUsers = new ArrayList<>();
        }
        binding.llForward.setVisibility(checkEnabled ? VISIBLE : GONE);
        if (showQuoteBar) {
            binding.llGraphic.setVisibility(quoting ? VISIBLE : GONE);
        }
        if (quoting) {
            binding.ivChatGraphic.setImageDrawable(activity.getDrawable(R.mipmap.icon_chat_graphic_dis));
        } else {
            binding.ivChatGraphic.setImageDrawable(activity.getDrawable(R.mipmap.icon_chat_graphic_nor));
        }
        binding.llQuote.setVisibility(quoting ? VISIBLE : GONE);
        binding.llHint.setVisibility(GONE);
        binding.llInput.setVisibility(VISIBLE);
        binding.cbForward.setChecked(forwardChecked);
        binding.cbGraphic.setChecked(graphicChecked);

        if (!CheckUtil.isEmpty(atUserBean)) {
            atUsers.add(atUserBean);
            String atText = "@" + atUserBean.getName() + " ";
            Editable editable = binding.etInput.getText();
            int cursorIndex = binding.etInput.getSelectionStart();

            //创建一个 SpannableStringBuilder对象
            SpannableStringBuilder builder = new SpannableStringBuilder(atText);
            // A string's indexOf itself is 0, so the span covers all of atText, trailing space
            // included.
            int atIndex = atText.indexOf(atText);
            if (atIndex != -1) {
                builder.setSpan(new AtMentionSpan(), atIndex, atIndex + atText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // setFilters replaces any filters already on the field, leaving only the mention
                // delete filter.
                binding.etInput.setFilters(new InputFilter[]{new AtMentionDeleteFilter()});
            }
            int startIndex = cursorIndex;
            if (isLongClick) {
                editable.insert(cursorIndex, builder);
            } else {
                startIndex = cursorIndex - 1;
                editable.replace(startIndex, cursorIndex, builder);
            }
            // Setting the text again runs the text watchers, so textLength and the mention list
            // are recomputed before the cursor is placed.
            binding.etInput.setText(editable);
            binding.etInput.setSelection(startIndex + builder.length());
        }

        updateSendButton();

        // Expands the toolbar and shows the keyboard 200 ms later, after the insertion above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetToolbar();
            }
        }, 200);
    }

    void init() {
        inflateLayout();
        bindListeners();
    }

    void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.inflate(inflater, R.layout.quote_keyboard_layout, this, true);

        // activity is still null here, so this only clears the field and shows the collapsed hint
        // row.
        resetState(true);

        inputHelper = new AnalyticsTracker();
    }

    void bindListeners() {
        binding.etInput.addTextChangedListener(this);
        // On down, the parent is told not to intercept, so a scrolling container does not take the
        // gesture from the field; up and cancel release it. Returning false lets the EditText
        // still handle every event.
        binding.etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Tool.showKeyboard(binding.etInput);
                    switchToKeyboard();
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        // The checkboxes write straight into the flags that onSend passes on.
        binding.cbForward.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                forwardChecked = isChecked;
            }
        });
        binding.cbGraphic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                graphicChecked = isChecked;
            }
        });
        binding.ivChatEmoji.setOnClickListener(this);
        binding.ivChatSend.setOnClickListener(this);
        binding.ivChatKeyboard.setOnClickListener(this);
        binding.quoteCancel.setOnClickListener(this);
        binding.ivChatGraphic.setOnClickListener(this);
        binding.tvHint.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat_keyboard:
                Tool.showKeyboard(binding.etInput);
                switchToKeyboard();
                break;
            case R.id.iv_chat_emoji:
                showEmojiPanel();
                break;
            case R.id.iv_chat_send:
                // Sending requires textLength > 0, or a toast is shown even when no listener is
                // set. The field is not cleared here; that is left to clearInput.
                String content = binding.etInput.getText().toString().trim();
                if (checkContentNotEmpty() && listener != null) {
                    listener.onSend(graphicChecked, forwardChecked, quoting, "" + content, atUsers);
                }
                break;
            // Only allowed when not quoting; the untrimmed text is passed, then the field and the
            // mention list are cleared.
            case R.id.iv_chat_graphic:
                String text = binding.etInput.getText().toString();
                if (!quoting && listener != null) {
                    listener.onGraphicSend(text, atUsers);
                    binding.etInput.setText("");
                    atUsers.clear();
                }
                break;
            // Leaves quote mode: the graphic option is turned off and hidden, and if forwarding is
            // enabled but its row is hidden, the row comes back checked.
            case R.id.quote_cancel:
                quoting = false;
                graphicChecked = false;
                binding.llQuote.setVisibility(GONE);
                binding.llGraphic.setVisibility(GONE);
                if (checkEnabled && binding.llForward.getVisibility() == GONE) {
                    binding.cbForward.setChecked(true);
                    binding.llForward.setVisibility(VISIBLE);
                }
                binding.ivChatGraphic.setImageDrawable(activity.getDrawable(R.mipmap.icon_chat_graphic_nor));
                break;
            case R.id.tv_hint:
                if (listener != null) {
                    listener.onHintClick();
                }
                break;
        }
    }

    /**
     * Clearing the text also runs the watchers, which set textLength to 0, disable send and prune
     * mentions.
     */
    public void clearInput() {
        binding.etInput.setText("");
        quoting = false;
        graphicChecked = false;
        if (!CheckUtil.isEmpty(atUsers)) {
            atUsers.clear();
        }
    }

    private boolean checkContentNotEmpty() {
        if (textLength == 0) {
            ToastUtil.showToast(getResources().getString(R.string.comment_content_not_null));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows the expanded input with the emoji button and the keyboard; inputMode is left
     * unchanged.
     */
    public void resetToolbar() {
        binding.llHint.setVisibility(GONE);
        binding.llInput.setVisibility(VISIBLE);
        binding.flEmoji.setVisibility(GONE);
        binding.ivChatEmoji.setVisibility(VISIBLE);
        binding.ivChatKeyboard.setVisibility(View.GONE);
        Tool.showKeyboard(binding.etInput);
    }

    /**
     * 切换到键盘模式
     */
    private void switchToKeyboard() {
        inputMode = 2;
        binding.ivChatEmoji.setVisibility(View.VISIBLE);
        binding.flEmoji.setVisibility(View.GONE);
        binding.ivChatKeyboard.setVisibility(View.GONE);
    }

    /**
     * 显示表情面板
     */
    private void showEmojiPanel() {
        inputMode = 1;
        Tool.showKeyboard(binding.etInput);
        Tool.hideKeyboard(activity);
        binding.ivChatKeyboard.setVisibility(View.VISIBLE);
        binding.ivChatEmoji.setVisibility(View.GONE);
        // The panel becomes visible 200 ms after the keyboard is hidden, unless emoji mode was
        // left within that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMode == 1) {
                    binding.flEmoji.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means "  " gives textLength 0 and keeps send disabled.
        String input = s.toString().trim();
        textLength = input.length();
        if (textLength > 0) {
            // Points at the last inserted character, e.g. typing "@" at index 3 gives start 3,
            // count 1, so index 3. A deletion (count 0) inserts nothing and is not checked.
            int atIndex = start + count - 1;
            if (count > 0 && atIndex >= 0 && s.charAt(atIndex) == '@') {
                if (listener != null) {
                    listener.onAtTyped();
                }
            }
        }
        updateSendButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Matching is by substring, so deleting "@Ann" keeps Ann's entry while "@Anna" is still in
        // the text. A user added twice keeps both entries while either mention remains.
        if (atUsers.size() > 0) {
            String currentInput = s.toString();
            Iterator<AtUserBean> iterator = atUsers.iterator();
            while (iterator.hasNext()) {
                if (!currentInput.contains("@" + iterator.next().getName())) {
                    iterator.remove();
                }
            }
        }
    }

    private void updateSendButton() {
        if (textLength == 0) {
            binding.ivChatSend.setEnabled(false);
        } else {
            binding.ivChatSend.setEnabled(true);
        }
    }

    /**
     * The fragment is given the EditText so it can insert emoji into it. It is placed in the
     * activity's own fl_container_bottom, and commit runs asynchronously.
     */
    private void attachEmojiFragment() {
        emojiFragment = new EmojiFragment();
        emojiFragment.setmEditText(binding.etInput);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container_bottom, emojiFragment);
        // Not back-stacked, so Back does not pop it. Every setContext call commits another replace.
        transaction.commit();
    }

    /**
     * Collapses to the hint row. With an activity set, it hides the keyboard and shows either the
     * default hint or the current draft on one ellipsized line. The draft is copied into the hint
     * before clearInput empties the field.
     */
    public void resetState(boolean clearInput) {
        if (activity != null) {
            Tool.hideKeyboard(activity);
            if (textLength == 0) {
                binding.tvHint.setText(activity.getResources().getString(R.string.chat_hint));
                binding.tvHint.setTextColor(activity.getResources().getColor(R.color.color_7a8297));
            } else {
                binding.tvHint.setText(binding.etInput.getText());
                binding.tvHint.setSingleLine();
                binding.tvHint.setEllipsize(TextUtils.TruncateAt.END);
                binding.tvHint.setTextColor(activity.getResources().getColor(R.color.color_title_text));
            }
        }
        if (clearInput) {
            binding.etInput.setText("");
        }
        binding.llHint.setVisibility(VISIBLE);
        binding.llInput.setVisibility(GONE);
        binding.flEmoji.setVisibility(GONE);
    }

    public void setTvHint(String content) {
        binding.tvHint.setText(content);
    }

    /**
     * While disabled, taps on the hint no longer reach onHintClick.
     */
    public void setTvStatus(boolean status) {
        binding.tvHint.setEnabled(status);
    }

    /**
     * onSend receives graphicChecked, forwardChecked and quoting in that order, then the trimmed
     * text and the live mention list.
     */
    public interface QuoteListener {

        void onSend(boolean isGraphic, boolean isMessage, boolean isQuote, String text, ArrayList<AtUserBean> atUsers);

        void onGraphicSend(String text, ArrayList<AtUserBean> atUsers);

        void onAtTyped();

        void onHintClick();
    }
}
