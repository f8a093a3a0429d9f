/*
 * Base class for one tab page of a stock detail screen. The constructor inflates the subclass's
 * layout, lets the subclass bind its views in initView, and tags the root view with this handler.
 * Subclasses take quote changes through updateSymbol and may override the list callbacks, which do
 * nothing here. showNoData toggles an optional placeholder text whose clicks go to the
 * StepListener given to setCallback.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.dz.app.common.callback.StepListener;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.AvoidDoubleClickListener;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.util.List;

public abstract class PageTabHandler<T> implements ListUpdateListener<T> {
    protected Fragment mFragment;
    protected BaseStock mStock;
    protected TextView mNoDataView;

    private View mRootView;
    private StepListener mCallback;

    /**
     * getLayoutId and initView run from this constructor, before the subclass constructor body and
     * field initializers, so a subclass field initializer would overwrite a value set in initView.
     */
    PageTabHandler(Fragment fragment, BaseStock stock) {
        mFragment = fragment;
        mStock = stock;
        inflateView(fragment.getContext());
    }

    private void inflateView(Context context) {
        View root = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // When inflation gives null, initView is skipped and getRootView returns null.
        if (root != null) {
            initView(root);
            root.setTag(this);
            mRootView = root;
        }
    }

    public final View getRootView() {
        return mRootView;
    }

    abstract int getLayoutId();

    abstract void initView(View root);

    public void setCallback(StepListener callback) {
        mCallback = callback;
    }

    /**
     * no is a string resource id. Zero or less hides the placeholder and drops its click listener.
     * Otherwise the text is shown, and a click passes 0 and the shown text to whatever callback is
     * set at click time. Nothing happens while mNoDataView is null.
     */
    public void showNoData(int no) {
        if (mNoDataView != null) {
            if (no <= 0) {
                mNoDataView.setVisibility(View.GONE);
                mNoDataView.setOnClickListener(null);
            } else {
                mNoDataView.setText(no);
                mNoDataView.setVisibility(View.VISIBLE);
                mNoDataView.setOnClickListener(new AvoidDoubleClickListener() {
                    @Override
                    public void onAvoidDoubleClick(View v) {
                        if (mCallback != null) {
                            mCallback.nextStep(0, mNoDataView.getText().toString());
                        }
                    }
                });
            }
        }
    }

    public abstract void updateSymbol(Symbol symbol);

    @Override
    public void onUpdateDataList(List<T> list, int i, String s) {
    }

    @Override
    public void onUpdateEmptyList(String s) {
    }

    @Override
    public void onUpdateError(int i, String s) {
    }
}
