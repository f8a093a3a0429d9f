/*
 * Connects a tick-list view to quotation requests. The constructor registers itself as the view's
 * presenter. Each request builds a QuotationPresenter bound to the stored lifecycle owner and
 * passes it the view, which takes TickSet results as a list-update listener.
 */
package com.obtato.zytg.dz.app.main.market.chart.callback;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.callback.PresenterAware;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickSet;

public class TickPresenter {

    private TickView view;
    private LifecycleOwner owner;

    public interface TickView extends PresenterAware<TickPresenter>, ListUpdateListener<TickSet> {

    }

    public TickPresenter(TickView view, LifecycleOwner owner) {
        this.view = view;
        view.setPresenter(this);
        this.owner = owner;
    }

    public void requestTickData(SimpleStock stock, int pageNumber, int pageSize) {
        // A fresh QuotationPresenter per call keeps no paging state here, so the caller supplies
        // pageNumber and pageSize every time.
        QuotationPresenter presenter = new QuotationPresenter(owner);
        presenter.requestTickData(stock,pageNumber,pageSize, view);
    }

    public void requestTickDataBySkill(SimpleStock stock,String skill, int pageNumber, int pageSize) {
        QuotationPresenter presenter = new QuotationPresenter(owner);
        presenter.requestTickData(stock,skill,pageNumber,pageSize, view);
    }

}
