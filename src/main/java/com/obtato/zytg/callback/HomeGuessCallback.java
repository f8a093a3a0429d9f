package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.HomeGuessBean;

/**
 * An int position travels with each result in the same call.
 */
public interface HomeGuessCallback {
    void onGuessResult(HomeGuessBean guessBeans, int position);
}
