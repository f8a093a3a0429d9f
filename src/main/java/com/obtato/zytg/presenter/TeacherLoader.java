/*
 * Handles the teacher step of an order: listing recommended teachers, submitting the chosen one,
 * and fetching a package's detail links. Each method returns early when its key strings are empty.
 * Otherwise it sends a lifecycle-bound Request2 and passes the result to the
 * TeacherRecommendCallback. submitTeacher is the only method that also writes to UserSession,
 * copying the customer code and name the server returns onto the saved user.
 */
package com.obtato.zytg.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.TeacherRecommendCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.OrderServiceOpenedBean;
import com.obtato.zytg.model.bean.PackagesInfoBean;
import com.obtato.zytg.model.bean.TeacherRecommendBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.entity.EntityCRMBase;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.JSONUtils;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

/**
 * 老师推荐列表
 */

public class TeacherLoader {
    private TeacherRecommendCallback callback;

    public TeacherLoader(TeacherRecommendCallback callback) {
        this.callback = callback;
    }

    public void requestTeachers(String orderNo, StatusViewManager statusViewManager, LifecycleOwner owner) {
        if (CheckUtil.isEmpty(orderNo)) {
            return;
        }
        // GET on the order's teachers path; only the teacher_list part of the data is forwarded,
        // and nothing is forwarded when the data is null.
        Request2.builder().url("/api/v1/client/orders/{order_no}/teachers")
                .pathParam("order_no", orderNo)
                .statusView(statusViewManager)
                .bindLifecycle(owner)
                .build().get()
                .execute(new SuccessCallback<Result<TeacherRecommendBean>>() {
                    @Override
                    public void success(Result<TeacherRecommendBean> o1) {
                        handleResult(o1);
                    }

                    public void handleResult(Result<TeacherRecommendBean> result) {
                        if (callback != null && result.getData() != null) {
                            callback.getTeacherRecommend(result.getData().getTeacher_list());
                        }
                    }
                });
    }


    /**
     * 提交选择的老师
     */
    public void submitTeacher(String orderNo, String teacherUserId, String productLine, int productId, String productTitle, StatusViewManager statusViewManager, LifecycleOwner owner) {
        // Both the order number and the teacher id must be non-empty or no request is sent.
        if (CheckUtil.isEmpty(orderNo) || CheckUtil.isEmpty(teacherUserId)) {
            return;
        }
        // teacher_userid sits in the query string of the URL template and is filled through
        // pathParam like the order number; no other parameters are added to the POST.
        Request2.builder().url("/api/v1/client/orders/{order_no}/teachers?teacher_userid={teacher_userid}")
                .pathParam("order_no", orderNo)
                .pathParam("teacher_userid", teacherUserId)
                .statusView(statusViewManager)
                .bindLifecycle(owner)
                .build().post()
                .execute(new SuccessCallback<Result<OrderServiceOpenedBean>>() {
                    @Override
                    public void success(Result<OrderServiceOpenedBean> o1) {
                        handleResult(o1);
                    }

                    public void handleResult(Result<OrderServiceOpenedBean> result) {
                        // submitTeacherSuccess fires on every success, even without data, and
                        // before the saved user is updated.
                        if (callback != null) {
                            callback.submitTeacherSuccess();
                        }
                        UserBean user = UserSession.getUser();
                        // The user is changed only when both a user and data exist; its customer
                        // code and name are overwritten with the server's values.
                        if (user != null && result.getData() != null) {
                            user.setCustomerCode(result.getData().getCustomer_code());
                            user.setName(result.getData().getName());
                            UserSession.saveUser(user);
                        }
                    }
                });
    }

    public void requestPackageDetail(String packageCode, int productId, String customerPhone, StatusViewManager statusViewManager, LifecycleOwner owner) {
        // productId is not checked, so a zero id is sent as it is.
        if (CheckUtil.isEmpty(packageCode) || CheckUtil.isEmpty(customerPhone)) {
            return;
        }
        Request2.builder().url("/apiv2/product/detail")
                .bindLifecycle(owner)
                .statusView(statusViewManager)
                .param("package_code", packageCode)
                .param("product_id", productId)
                .param("customer_phone", customerPhone)
                .build().post()
                .execute(new SuccessCallback<EntityCRMBase<PackagesInfoBean>>() {
                    @Override
                    public void success(EntityCRMBase<PackagesInfoBean> o1) {
                        handleResult(o1);
                    }

                    public void handleResult(EntityCRMBase<PackagesInfoBean> result) {
                        // Both the data and its packageX must be non-null; the whole result is
                        // logged as JSON before the open and detail URLs go to doneUrl.
                        if (callback != null && result.getData() != null && result.getData().getPackageX() != null) {
                            ZyLogger.i("获取开通服务页的url  路由代码  ---> " + JSONUtils.jsonToStr(result));
                            callback.doneUrl(result.getData().getPackageX().getOpen_url(), result.getData().getPackageX().getDetail_url());
                        }
                    }
                });
    }

}
