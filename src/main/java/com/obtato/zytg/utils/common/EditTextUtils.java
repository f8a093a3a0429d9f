/*
 * Moves an EditText's cursor by collapsing its text selection to a single index.
 */
package com.obtato.zytg.utils.common;

import android.text.Selection;
import android.widget.EditText;

public class EditTextUtils {

    /**
     * 设置光标位置
     * @param editText
     * @param position
     */
    public static void setCursorPosition(EditText editText,int position){
        // Start and end both equal position; it must lie within the current text length.
        Selection.setSelection(editText.getText(), position);
    }

}
