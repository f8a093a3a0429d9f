package com.obtato.zytg.view.widget.table.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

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

    public TableComponentProvider getProvider() {
        return provider;
    }
}
