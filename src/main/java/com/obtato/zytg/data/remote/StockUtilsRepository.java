/*
 * Builds the list of main force stocks shown as tools. It loads the stock list first, then the
 * discovery columns, and keeps only the stocks whose key matches a category, taking that
 * category's icon and name. The result is published through LiveData. loadMainForceStocks must run
 * first: loadColumns on its own merges against whatever mainForceStocks already holds, which
 * starts empty and so publishes an empty list.
 */
package com.obtato.zytg.data.remote;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.bean.StockUtilsBean;
import com.obtato.zytg.model.entity.DiscoveryEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.ArrayList;
import java.util.List;

public class StockUtilsRepository {
    /**
     * The result is published here. The same list object is set on every merge.
     */
    private final MutableLiveData<List<StockUtilsBean>> stockUtilsData = new MutableLiveData<>();
    private List<StockUtilsBean> mainForceStocks = new ArrayList<>();
    private List<StockUtilsBean> mergedStocks = new ArrayList<>();

    public MutableLiveData<List<StockUtilsBean>> getStockUtilsData() {
        return stockUtilsData;
    }

    public void loadColumns(LifecycleOwner owner) {
        Request2.builder().url("/api/v2/discovery/columns").lifecycle(owner).build().get().execute(new SuccessCallback<DiscoveryEntity>() {
            @Override
            public void success(DiscoveryEntity discoveryEntity) {
                if (!CheckUtil.isEmpty(discoveryEntity) && !CheckUtil.isEmpty(discoveryEntity.getData())) {
                    mergeStocks(discoveryEntity.getData());
                }
            }
        });
    }

    public void loadMainForceStocks(LifecycleOwner owner) {
        Request2.builder().url("/api/v2/sc/config/stock/mainForce").lifecycle(owner).build().get().execute(new SuccessCallback<Result<List<StockUtilsBean>>>() {
            @Override
            public void success(Result<List<StockUtilsBean>> result) {
                // A missing or empty result keeps the previous stocks, and the columns are not
                // loaded.
                if (!CheckUtil.isEmpty(result) && !CheckUtil.isEmpty(result.getData())) {
                    mainForceStocks.clear();
                    mainForceStocks.addAll(result.getData());
                    // Columns are loaded only after the stocks are stored, so the merge sees the
                    // fresh list.
                    loadColumns(owner);
                }
            }
        });
    }

    // keeps the main force stocks that have a matching discovery category, taking over its icon and name
    public void mergeStocks(List<DiscoveryEntity.DiscoveryColumnBean> columns) {
        // The published list is cleared and refilled in place, so observers hold the same
        // reference each time.
        mergedStocks.clear();
        for (int i = 0; i < mainForceStocks.size(); i++) {
            StockUtilsBean mf = mainForceStocks.get(i);
            // The break below leaves only the category loop. A stock that matches a category in
            // each of two columns is therefore added twice.
            for (int j = 0; j < columns.size(); j++) {
                DiscoveryEntity.DiscoveryColumnBean dcb = columns.get(j);
                // A column with no categories is skipped for the current stock.
                if (CheckUtil.isEmpty(dcb.getCategories()))
                    continue;
                for (int k = 0; k < dcb.getCategories().size(); k++) {
                    DiscoveryBean dc = dcb.getCategories().get(k);
                    // Expects a non-null key on each stock, because equals is called on it.
                    if (!mf.getMfKey().equals(dc.getCategory_key()))
                        continue;
                    // An empty icon or name keeps the stock's own value. The stock objects are
                    // changed in place, so these values persist in mainForceStocks across merges.
                    if (!CheckUtil.isEmpty(dc.getIcon())) {
                        mf.setIcon(dc.getIcon());
                    }
                    if (!CheckUtil.isEmpty(dc.getCategory_name())) {
                        mf.setTabName(dc.getCategory_name());
                    }
                    mergedStocks.add(mf);
                    break;
                }
            }
        }
        stockUtilsData.setValue(mergedStocks);
    }
}
