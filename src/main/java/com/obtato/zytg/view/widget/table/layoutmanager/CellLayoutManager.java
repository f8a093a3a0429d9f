package com.obtato.zytg.view.widget.table.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.view.widget.table.TableComponentProvider;

/**
 * Lays the rows of the cell list out; each row is itself a horizontal list.
 */
public class CellLayoutManager extends LinearLayoutManager {

    private final TableComponentProvider provider;

    public CellLayoutManager(Context context, int orientation, boolean reverseLayout,
                             TableComponentProvider provider) {
        super(context, orientation, reverseLayout);
        this.provider = provider;
    }

    /** A row is as wide as the list and scrolls its cells inside it. */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public TableComponentProvider getProvider() {
        return provider;
    }
}
