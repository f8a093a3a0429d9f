/*
 * Supplies three fixed watchlist market pages to a pager. All three fragments are created together
 * with the adapter and exposed as public fields as well as in fragmentList, so callers can reach a
 * page directly. getItem returns pages by index, and getCount stays at 3 to match the three pages
 * added in the constructor.
 */
package com.obtato.zytg.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obtato.zytg.dz.config.NewHSHKSFragment;
import com.obtato.zytg.dz.config.NewHkMarketFragment;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.fragment.market.AOptionalMarketFragment;

import java.util.ArrayList;
import java.util.List;

public class QuotationOptionBaseAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragmentList = new ArrayList<>();
    public AOptionalMarketFragment aOptionalMarketFragment = new AOptionalMarketFragment();
    public NewHkMarketFragment newHkMarketFragment = new NewHkMarketFragment();
    public NewHSHKSFragment HSHKSFragment = new NewHSHKSFragment();

    public QuotationOptionBaseAdapter(FragmentManager fm) {
        super(fm);
        fragmentList.add(aOptionalMarketFragment);   // A股自选
        fragmentList.add(newHkMarketFragment);     // 港股自选
        fragmentList.add(HSHKSFragment);    // 沪港深自选
    }

    @Override
    public Fragment getItem(int i) {
        // Returns null only when the list is empty; an index outside 0 to 2 throws from List.get.
        return CheckUtil.isEmpty(fragmentList) ? null : fragmentList.get(i);
    }

    @Override
    public int getCount() {
        // Hard-coded count; it must stay equal to the number of fragments added above.
        return 3;
    }

}
