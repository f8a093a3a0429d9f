/*
 * Fetches the collection tab list and pages of collected items over HTTP, and publishes each
 * result through LiveData for the screen observing it. Both loads build a Request2 tied to the
 * caller's lifecycle. A success callback passes the parsed body to a private handler, which writes
 * the matching LiveData. Tab errors appear as a toast, while a failed collection load stops the
 * refresh and load-more animations of the layout passed in. Only a collection response with code 0
 * replaces the list; any other code shows its message and leaves the previous list in place.
 */
package com.obtato.zytg.address

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obtato.zytg.model.bean.CollectionTabBean
import com.obtato.zytg.model.bean.PersonCenterListBean
import com.obtato.zytg.model.entity.PersonCenterCollectionEntity
import com.obtato.zytg.utils.common.ToastUtil
import com.zy.core.http.callback.ErrorCallback
import com.zy.core.http.callback.FailureCallback
import com.zy.core.http.callback.SuccessCallback
import com.zy.core.http.request.Request2

class CollectionViewModel : ViewModel() {
    val tabs = MutableLiveData<CollectionTabBean>()
    val collections = MutableLiveData<List<PersonCenterListBean>>()

    fun loadTabs(lifecycleOwner: LifecycleOwner) {
        Request2.builder()
            .url("/api/v2/client/tab/{type}/list")
            .pathParam("type", "collect_tab")
            .lifecycle(lifecycleOwner)
            .execute(CollectionErrorHandler())
            .builder()
            .get()
            .success(object : SuccessCallback<CollectionTabBean> {
                override fun success(data: CollectionTabBean) {
                    handleTab(data)
                }
            })
    }

    private fun CollectionViewModel.handleTab(bean: CollectionTabBean) {
        tabs.value = bean
    }

    /**
     * index and pageSize go through unchanged as query values, so paging arithmetic is up to the
     * caller; smartRefreshLayout is used only by the failure handler.
     */
    fun loadCollections(type: String, index: Int, pageSize: Int, lifecycleOwner: LifecycleOwner, smartRefreshLayout: SmartRefreshLayout) {
        Request2.builder()
            .url("/api/v2/client/collections")
            .query("type", type)
            .query("index", index)
            .query("page_size", pageSize)
            .lifecycle(lifecycleOwner)
            .failure(CollectionRefreshHandler(smartRefreshLayout))
            .builder()
            .get()
            .success(object : SuccessCallback<PersonCenterCollectionEntity> {
                override fun success(data: PersonCenterCollectionEntity) {
                    handleCollections(data)
                }
            })
    }

    private fun CollectionViewModel.handleCollections(entity: PersonCenterCollectionEntity) {
        if (entity.code == 0) {
            // Assigning value rather than using postValue relies on this running on the main
            // thread, as LiveData requires.
            collections.value = entity.data
        } else {
            ToastUtil.showToast(entity.msg)
        }
    }

    // Stops the refresh / load-more animations when the request fails.
    private class CollectionRefreshHandler(
        private val layout: SmartRefreshLayout
    ) : FailureCallback {
        override fun onFailure(e: Throwable?) {
            layout.apply {
                if (isRefreshing) finishRefresh()
                // Load-more is finished whenever it is enabled, even if no load was running, while
                // refresh is finished only if one is in progress.
                if (isEnableLoadmore) finishLoadmore()
            }
        }
    }

    private class CollectionErrorHandler : ErrorCallback {
        override fun onError(code: Int, msg: String?) {
            ToastUtil.showToast(msg)
        }
    }
}
