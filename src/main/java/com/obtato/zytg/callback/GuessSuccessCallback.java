/*
 * Hands the listener one guess-success bean in a single call.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.GuessSuccessBean;

public interface GuessSuccessCallback {
    void onGuessSuccess(GuessSuccessBean guessSuccess);
}
