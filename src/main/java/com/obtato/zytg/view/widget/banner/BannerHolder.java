package com.obtato.zytg.view.widget.banner;

import android.content.Context;
import android.view.View;

/**
 * Makes one banner page and fills it with its item. Implementers fill in the form they use.
 */
public interface BannerHolder<T> {

    View createView(Context context);

    default void bindData(Context context, int position, T data) {
    }

    default void bindView(Context context, int position, T data) {
    }
}
