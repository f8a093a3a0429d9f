/*
 * Shared base for RecyclerView adapters. It keeps the constructor's Context, a LayoutInflater
 * built from that Context once, and an optional item click listener for subclasses to use.
 */
package com.cyvivio.app.main.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter base: holds the inflater and an item click listener for subclasses.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected final LayoutInflater inflater;
    /**
     * Stays null until setOnItemClickListener runs, and passing null clears it again.
     */
    protected AdapterView.OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
