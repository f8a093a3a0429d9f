/*
 * Builds each row as a single cell from the subclass's createView, sizes it with list layout
 * parameters and stores it in a SingleColumnHolder. Binding goes to bindCell first and, only when
 * that returns false, to the column callback with column index 0, an empty title and isMultiColumn
 * false. Width comes from the callback's first-column width, or a quarter of the screen width when
 * there is no callback.
 */
package com.obtato.zytg.dz.app.widget.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.obtato.zytg.prod.R;

public abstract class SingleColumnAdapter<K> extends BaseQuoteAdapter<K> {

    public static class SingleColumnHolder extends ViewHolder2{
        public View itemView;
        
    }

    private QuoteColumnCallback<K> columnCallback;

    public SingleColumnAdapter(Context context,
                               QuoteColumnCallback<K> columnCallback) {
        super(context);
        this.columnCallback = columnCallback;
        setTitleAttr(R.attr.quote_list_item_title);
        if (columnCallback != null) {
            setItemSize(columnCallback.getFirstColumnWidth(), columnCallback.getItemHeight());
        } else
            setItemSize(getDefaultItemWidth(), getDefaultItemHeight());
    }
    
    @Override
    protected final ViewHolder2 createViewHolder() {
        return new SingleColumnHolder();
    }

    @Override
    protected final View createItemView(ViewHolder2 holder, K item) {
        int itemWidth = getItemWidth();
        int itemHeight = getItemHeight();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = createView(inflater);
        if (view != null) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            // A zero value in either dimension leaves match_parent for that side.
            if (itemWidth != 0)
                layoutParams.width = itemWidth;
            if (itemHeight != 0)
                layoutParams.height = itemHeight;
            
            view.setLayoutParams(layoutParams);
            SingleColumnHolder singleHolder = (SingleColumnHolder) holder;
            singleHolder.itemView = view;
            view.setTag(singleHolder);
        }
        
        // May return null when createView does, and getView then sets no tag.
        return view;
    }

    /**
     * 子类通过此方法创建控件ITEM
     */
    protected abstract View createView(LayoutInflater inflater);

    @Override
    protected final void bindItem(ViewHolder2 holder, K item) {
        SingleColumnHolder singleHolder = (SingleColumnHolder) holder;
        // The holder is always a SingleColumnHolder, because createViewHolder is final here and
        // creates only that type.
        boolean handled = bindCell(singleHolder, item);

        if (!handled) {
            if (columnCallback != null)
                columnCallback.handleConvertItemView(singleHolder.itemView, 0, item, "", false);
        }
    }

    /**
     * 子类实现此方法绑定单元格数据,若不处理，则需要返回 false
     */
    protected abstract boolean bindCell(SingleColumnHolder holder, K item);
}
