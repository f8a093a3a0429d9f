/*
 * Extends ListView so that a long press records the row under the finger and the following lift
 * decides the drop. While a row is held, onTouchEvent swallows moves so the list does not scroll,
 * and on the lift it maps the touch point back to a position. No row follows the finger; only the
 * two positions reach the listener.
 */
package com.obtato.zytg.dz.app.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView whose rows can be reordered: a long press picks a row up, and lifting the finger over
 * another row hands both positions to the DropListener, which moves the item in its adapter.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private int dragPosition = INVALID_POSITION;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                dragPosition = position;
                return true;
            }
        });
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                int from = dragPosition;
                dragPosition = INVALID_POSITION;
                // Nothing is dropped when the lift lands outside any row, on the starting row, or
                // with no listener set; the hold is cleared in every case.
                if (to != INVALID_POSITION && to != from && dropListener != null) {
                    dropListener.drop(from, to);
                }
                return true;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture drops the hold without moving anything.
                dragPosition = INVALID_POSITION;
                return true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
