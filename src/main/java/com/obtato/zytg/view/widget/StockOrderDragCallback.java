/*
 * Lets the user reorder stock rows by long-press dragging up or down, with swiping turned off.
 * Each onMove mirrors the move in the adapter and in the stocks list. When the drag ends, the
 * listener gets the last drag position and the list. setStocks swaps in the list that later moves
 * reorder and that the listener receives.
 */
package com.obtato.zytg.view.widget;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.view.adapter.AddOptionalStockAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 添加选股
 * 设置拖动事件
 */
public class StockOrderDragCallback extends ItemTouchHelper.Callback {

    private OnStockOrderChangedListener listener;
    private List<StockSummaryBean> stocks = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;
    private AddOptionalStockAdapter adapter;
    public StockOrderDragCallback(AddOptionalStockAdapter adapter, List<StockSummaryBean> stocks) {
        this.adapter = adapter;
        // Held by reference, so moves reorder the caller's list.
        this.stocks = stocks;
    }

    /**
     * Later moves and the idle callback use the new list; nothing here checks that it has the same
     * rows as the adapter.
     */
    public void setStocks(List<StockSummaryBean> stocks) {
        this.stocks = stocks;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    /**
     * 它主要用来设置你想要处理的拖动或者滑动的方向。
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN; //上下拖动（标志位）
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags); //将上下左右拖动（标志位）委托给父类的makeMovementFlags方法
    }

    /**
     * 当ItemTouchHelper触发Holder状态变化的时候调用
     *
     * @param viewHolder  item的viewHolder
     * @param actionState 当前动作（IDLE空闲状态 和 SWIPE滑动 和 DRAG拖动）
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Reached when the drag ends and the holder returns to idle. If no move happened in this
        // gesture, dragPosition still holds an earlier value, or 0.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (listener != null) {
                listener.onOrderChanged(dragPosition, stocks);
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    //当手指放下的时候可以拖动
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    private int dragPosition;

    /**
     * Called for each step of a drag, and moves the row by removing it and inserting it at the
     * target. For example, [A, B, C, D] moved from 1 to 3 becomes [A, C, D, B].
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //通知Adapter移动并交换数据
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        adapter.notifyItemMoved(from, to);
        // Moves the item the same way it was just moved in the adapter, keeping data and rows in step.
        stocks.add(to, stocks.remove(from));
        // Read after notifyItemMoved and kept for the idle callback.
        dragPosition = source.getAdapterPosition();
        return false;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // Every row is a valid drop target, since no row is locked here.
        return true;
    }

    public interface OnStockOrderChangedListener {
        void onOrderChanged(int dragPosition, List<StockSummaryBean> stocks);
    }

    public void setOnOrderChangedListener(OnStockOrderChangedListener listener) {
        this.listener = listener;
    }

}
