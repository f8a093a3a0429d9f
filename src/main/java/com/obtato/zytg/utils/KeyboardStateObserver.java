/*
 * Watches the activity's content view on every global layout. It compares the visible window
 * bottom with the root view height to decide whether the soft keyboard is up. Only changes in that
 * state reach the listener, and a show passes the covered height.
 */
package com.obtato.zytg.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens (with its height) and closes, from how much of the
 * activity's window the keyboard covers.
 */
public class KeyboardStateObserver {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide();
    }

    private final View contentView;
    private OnKeyboardVisibilityListener listener;
    /**
     * Starts false, so a first layout with the keyboard down sends nothing.
     */
    private boolean shown;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        // If the content view is not found, no layout listener is added and the observer never
        // fires.
        contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    check();
                }
            });
        }
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void check() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = contentView.getRootView().getHeight();
        // Example: a root height of 2000 and a visible bottom of 1200 give covered = 800. That is
        // above 2000 / 5 = 400, so the keyboard counts as shown. A 100 px bottom bar alone stays
        // under the threshold.
        int covered = screenHeight - visible.bottom;
        boolean nowShown = covered > screenHeight / 5;
        // Repeated layouts in the same state return here, so each show or hide is sent only once.
        if (nowShown == shown) {
            return;
        }
        // The state updates even with no listener set, so a listener added later hears only the
        // next change.
        shown = nowShown;
        if (listener == null) {
            return;
        }
        if (nowShown) {
            listener.onKeyboardShow(covered);
        } else {
            listener.onKeyboardHide();
        }
    }
}
