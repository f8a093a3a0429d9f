/*
 * Lets the user reorder a list of groups by long-pressing and dragging rows up or down; swiping is
 * turned off. Each move is applied to both the adapter and the shared groups list. When the
 * gesture ends, the listener receives the last drag position and the reordered list. With
 * lockFirst set, the row at position 0 can neither be dragged nor displaced.
 */
package com.obtato.zytg.view.widget;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.view.adapter.GroupManageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设置拖动事件
 */
public class GroupManageDragCallback extends ItemTouchHelper.Callback {

    private GroupManageAdapter adapter;
    private List<MyGroupsBean> groups = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;

    public GroupManageDragCallback(GroupManageAdapter adapter, List<MyGroupsBean> groups, boolean lockFirst) {
        this.adapter = adapter;
        // The list is held by reference, so reordering here changes the caller's list.
        this.groups = groups;
        this.lockFirstItem = lockFirst;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    private boolean lockFirstItem;
    /**
     * 它主要用来设置你想要处理的拖动或者滑动的方向。
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN; //上下拖动（标志位）
        // A drag flag of zero means ItemTouchHelper never starts a drag on the first row.
        if (lockFirstItem && viewHolder.getAdapterPosition() == 0) {
            dragFlags = 0;
        }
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
        // gesture, dragPosition still holds the value from an earlier drag, or 0.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (listener != null) {
                listener.onOrderChanged(dragPosition, groups);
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
     * target, which shifts the rows in between. For example, [A, B, C] moved from 0 to 2 becomes
     * [B, C, A].
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int sourcePos = source.getAdapterPosition();
        int targetPos = target.getAdapterPosition();
        // This also stops another row from being dropped onto position 0, because canDropOver
        // accepts every target.
        if (lockFirstItem && (sourcePos == 0 || targetPos == 0)) return false;
        //通知Adapter移动并交换数据
        adapter.notifyItemMoved(sourcePos, targetPos);
        // The list move must match the adapter move, or positions and data drift apart.
        groups.add(targetPos, groups.remove(sourcePos));
        // Read after notifyItemMoved and kept so the idle callback can report it.
        dragPosition = source.getAdapterPosition();
        return false;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return true;
    }

    public interface OnOrderChangedListener {
        void onOrderChanged(int dragPosition, List<MyGroupsBean> groups);
    }

    private OnOrderChangedListener listener;

    public void setOnOrderChangedListener(OnOrderChangedListener listener) {
        this.listener = listener;
    }

}
