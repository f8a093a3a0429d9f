package com.obtato.zytg.utils.business;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Ties a clear icon and a submit button to the text of input fields.
 */
public class EditTextListeningUtil {

    private EditTextListeningUtil() {
    }

    /** The clear icon shows while the field has text. */
    public static void setVisibleOrGone(final EditText editText, final View deleteView) {
        deleteView.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                deleteView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** As above, and the button is enabled only while both fields have text. */
    public static void setVisibleOrGone(final EditText editText, final View deleteView,
                                        final EditText otherEditText, final View button) {
        setVisibleOrGone(editText, deleteView);
        button.setEnabled(editText.getText().length() > 0 && otherEditText.getText().length() > 0);
        editText.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                button.setEnabled(s.length() > 0 && otherEditText.getText().length() > 0);
            }
        });
    }

    /** The button is enabled (and drawn so) only while the field has text. */
    public static void setBtnBackground(Context context, final EditText editText, final View button) {
        button.setEnabled(editText.getText().length() > 0);
        editText.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                button.setEnabled(s.length() > 0);
            }
        });
    }

    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
