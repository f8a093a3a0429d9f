/*
 * Row abstraction whose only content is the StockSummaryBean it wraps.
 */
package com.obtato.zytg.view.widget.optionrecyclerview;

import com.obtato.zytg.model.bean.StockSummaryBean;

public interface OptionItem {
    StockSummaryBean getValue();
}
