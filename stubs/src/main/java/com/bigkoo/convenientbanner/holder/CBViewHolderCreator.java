// Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner, not served): makes the page holders and names the page layout.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
