/*
 * Loads one page of clues for a stock symbol and exposes it through clues. The request sends
 * pageSize, symbol and pageNum as query values, is tied to the caller's lifecycle, and shows
 * errors as a toast.
 */
package com.obtato.zytg.clue

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtato.zytg.model.bean.StockMainClueBean
import com.obtato.zytg.utils.common.ToastUtil
import com.zy.core.http.callback.ErrorCallback
import com.zy.core.http.callback.SuccessCallback
import com.zy.core.http.request.Request2

class StockClueViewModel : ViewModel() {
    val clues = MutableLiveData<List<StockMainClueBean.Data>>()

    fun loadClues(
        lifecycleOwner: LifecycleOwner,
        pageSize: Int,
        symbol: String,
        pageNum: Int
    ) {
        Request2.builder()
            .url("/api/v2/sc/super/clue")
            .query("pageSize", pageSize)
            .query("symbol", symbol)
            .query("pageNum", pageNum)
            .lifecycle(lifecycleOwner)
            .execute(StockClueErrorHandler())
            .builder()
            .get()
            .success(object : SuccessCallback<StockMainClueBean> {
                override fun success(data: StockMainClueBean) {
                    handleClues(data)
                }
            })
    }

    private fun StockClueViewModel.handleClues(t: StockMainClueBean) {
        // A nonzero code is dropped without any message, so observers keep the last page they
        // received.
        if (t.code == 0) {
            // Each response replaces the whole list rather than adding to it, so merging pages is
            // left to the observer.
            clues.value = t.data
        }
    }

    private class StockClueErrorHandler : ErrorCallback {
        override fun onError(code: Int, msg: String?) {
            ToastUtil.showToast(msg)
        }
    }
}
