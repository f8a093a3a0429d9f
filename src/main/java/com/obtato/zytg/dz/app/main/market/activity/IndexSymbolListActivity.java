/*
 * Shows an IndexListStockQuoteFragment for a Field passed in the extras under "object", with the
 * search view visible. start also puts a "title" string in the bundle. The fragment is added only
 * when the container is empty.
 */
package com.obtato.zytg.dz.app.main.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obtato.zytg.dz.app.base.AppBaseActivity;
import com.obtato.zytg.dz.app.main.market.fragment.IndexListStockQuoteFragment;
import com.obtato.zytg.model.bean.dz.market.Field;
import com.obtato.zytg.prod.R;

public class IndexSymbolListActivity extends AppBaseActivity {

    public static void start(Context context, String title, Field field) {
        Intent intent = new Intent(context, IndexSymbolListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("object", field);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(View contentView) {
        mSearchView.setVisibility(View.VISIBLE);
        // A fragment already in the container, for example one restored after recreation, is kept
        // instead of adding a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.empty_root_layout_id) != null) {
            return;
        }
        IndexListStockQuoteFragment fragment = new IndexListStockQuoteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", getField());
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.empty_root_layout_id, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initContentData() {
    }

    /**
     * Returns the Field from the extras, or a new Field(0, 0) when there are no extras or no
     * "object" entry, so the fragment always receives one.
     */
    private Field getField() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Field field = (Field) bundle.getSerializable("object");
            return field == null ? new Field(0, 0) : field;
        }
        return new Field(0, 0);
    }
}
