/*
 * Drives a vertical list in which every row is its own horizontal TableRecyclerView of quote
 * columns for one Symbol. All row tables share one view pool and the controller's touch listener
 * and scroll handler, and each row scrolls to the shared position when attached, so the columns
 * stay aligned across rows. Binding formats eleven cells as SpannableStrings, with the first three
 * colored by change, and hands them to the row's inner adapter. Clicks on a cell are forwarded to
 * the RowClickListener.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.TableItemIndexContentAdapter;
import com.obtato.zytg.view.widget.table.TableComponentProvider;
import com.obtato.zytg.view.widget.table.TableRecyclerView;
import com.obtato.zytg.view.widget.table.layoutmanager.ColumnLayoutManager;
import com.obtato.zytg.view.widget.table.handler.TableScrollHandler;

import java.util.ArrayList;
import java.util.List;

public class StockTableAdapter extends RecyclerView.Adapter<StockTableAdapter.TableViewHolder> {
    private Context context;

    /**
     * Supplies the touch listener, layout settings and scroll handler shared by every row table.
     */
    private TableComponentProvider tableController;

    private List<Symbol> symbols = new ArrayList<>();

    /**
     * One pool for all inner tables, so cells recycled in one row can be reused by another.
     */
    private final RecyclerView.RecycledViewPool sharedPool;

    /**
     * May be null, in which case clicks are ignored.
     */
    private RowClickListener listener;

    public interface RowClickListener {
        void onRowClick(Symbol symbol, int position, View rowContent);
    }

    public void setListener(RowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Incremented for each created row, giving every row table a distinct view id.
     */
    private int nextViewId = 0;

    public StockTableAdapter(Context context, final TableComponentProvider tableController) {
        this.context = context;
        this.sharedPool = new RecyclerView.RecycledViewPool();
        this.tableController = tableController;
    }

    /**
     * Replaces the contents with the given symbols and rebinds all rows.
     */
    public void setSymbols(List<Symbol> symbols) {
        this.symbols.clear();
        this.symbols.addAll(symbols);
        notifyDataSetChanged();

    }

    /**
     * Returns the backing list itself, so edits made through it change what the adapter shows
     * after the next notify.
     */
    public List<Symbol> getSymbols() {
        return symbols;
    }

    @Override
    public TableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        TableRecyclerView tableRecyclerView = new TableRecyclerView(context);
        tableRecyclerView.setRecycledViewPool(sharedPool);
        tableRecyclerView.setHasFixedSize(false);
        // The controller's listener is added to every row so horizontal touches go through one
        // shared handler.
        tableRecyclerView.addOnItemTouchListener(tableController.getHorizontalRecyclerViewListener());
        // Nested scrolling is off so the inner table does not pass its scrolling on to the outer
        // list.
        tableRecyclerView.setNestedScrollingEnabled(false);
        tableRecyclerView.setLayoutManager(new ColumnLayoutManager(context, tableController));
        tableRecyclerView.setAdapter(new TableItemIndexContentAdapter(context,tableController));
        tableRecyclerView.setId(nextViewId);
        nextViewId++;
        return new  TableViewHolder(tableRecyclerView);
    }

    @Override
    public void onBindViewHolder(TableViewHolder holder, int position) {
        final TableItemIndexContentAdapter adapter = (TableItemIndexContentAdapter) holder.table.getAdapter();
        List<SpannableString> data = new ArrayList<>();
        // Tells the inner adapter which outer row it belongs to.
        adapter.setSelectedIndex(position);
        final Symbol symbol = symbols.get(position);

        // The listener is set again on every bind so it captures this bind's position.
        adapter.setOnItemClickListener(new TableItemIndexContentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int rowIndex, View rowView) {
                if (listener != null){
                    // The symbol is looked up by rowIndex as reported by the inner adapter, while
                    // position is the outer row index from bind time.
                    listener.onRowClick(symbols.get(rowIndex),position,rowView);
                }
            }
        });

        // A null symbol still yields the same eleven cells, all "--": positions 0-2 and 6-8 in the
        // gray font color, the rest unstyled.
        if (symbol == null) {
            SpannableString defSpann = new SpannableString("--");
            defSpann.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_gray)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString emptySpann = new SpannableString("--");
            data.add(defSpann);
            data.add(defSpann);
            data.add(defSpann);

            data.add(emptySpann);
            data.add(emptySpann);
            data.add(emptySpann);

            data.add(defSpann);
            data.add(defSpann);
            data.add(defSpann);

            data.add(emptySpann);
            data.add(emptySpann);

        } else{
            int otherDec = symbol.getOtherDec();
            // One color derived from the change is used for the price, change percent and change
            // cells.
            int color = StockUiUtils.getChangeColor(context, symbol.getChange(context));
            String[] unit = context.getResources().getStringArray(R.array.number_unit);
            String price = QuoteUtils.getPrice(symbol.price, symbol.dec);
            SpannableString priceForegroundSpan = new SpannableString(price);
            priceForegroundSpan.setSpan(new ForegroundColorSpan(color), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            data.add(priceForegroundSpan);

            // Change percent with its sign and two decimals.
            String changePct = QuoteUtils.getPercentWithSign(symbol.getChangePct(context), 2);
            SpannableString changePctSpan = new SpannableString(changePct);
            changePctSpan.setSpan(new ForegroundColorSpan(color), 0, changePct.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            data.add(changePctSpan);

            String change = QuoteUtils.getWithSign(symbol.getChange(context), symbol.getOtherDec());
            SpannableString changeForegroundSpan = new SpannableString(change);
            changeForegroundSpan.setSpan(new ForegroundColorSpan(color), 0, change.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            data.add(changeForegroundSpan);

            // This market flag is passed to the volume, amount and market value formatters.
            boolean hkStock = Stocks.isHKMarket(symbol.market);

            // Volume is scaled with a unit of 100 before it is formatted with the localized unit
            // names.
            double volume = QuoteUtils.getVolume(symbol.volume, 100L);

            data.add(new SpannableString(QuoteUtils.getVolume(volume, 2, hkStock, unit)));
            data.add(new SpannableString(QuoteUtils.getAmount(symbol.amount, 2, hkStock, unit)));
            data.add(new SpannableString(QuoteUtils.getHslPercent(symbol.tradeRate, 2)));
            data.add(new SpannableString(QuoteUtils.getPePrice(symbol.pe, symbol.getOtherDec())));
            data.add(new SpannableString(QuoteUtils.getAmplitudeString(symbol.high, symbol.low, symbol.lastClose, 2)));

            // Market value is computed from the price and the finance record's total capital, then
            // formatted like an amount using the price decimals.
            double mv = QuoteUtils.getMv(symbol.price, symbol.getFinance().allCapital);
            data.add(new SpannableString(QuoteUtils.getAmount(mv, symbol.dec, hkStock, unit)));
            data.add(new SpannableString(QuoteUtils.getPrice(symbol.volumeRate, otherDec)));
            data.add(new SpannableString(QuoteUtils.getWbPctString(symbol.getFiveBuyVolume(), symbol.getFiveSellVolume(), 2)));
        }

        // The column order seen by the inner adapter is fixed by the order of the adds above.
        adapter.setItems(data);
    }

    @Override
    public int getItemCount() {
        return symbols.size();
    }

    /**
     * The item view itself is the table, so it is cast once and kept.
     */
    public class TableViewHolder extends RecyclerView.ViewHolder{
        final TableRecyclerView table;
        TableViewHolder(View itemView) {
            super(itemView);
            table = (TableRecyclerView) itemView;
        }
    }

    //复用时同步到当前的横向滚动位置
    @Override
    public void onViewAttachedToWindow(TableViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Each attached row, new or reused, is scrolled to the shared position and offset so its
        // columns line up with rows already shown.
        final TableScrollHandler scrollHandler = tableController.getScrollHandler();
        ((ColumnLayoutManager) holder.table.getLayoutManager()).scrollToPositionWithOffset(scrollHandler.getScrollPosition(),scrollHandler.getScrollOffset());
    }

    @Override
    public void onViewRecycled(TableViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the row table's state before the holder is reused.
        holder.table.reset();
    }
}
