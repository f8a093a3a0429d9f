/*
 * Fetches one course's info by its course code and passes the parsed CourseInfoEntity to the
 * CourseInfoCallback given at construction. The request uses the StatusViewManager and lifecycle
 * owner the caller supplies, and with a null callback the response is discarded.
 */
package com.obtato.zytg.presenter.content;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.CourseInfoCallback;
import com.obtato.zytg.model.entity.CourseInfoEntity;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class CourseInfoRequest {

    private CourseInfoCallback callback;
    private Context context;

    public CourseInfoRequest(Context context,CourseInfoCallback callback) {

        this.context = context;
        this.callback = callback;
    }

    /**
     * description ：请求课程信息
     */
    public void requestCourseInfo(String courseCode,StatusViewManager statusViewManager, LifecycleOwner owner){


        // courseCode fills the {courseCode} placeholder in the URL; the entity is handed on as is,
        // with no check on its data.
        Request2.builder()
                .url("/api/v2/client/course/{courseCode}")
                .statusView(statusViewManager)
                .pathParam("courseCode",courseCode)
                .lifecycle(owner)
                .build()
                .get()
                .execute(new SuccessCallback<CourseInfoEntity>() {
                    @Override
                    public void success(CourseInfoEntity message) {
                        handleCourseInfo(message);
                    }

                    public void handleCourseInfo(CourseInfoEntity entity) {
                        // This null check is what lets deliverCourseInfo call the callback without
                        // one of its own.
                        if (callback != null) {
                            deliverCourseInfo(entity);
                        }
                    }
                });
    }


    /**
     * description ：把请求到的课程信息交给回调
     */
    private void deliverCourseInfo(CourseInfoEntity entity) {
        callback.getCourseInfoData(entity);
    }
}
