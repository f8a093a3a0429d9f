/*
 * Editable text field that collapses any selection to a single caret. While the field is enabled
 * and focused, the caret goes to the end of the selection; otherwise it goes to the end of the
 * text.
 */
package com.obtato.zytg.view.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class NextInputEditText extends AppCompatEditText {
    private boolean selectionLocked = false;

    public NextInputEditText(Context context) {
        super(context);
    }

    public NextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // For example, dragging over 2..5 while editing becomes a caret at 5. A field that is
        // disabled or unfocused gets its caret at the end of the text instead.
        if (isEnabled() && hasFocus() && hasFocusable()) {
            setSelection(selEnd);
        } else {
            setSelection(getText().length());
        }
    }
}
