/*
 * Launches the MoreRankingListActivity subclass in a new task, with a Field that wraps a stock and
 * a list type code under "object", plus a title.
 */
package com.obtato.zytg.dz.app.main.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.model.bean.dz.market.Field;

public class SymbolListActivity extends MoreRankingListActivity {

    public static void start(Context context, int market, int type, String title) {
        // The market and type are packed into a SimpleStock, with list type 3. The two-argument
        // overload uses list type 1.
        start(context, new SimpleStock(market, type), title, 3);
    }

    public static void start(Context context, SimpleStock stock, String title){
        start(context, stock, title, 1);
    }

    public static void start(Context context, SimpleStock stock, String title, int type) {
        Intent intent = new Intent(context, SymbolListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", new Field(type, 0, 0, stock));
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
