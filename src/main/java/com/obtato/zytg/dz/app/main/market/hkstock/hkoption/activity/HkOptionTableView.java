/*
 * Builds a three-column table from separate call and put lists and pairs them by index, so row i
 * holds calls[i], the strike and puts[i]. bindOptions copies both lists, rebuilds every row and
 * registers the contracts for push. updatePushList then merges pushed quotes into those same
 * Option objects and redraws the touched rows on the layout's thread. The calls, puts and rowViews
 * lists stay index-aligned between the two calls.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.hkoption.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Option;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The T-shaped option table of HKOptionActivity: one row per strike, the call's price on the left,
 * the strike in the middle and the put's price on the right. Bound contracts are handed to the
 * registrar for quote push, and pushed quotes update the matching cells.
 */
public class HkOptionTableView {

    /**
     * Receives the table's own call and put lists, not copies, after every rebind.
     */
    public interface OptionPushRegistrar {
        void registerPush(List<Option> calls, List<Option> puts);
    }

    private final Context context;
    private final LinearLayout tableLayout;
    private final OptionPushRegistrar registrar;
    private final List<Option> calls = new ArrayList<>();
    private final List<Option> puts = new ArrayList<>();
    /**
     * One three-cell array per row: call price, strike, put price.
     */
    private final List<TextView[]> rowViews = new ArrayList<>();

    public HkOptionTableView(Context context, View contentView, OptionPushRegistrar registrar) {
        this.context = context;
        this.tableLayout = contentView.findViewById(R.id.option_content_layout_id);
        this.registrar = registrar;
    }

    public void bindOptions(List<Option> callList, List<Option> putList) {
        calls.clear();
        puts.clear();
        if (callList != null) calls.addAll(callList);
        if (putList != null) puts.addAll(putList);
        tableLayout.removeAllViews();
        rowViews.clear();
        // Rows follow the longer list: 5 calls and 3 puts give 5 rows, and rows 3 and 4 show "--"
        // in the put column.
        int rows = Math.max(calls.size(), puts.size());
        for (int i = 0; i < rows; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView[] cells = new TextView[3];
            for (int c = 0; c < 3; c++) {
                cells[c] = new TextView(context);
                cells[c].setGravity(Gravity.CENTER);
                // Zero width with weight 1 splits each row into equal thirds.
                row.addView(cells[c], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            tableLayout.addView(row);
            rowViews.add(cells);
            bindRow(i);
        }
        // Registration runs even when both lists are empty.
        if (registrar != null) {
            registrar.registerPush(calls, puts);
        }
    }

    public void updatePushList(List<Symbol> list) {
        if (list == null) return;
        for (Symbol symbol : list) {
            // Every row is scanned for each symbol and both sides are checked, so one symbol can
            // refresh several rows.
            for (int i = 0; i < rowViews.size(); i++) {
                Option call = i < calls.size() ? calls.get(i) : null;
                Option put = i < puts.size() ? puts.get(i) : null;
                boolean changed = false;
                if (call != null && call.isSameAs(symbol)) {
                    call.copyPush(symbol);
                    changed = true;
                }
                if (put != null && put.isSameAs(symbol)) {
                    put.copyPush(symbol);
                    changed = true;
                }
                if (changed) {
                    final int row = i;
                    // copyPush has already changed the Option, so only the redraw is posted to the
                    // layout's thread. The row check covers a bindOptions call that shrank the
                    // table before the post runs.
                    tableLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (row < rowViews.size()) {
                                bindRow(row);
                            }
                        }
                    });
                }
            }
        }
    }

    private void bindRow(int i) {
        TextView[] cells = rowViews.get(i);
        Option call = i < calls.size() ? calls.get(i) : null;
        Option put = i < puts.size() ? puts.get(i) : null;
        // The strike comes from the call when there is one, otherwise from the put in the same
        // row.
        Option any = call != null ? call : put;
        cells[0].setText(call == null ? "--" : QuoteUtils.getPrice(call.close, call.getDec()));
        cells[1].setText(any == null ? "--" : QuoteUtils.getPrice(any.strikePrice, any.getDec()));
        cells[2].setText(put == null ? "--" : QuoteUtils.getPrice(put.close, put.getDec()));
    }
}
