/*
 * Callback receiving the tag layout and its selected positions.
 */
package com.obtato.zytg.view.widget.flowtag;

import com.obtato.zytg.view.widget.FlowTagLayout;

import java.util.List;

public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);

}
