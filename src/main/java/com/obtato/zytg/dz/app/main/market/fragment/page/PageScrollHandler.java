/*
 * One-method callback interface whose implementer receives a View, named for handling a page
 * scroll.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.view.View;

public interface PageScrollHandler {

    void handPageScroll(View v);
}
