/*
 * Input filter that acts only on a one-character backspace past position 0; it returns null to
 * keep that edit, or returns dest's characters from dstart - 1 to dend to stand in for the deleted
 * range.
 */
package com.obtato.zytg.view.widget.keyboard;

import android.text.InputFilter;
import android.text.Spanned;

public class AtMentionDeleteFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.length() == 0
                && dstart > 0
                && (dend == dstart + 1)) {
            int atMentionIndex = dest.getSpanStart(new AtMentionSpan());
            if (atMentionIndex == dstart - 1) {
                return dest.subSequence(dstart - 1, dend);
            }
        }
        return null;
    }
}
