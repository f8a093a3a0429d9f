/*
 * Shows a vertical list of indices built by IndexAddAdapter from the fragment arguments "type" and
 * "arg". onAttach takes the index selector and the item-select callback from the host context, and
 * initData hands both to the adapter. initData uses mRecyclerView, so initLayout must run before
 * it.
 */
package com.obtato.zytg.dz.app.main.index.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.dz.app.main.index.IndexSelector;
import com.obtato.zytg.dz.app.main.index.adapter.IndexAddAdapter;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.model.entity.dz.Index;
import com.obtato.zytg.prod.R;

public class IndexGroupShownFragment extends DzBaseFragment {

    private RecyclerView mRecyclerView;
    private IndexSelector mIndexProvider;
    private ItemSelectListener<Index> mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement IndexSelector, the cast throws ClassCastException and the
        // field stays null, so the adapter receives null.
        try {
            mIndexProvider = (IndexSelector) context;
        } catch (Exception ignored) {
            mIndexProvider = null;
        }

        try {
            // The cast is unchecked and only tests ItemSelectListener at runtime, not the Index
            // type argument.
            mCallback = (ItemSelectListener<Index>) context;
        } catch (Exception ignored) {
            mCallback = null;
        }
    }

    @Override
    protected void initLayout(View mainView) {
        mRecyclerView = mainView.findViewById(R.id.recycle_view_id);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Without arguments no adapter is set and the list stays empty.
        if (arguments != null) {
            String title = arguments.getString("type");
            // If "arg" is missing, 1 is used.
            int index = arguments.getInt("arg", 1);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            IndexAddAdapter kLineItemAdapter = new IndexAddAdapter(getContext(), title, index, mIndexProvider, mCallback);
            mRecyclerView.setAdapter(kLineItemAdapter);

        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_index_group_shown;
    }
}
