// Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner, not served): a tap on a banner page, with its data index.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
