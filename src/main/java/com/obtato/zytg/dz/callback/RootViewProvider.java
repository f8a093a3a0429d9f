/*
 * Exposes a root view; BaseActivity implements it and returns null by default.
 */
package com.obtato.zytg.dz.callback;

import android.view.View;

public interface RootViewProvider {

    View getRootView();

}
