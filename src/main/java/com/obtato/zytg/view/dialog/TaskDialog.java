package com.obtato.zytg.view.dialog;

import android.content.Context;

/**
 * The to-do task dialog on the main screen: title, content and two buttons, on the layout of
 * CancelAccountDialog. Cancel closes it; confirm runs the listener and closes it. A task that must
 * be finished hides both buttons and is not dismissable, so only its owner can close it.
 */
public class TaskDialog extends CancelAccountDialog {

    public TaskDialog(Context context, int theme) {
        super(context, theme);
        setCancelButton(null, this::dismiss);
    }

    public void setDismissable(boolean dismissable) {
        setCancelable(dismissable);
        setCanceledOnTouchOutside(dismissable);
    }

    public void setContent(String content) {
        setMessage(content);
    }

    @Override
    public void setConfirmButton(String para, OnYesClickListener listener) {
        super.setConfirmButton(para, () -> {
            if (listener != null) listener.onYesOnclick();
            dismiss();
        });
    }
}
