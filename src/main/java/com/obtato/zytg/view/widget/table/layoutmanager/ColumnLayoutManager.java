/*
 * Lays one row's cells out left to right in a single line and keeps the provider for getProvider.
 */
package com.obtato.zytg.view.widget.table.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtato.zytg.view.widget.table.TableComponentProvider;

/**
 * Lays one row of cells out in a horizontal line.
 */
public class ColumnLayoutManager extends LinearLayoutManager {

    /**
     * Set once by the constructor; this class only returns it.
     */
    private final TableComponentProvider provider;

    public ColumnLayoutManager(Context context, TableComponentProvider provider) {
        super(context, HORIZONTAL, false);
        this.provider = provider;
    }

    public TableComponentProvider getProvider() {
        return provider;
    }
}
