/*
 * Sends a user complaint as a multipart POST and publishes the server's reply through
 * complaintResult. submitComplaint merges the caller's fields with the signed-in user's open id
 * and nickname, a fixed app version string and the user agent taken from UserSession. It then
 * binds the request to the caller's lifecycle. A success reply is stored as it arrives, with no
 * check of its contents, while an error only shows its message as a toast.
 */
package com.obtato.zytg.address

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtato.zytg.config.UserSession
import com.obtato.zytg.model.bean.ComplaintBean
import com.obtato.zytg.utils.common.ToastUtil
import com.zy.core.http.callback.ErrorCallback
import com.zy.core.http.callback.SuccessCallback
import com.zy.core.http.request.Request2
import java.util.WeakHashMap

class ComplaintViewModel : ViewModel() {
    val complaintResult = MutableLiveData<ComplaintBean>()

    fun submitComplaint(
        lifecycleOwner: LifecycleOwner,
        complain_type: String,
        complain_content: String,
        from_system: String,
        from_source_id: String,
        from_source_content: String
    ) {
        // The map keys become the multipart field names, and the map's Any? type lets values be
        // null.
        val params = WeakHashMap<String, Any?>()
        params["open_id"] = UserSession.getUser().openId
        params["user_name"] = UserSession.getUser().nickName
        params["complain_type"] = complain_type
        params["complain_content"] = complain_content
        params["from_system"] = from_system
        params["from_source_id"] = from_source_id
        params["from_source_content"] = from_source_content
        // The version is a fixed literal rather than read from the build, so it changes only when
        // this line does.
        params["app_version"] = "3.24.8"
        params["device"] = UserSession.getUserAgent()

        Request2.builder()
            .url("/apiv3/user/complain")
            .lifecycle(lifecycleOwner)
            .toMultipartMap(params)
            .execute(ComplaintErrorHandler())
            .builder()
            .post()
            .success(object : SuccessCallback<ComplaintBean> {
                override fun success(data: ComplaintBean) {
                    handleComplaint(data)
                }
            })
    }

    private fun ComplaintViewModel.handleComplaint(bean: ComplaintBean) {
        complaintResult.value = bean
    }

    private class ComplaintErrorHandler : ErrorCallback {
        override fun onError(code: Int, msg: String?) {
            ToastUtil.showToast(msg)
        }
    }
}
