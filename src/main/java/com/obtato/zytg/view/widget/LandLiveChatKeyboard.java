/*
 * Keeps all behaviour of LiveChatKeyboard unchanged. Its three constructors pass their arguments
 * to the matching parent constructors, so the same field, emoji panel and send rules apply.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The discussion input shown over the player in landscape.
 */
public class LandLiveChatKeyboard extends LiveChatKeyboard {

    public LandLiveChatKeyboard(Context context) {
        super(context);
    }

    public LandLiveChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandLiveChatKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
