/*
 * Shows a full ranking list for one section. start turns the SectionItem's type into a Field
 * through RankingStock.getField and sends it along with the item's title. initContentView works
 * out the screen title and writes two static AnalyticsTracker fields. It then adds the fragment
 * from createListStockQuoteFragment with the arguments from createListStockQuoteFragmentBundle.
 * Both factories are protected, so a subclass can replace the fragment or its arguments.
 */
package com.obtato.zytg.dz.app.main.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obtato.zytg.dz.app.base.AppBaseActivity;
import com.obtato.zytg.dz.app.main.market.fragment.AbsListStockQuoteFragment;
import com.obtato.zytg.dz.app.main.market.fragment.MoreRankingStockQuoteFragment;
import com.obtato.zytg.dz.app.widget.SectionLayout;
import com.obtato.zytg.model.bean.dz.bean.RankingStock;
import com.obtato.zytg.model.bean.dz.market.Field;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.HashMap;

public class MoreRankingListActivity extends AppBaseActivity {

    public static void start(Context context, SectionLayout.SectionItem item) {
        Intent intent = new Intent(context, MoreRankingListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The type is turned into a Field at launch, so the screen receives a Field under "object"
        // and never the raw type.
        Field field = RankingStock.getField(item.getType());
        bundle.putString("title", item.title);
        bundle.putSerializable("object", field);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Maps a short ranking name to its analytics label, looked up with the activity's current
     * title.
     */
    private static final HashMap<String, String> rankEventMap = new HashMap<>();

    static {
        rankEventMap.put("涨幅榜", "港股涨幅榜");
        rankEventMap.put("跌幅榜", "港股跌幅榜");
        rankEventMap.put("成交量榜", "港股成交量榜");
        rankEventMap.put("成交额榜", "港股成交额榜");
        rankEventMap.put("主板", "港股主板列表");
        rankEventMap.put("港股", "港股全部列表");
        rankEventMap.put("创业板", "港股创业板列表");
    }

    /**
     * Also handed to MoreRankingStockQuoteFragment.getInstance, so it has to be resolved before
     * createListStockQuoteFragment runs.
     */
    public String title;

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initContentData() {

    }

    @Override
    protected void initContentView(View rootView) {
        mSearchView.setVisibility(View.VISIBLE);

        title = getIntent().getStringExtra("title");
        // Fallback order: the intent's "title", then the map entry for the current title, then a
        // fixed label. For example, with no extra and a current title of "跌幅榜" the result is
        // "港股跌幅榜", and a title that is not a key gives "板块详情页".
        if (CheckUtil.isEmpty(title)) {
            title = rankEventMap.get(getTitle().toString());
            if (TextUtils.isEmpty(title)) {
                title = "板块详情页";
            }
        }
        setTitle(title);

        // These are static and shared by the whole process, so each launch overwrites the previous
        // values. sourcePage is read after setTitle, so it uses the title current at that point
        // and is null when that title is not a map key.
        AnalyticsTracker.sourceEntrance = title;
        AnalyticsTracker.sourcePage = rankEventMap.get(getTitle().toString());

        // After recreation the restored fragment is kept, so the list is not added twice.
        if (getSupportFragmentManager().findFragmentById(R.id.empty_root_layout_id) != null) {
            return;
        }
        AbsListStockQuoteFragment quoteFragment = createListStockQuoteFragment();
        quoteFragment.setArguments(createListStockQuoteFragmentBundle());
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.empty_root_layout_id, quoteFragment)
                .commitAllowingStateLoss();
    }

    protected AbsListStockQuoteFragment createListStockQuoteFragment() {
        return MoreRankingStockQuoteFragment.getInstance(title);
    }

    protected Bundle createListStockQuoteFragmentBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", getField());
        return bundle;
    }

    /**
     * Returns the Field from the intent, or Field(2, 1) when there are no extras or no "object". A
     * different Serializable stored under "object" makes the cast throw ClassCastException.
     */
    protected Field getField() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Field field = (Field) bundle.getSerializable("object");
            if (field == null) {
                field = new Field(2, 1);
            }
            return field;
        }
        return new Field(2, 1);
    }
}
