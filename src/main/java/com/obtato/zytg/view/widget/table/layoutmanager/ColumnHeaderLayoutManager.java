/*
 * Lays the column titles out left to right in one line and keeps the provider for getProvider.
 */
package com.obtato.zytg.view.widget.table.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtato.zytg.view.widget.table.TableComponentProvider;

/**
 * Lays the column titles out in one horizontal line.
 */
public class ColumnHeaderLayoutManager extends LinearLayoutManager {

    /**
     * Set once by the constructor; this class only returns it.
     */
    private final TableComponentProvider provider;

    public ColumnHeaderLayoutManager(Context context, TableComponentProvider provider) {
        super(context, HORIZONTAL, false);
        this.provider = provider;
    }

    public TableComponentProvider getProvider() {
        return provider;
    }
}
