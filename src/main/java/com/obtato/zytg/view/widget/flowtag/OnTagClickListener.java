/*
 * Callback for a click on a tag at a given position.
 */
package com.obtato.zytg.view.widget.flowtag;

import android.view.View;

import com.obtato.zytg.view.widget.FlowTagLayout;

public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);

}
