/*
 * Exposes every part of a scrolling table through one object: the row header, column header and
 * cell RecyclerViews, their layout managers, and the horizontal and vertical scroll listeners plus
 * the scroll handler.
 */
package com.obtato.zytg.view.widget.table;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtato.zytg.view.widget.table.handler.TableScrollHandler;
import com.obtato.zytg.view.widget.table.listener.scroll.HorizontalScrollListener;
import com.obtato.zytg.view.widget.table.listener.scroll.VerticalScrollListener;
import com.obtato.zytg.view.widget.table.layoutmanager.CellLayoutManager;
import com.obtato.zytg.view.widget.table.layoutmanager.ColumnHeaderLayoutManager;

/**
 * 提供表格的各个 RecyclerView、布局管理器、滚动监听和滚动处理器
 */

public interface TableComponentProvider {
    TableRecyclerView getRowHeaderRecyclerView();

    TableRecyclerView getColumnHeaderRecyclerView();

    TableRecyclerView getTableRecyclerView();

    HorizontalScrollListener getHorizontalRecyclerViewListener();

    VerticalScrollListener getVerticalRecyclerViewListener();


    TableScrollHandler getScrollHandler();


    ColumnHeaderLayoutManager getColumnHeaderLayoutManager();

    CellLayoutManager getCellLayoutManager();

    /**
     * Unlike the other two, the row header uses a plain LinearLayoutManager.
     */
    LinearLayoutManager getRowHeaderLayoutManager();


}
