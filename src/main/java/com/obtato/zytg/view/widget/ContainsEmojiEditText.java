/*
 * An EditText that refuses insertions containing characters outside a fixed set of allowed code
 * units. Before each change it saves the current text. After a change that inserts two or more
 * units, it scans the inserted slice; on a hit it shows a toast, restores the saved text and moves
 * the cursor to the end. ignoreChange stops the watcher from checking its own restore.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

public class ContainsEmojiEditText extends EditText {

    private Context context;
    /**
     * The full text captured just before the latest user change, used as the value to restore.
     */
    private String lastText;
    private int selectionPos;
    /**
     * Set just before setText(lastText). That setText fires beforeTextChanged, which is skipped,
     * and onTextChanged, which clears the flag, so the restore is never checked again.
     */
    private boolean ignoreChange;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        initEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initEmojiFilter();
    }

    private void initEmojiFilter() {
        this.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (!ignoreChange) {
                    selectionPos = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!ignoreChange) {
                    // Single-character inserts are never checked, since a character outside the
                    // BMP takes two UTF-16 units. The slice starts where the change began and
                    // covers the inserted characters.
                    if (count >= 2) {// 表情符号的字符长度最小为2
                        CharSequence input = s.subSequence(start, start + count);
                        boolean containsEmoji = containsEmoji(input.toString());
                        if (containsEmoji) {
                            ignoreChange = true;
                            Toast.makeText(context, "暂不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                            setText(lastText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                // The cursor goes to the end of the restored text, whatever its
                                // position was before.
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    ignoreChange = false;
                }
            }
        });
    }

    /**
     * Returns true at the first code unit that fails isValidChar; an empty string returns false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts a code unit only inside the listed values or ranges. Anything in the gap between
     * 0xD7FF and 0xE000, such as either half of a surrogate pair, fails, as do control units below
     * 0x20 other than the four listed.
     */
    private static boolean isValidChar(char chr) {
        return (chr == 0x0)
                || (chr == 0x9)
                || (chr == 0xA)
                || (chr == 0xD)
                || ((chr >= 0x20) && (chr <= 0xD7FF))
                || ((chr >= 0xE000) && (chr <= 0xFFFD))
                || ((chr >= 0x10000) && (chr <= 0x10FFFF));
    }
}
