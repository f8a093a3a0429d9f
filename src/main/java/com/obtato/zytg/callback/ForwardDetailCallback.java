/*
 * Delivers a list of forward detail tags, and through a separate method a list of plain string
 * salesman data.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.ForwardDetailTag;

import java.util.List;

public interface ForwardDetailCallback {
    void getForwardTagData(List<ForwardDetailTag> dataBeans);

    void getForwardSalesmanData(List<String> data);
}
