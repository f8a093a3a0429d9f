package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.HomeGuessBean;

/**
 * The chosen int side travels with each result in the same call.
 */
public interface HomeGuessCallback {
    void onGuessResult(HomeGuessBean guess, int side);
}
