/*
 * Drives an outer RecyclerView in which each row is its own TableRecyclerView showing one
 * RadarDetailStockEntity as a list of SpannableString cells. The TableComponentProvider passed in
 * is shared by all rows: it supplies the touch listener, feeds each row's ColumnLayoutManager, and
 * holds the scroll handler whose stored position and offset every row is moved to when it is
 * attached. All rows also share one RecycledViewPool for their cells. bindTableItem builds the
 * cells in a fixed order, a colored summary followed by ten market columns or placeholders when
 * market data is missing, and hands them to the row's TableItemContentAdapter; rows are reset when
 * recycled.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.entity.RadarDetailStockEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.table.TableComponentProvider;
import com.obtato.zytg.view.widget.table.TableRecyclerView;
import com.obtato.zytg.view.widget.table.handler.TableScrollHandler;
import com.obtato.zytg.view.widget.table.layoutmanager.ColumnLayoutManager;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

public class RadarTableAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created once and given to every row table, so the cell views of all rows come from one pool.
     */
    private final RecyclerView.RecycledViewPool recycledPool;

    private TableComponentProvider scrollHelper;
    /**
     * The adapter's own list: setItems copies into it and getItems returns this same live list.
     */
    private List<RadarDetailStockEntity> items = new ArrayList<RadarDetailStockEntity>();
    private OnStockClickListener listener;

    public RadarTableAdapter(Context context, TableComponentProvider helper) {
        this.context = context;
        recycledPool = new RecyclerView.RecycledViewPool();
        scrollHelper = helper;
    }

    public void setOnStockClickListener(OnStockClickListener l) {
        listener = l;
    }

    public void setItems(List<RadarDetailStockEntity> items) {
        // Clearing and then copying keeps the caller's list separate from the adapter's; a null
        // argument fails at addAll after the old rows are already cleared.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<RadarDetailStockEntity> getItems() {
        return items;
    }

    public class TableViewHolder extends RecyclerView.ViewHolder {

        final TableRecyclerView table;

        TableViewHolder(View itemView) {
            super(itemView);
            table = (TableRecyclerView) itemView;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Incremented for each row table created, so the tables get distinct ids 0, 1, 2 and so on.
     */
    private int nextViewId = 0;

    public TableViewHolder createTableViewHolder(ViewGroup parent, int viewType) {
        TableRecyclerView table = new TableRecyclerView(context);
        table.setRecycledViewPool(recycledPool);
        table.setHasFixedSize(false);
        // All rows use the provider's one touch listener.
        table.addOnItemTouchListener(scrollHelper.getHorizontalRecyclerViewListener());
        table.setNestedScrollingEnabled(false);
        table.setLayoutManager(new ColumnLayoutManager(context, scrollHelper));
        // Every row gets its own content adapter; bindTableItem later casts getAdapter back to
        // this type.
        table.setAdapter(new TableItemContentAdapter(context, scrollHelper));
        table.setId(nextViewId);
        nextViewId++;
        return new TableViewHolder(table);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTableViewHolder(parent, viewType);
    }

    public void bindTableItem(final TableViewHolder holder, final int position) {
        TableItemContentAdapter adapter = (TableItemContentAdapter) holder.table.getAdapter();
        List<SpannableString> contents = new ArrayList<>();
        // Tells the row's content adapter which outer position it now shows, since holders move
        // between positions.
        adapter.setSelectedPosition(position);
        final RadarDetailStockEntity item = items.get(position);
        // Without a summary the first cell is a single uncolored "--".
        if (item.getRadarSummary() == null) {
            SpannableString string = new SpannableString("--");
            contents.add(string);
        } else {

            // Joins the titles with one space between them and none at the end, recording each
            // title's length in intList and its color in stringList, with "#000000" when the color
            // is null.
            StringBuilder sb = new StringBuilder();
            List<Integer> intList = new ArrayList<>();
            List<String> stringList = new ArrayList<>();
            int numberPos = 0;
            for (int index = 0; index < item.getRadarSummary().size(); index++) {
                String content = item.getRadarSummary().get(index).getTitle();
                if (index == item.getRadarSummary().size() - 1) {
                    sb.append(content);
                    intList.add(content.length());
                } else {
                    sb.append(content).append(" ");
                    intList.add(content.length());
                }
                if (item.getRadarSummary().get(index).getColorHex() != null) {
                    stringList.add(item.getRadarSummary().get(index).getColorHex());
                } else {
                    stringList.add("#000000");
                }
            }
            SpannableString radar = new SpannableString(sb);
            // titles are joined by single spaces, so each span is shifted by its index
            for (int i = 0; i < intList.size(); i++) {
                String color = stringList.get(i);
                int sizeInt = intList.get(i);
                numberPos += sizeInt;
                // Worked example: titles "AB" and "CDE" give "AB CDE"; for i = 0 numberPos becomes
                // 2 and the span covers 0..2, for i = 1 numberPos becomes 5 and the span covers
                // 3..6. Color.parseColor throws IllegalArgumentException for text it cannot parse.
                radar.setSpan(new ForegroundColorSpan(Color.parseColor(color)), numberPos - sizeInt + i, numberPos + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contents.add(radar);
        }

        // Replaced on every bind; looks up items by the index the content adapter reports and
        // passes this row's bound position alongside.
        adapter.setClickListener(new TableItemContentAdapter.ContentClickListener() {
            @Override
            public void onItemClick(int index) {
                if (listener != null) {
                    listener.onStockClick(items.get(index), position);
                }
            }
        });

        final Symbol symbol = item.getMarketData();

        // Ten placeholders, one per market column of the else branch; the gray "--" cells fall on
        // change percent, open, price and change, the same columns that get colors when data
        // exists.
        if (symbol == null) {
            final SpannableString price = new SpannableString("--");
            price.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_gray)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            final SpannableString string = new SpannableString("--");
            contents.add(price);
            contents.add(string);
            contents.add(string);
            contents.add(string);
            contents.add(string);
            contents.add(price);
            contents.add(price);
            contents.add(price);
            contents.add(string);
            contents.add(string);

        } else {
            // This decimal count is used only for the change and volume-rate cells; the other
            // cells are fixed at two decimals.
            final int decimal = symbol.getOtherDec();
            // One color derived from the change is applied to the change-percent, price and change
            // cells.
            int priceColor = StockUiUtils.getChangeColor(context, symbol.getChange(context));
            String[] units = context.getResources().getStringArray(R.array.number_unit);


            String str = QuoteUtils.getPercentWithSign(symbol.getChangePct(context), 2);
            SpannableString st = new SpannableString(str);
            st.setSpan(new ForegroundColorSpan(priceColor), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contents.add(st);

            MarketUtils.getShowVolumeUnit(context, symbol.market);
            // The raw volume goes through QuoteUtils.getVolume twice, first with 100L and then
            // formatted with two decimals and the unit strings from number_unit.
            String volume = QuoteUtils.getVolume(QuoteUtils.getVolume(symbol.volume, 100L), 2, false, units);
            SpannableString v = new SpannableString(volume);
            contents.add(v);

            String amount = QuoteUtils.getAmount(symbol.amount, 2, false, units);
            SpannableString a = new SpannableString(amount);
            contents.add(a);

            double turnover = symbol.tradeRate;
            String tr = QuoteUtils.getHslPercent(turnover, 2);
            SpannableString trS = new SpannableString(tr);
            contents.add(trS);

            // The amplitude cell is computed from high, low and last close together.
            double high = symbol.high;
            String amplitudeS = QuoteUtils.getAmplitudeString(high, symbol.low, symbol.lastClose, 2);
            SpannableString ampliS = new SpannableString(amplitudeS);
            contents.add(ampliS);

            String openS = QuoteUtils.getPrice(symbol.open, 2);
            SpannableString op = new SpannableString(openS);

            // Open is colored against last close after casting both to float, so differences below
            // float precision count as equal and get the black6 color.
            if ((float) symbol.open > (float) symbol.lastClose) {
                op.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(), R.color.main_icon_pressed)), 0, openS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if ((float) symbol.open < (float) symbol.lastClose) {
                op.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(), R.color.green)), 0, openS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                op.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(), R.color.black6)), 0, openS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            contents.add(op);

            // A NaN price falls back to the last close, so the price cell still shows a number.
            double price = symbol.price;
            if (Double.isNaN(price)) {
                price = symbol.lastClose;
            }

            String priceS = QuoteUtils.getPrice(price, 2);
            SpannableString priceSp = new SpannableString(priceS);
            priceSp.setSpan(new ForegroundColorSpan(priceColor), 0, priceS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contents.add(priceSp);

            String change = QuoteUtils.getWithSign(symbol.getChange(context), decimal);
            SpannableString chrS = new SpannableString(change);
            chrS.setSpan(new ForegroundColorSpan(priceColor), 0, change.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contents.add(chrS);

            double volumeRate = symbol.volumeRate;
            String volumeRateText = QuoteUtils.getPrice(volumeRate, decimal);
            contents.add(new SpannableString(volumeRateText));

            // Built from getFiveBuyVolume and getFiveSellVolume with two decimals.
            String wb = QuoteUtils.getWbPctString(symbol.getFiveBuyVolume(), symbol.getFiveSellVolume(), 2);

            contents.add(new SpannableString(wb));
        }

        // All cells are handed over in one call after they are built; the list order is the column
        // order.
        adapter.setContents(contents);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTableItem((TableViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // restoreScrollPosition calls super.onViewAttachedToWindow itself before scrolling.
        restoreScrollPosition((TableViewHolder) holder);
    }

    public void restoreScrollPosition(TableViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        TableScrollHandler handler = scrollHelper.getScrollHandler();
        int pos = handler.getScrollPosition();
        int offset = handler.getScrollOffset();
        RadarTableAdapter.TableViewHolder tableViewHolder = holder;
        TableRecyclerView tableView = tableViewHolder.table;
        ColumnLayoutManager lm = (ColumnLayoutManager) tableView.getLayoutManager();
        // Moves a newly attached row to the shared position and offset, so every attached row
        // starts at the same horizontal scroll.
        lm.scrollToPositionWithOffset(pos, offset);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        releaseTable((TableViewHolder) holder);
    }

    /**
     * Calls super.onViewRecycled and then resets the row table before the holder is reused.
     */
    public void releaseTable(TableViewHolder holder) {
        super.onViewRecycled(holder);
        TableRecyclerView tableView = holder.table;
        tableView.reset();
    }

    /**
     * Receives the tapped entity together with the bound position of its row.
     */
    public interface OnStockClickListener {
        void onStockClick(RadarDetailStockEntity item, int position);
    }
}
