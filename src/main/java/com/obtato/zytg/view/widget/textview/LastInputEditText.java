/*
 * Keeps the caret of an editable text field at the end of its text, so whenever it collapses to a
 * single point it is moved after the last character.
 */
package com.obtato.zytg.view.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LastInputEditText extends AppCompatEditText {
    private boolean selectionLocked = false;

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed caret (start equals end) is moved. A range selection such as 2..5 is
        // left alone, so text can still be highlighted.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }
}
