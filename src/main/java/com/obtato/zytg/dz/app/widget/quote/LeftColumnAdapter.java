/*
 * Supplies the first (left) column of a quote list: each row is inflated from one fixed layout
 * through a shared LeftCellRenderer, and bindCell is left to subclasses. SymbolLeftColumnAdapter,
 * for example, calls the renderer to fill in name and code. The renderer is a static nested type
 * with no adapter state, so its binding works on any view inflated from that layout. Row sizing
 * and the fallback to the column callback come from SingleColumnAdapter.
 */
package com.obtato.zytg.dz.app.widget.quote;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

public abstract class LeftColumnAdapter<T> extends SingleColumnAdapter<T> {

    private LeftCellRenderer cellRenderer = new LeftCellRenderer();

    public LeftColumnAdapter(Context context, QuoteColumnCallback<T> columnCallback) {
        super(context, columnCallback);
    }

    @Override
    public int getTitleAttr() {
        // Zero means no attribute is set, so the list-title attribute is used instead;
        // SingleColumnAdapter's constructor already sets that attribute, so zero appears only
        // after setTitleAttr(0).
        int attr = super.getTitleAttr();
        if (attr == 0)
            attr = R.attr.quote_list_item_title;
        return attr;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return cellRenderer.createView(inflater);
    }

    public final LeftCellRenderer getCellRenderer() {
        return cellRenderer;
    }

    @Override
    protected abstract boolean bindCell(SingleColumnHolder holder, T item);

    /**
     * 绘制器绘制系统左侧单元格
     */
    public static class LeftCellRenderer {

        /**
         * 创建单元格
         */
        public View createView(LayoutInflater inflater) {
            // Inflated with no parent, so the layout root's own layout parameters are not kept;
            // SingleColumnAdapter then gives the view list-level parameters itself.
            return inflater.inflate(R.layout.item_stock_quote_left_content, null);
        }

        /**
         * 绑定单元格数据
         *
         * @param view   单元格的父视图
         * @param title  标题
         * @param code   股票编码
         * @param mCode  用于获取市场图标，可为 null
         * @param textSize  字体大小
         * @return true
         */
        public boolean bindLeftCell(View view, String title, String code, String mCode, float textSize) {
            // The view must come from the left-content layout; these ids are looked up on every
            // bind.
            TextView titleView = (TextView) view.findViewById(R.id.title_id);
            TextView codeView = (TextView) view.findViewById(R.id.code_id);
            ImageView markView = (ImageView) view.findViewById(R.id.mark_id);
            titleView.setTextSize(textSize);
            titleView.setText(title);
            codeView.setText(code);
            UIUtils.autoFitTextSize(codeView);

            // A null mCode is allowed; a zero result means no icon, which hides the mark view.
            int marketIcon = StockUiUtils.getMarketIcon(mCode);

            // 1.显示交易所图标
            if (marketIcon != 0) {
                markView.setImageResource(marketIcon);
                markView.setVisibility(View.VISIBLE);

            } else {
                markView.setVisibility(View.GONE);
            }

            // 2.股票编码margin
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) codeView.getLayoutParams();
            // Leaves room for the icon: 28 dp when an icon shows, otherwise 5 dp. The cast
            // requires the code view's parent to be a LinearLayout.
            layoutParams.leftMargin = StockUiUtils.dpToPx(marketIcon != 0 ? 28 : 5);
            codeView.setLayoutParams(layoutParams);

            // 3.股票名称对齐方式
            if (TextUtils.isEmpty(code)) {
                // An empty code hides the code line and aligns the title to the start.
                codeView.setVisibility(View.GONE);
                titleView.setGravity(Gravity.START);
            } else {
                codeView.setVisibility(View.VISIBLE);
                codeView.setGravity(Gravity.START | Gravity.TOP);
            }

            // 4.股票名称自适应字体大小
            UIUtils.autoFitTextSize(titleView);

            return true;
        }

        public boolean bindLeftCell(View view, String title, String code, String mCode) {
            // Uses a default title size of 16; the one-argument TextView.setTextSize takes sp
            // units.
            return bindLeftCell(view, title, code, mCode, 16F);
        }

        /**
         * 设置单元格内填充
         * @param view  item view
         * @param left  px
         * @param top   px
         * @param right px
         * @param bottom px
         */
        public void setCellPadding(View view, int left, int top, int right, int bottom) {
            // The same padding goes on both the title and the code text views.
            TextView titleView = (TextView) view.findViewById(R.id.title_id);
            TextView codeView = (TextView) view.findViewById(R.id.code_id);
            titleView.setPadding(left, top, right, bottom);
            codeView.setPadding(left, top, right, bottom);
        }
    }
}
