/*
 * Fetches the video list of one course and passes its data list to the CourseVideoCallback, and
 * also forwards item clicks from that list to the same callback. Both paths use the callback set
 * in the constructor; the request path checks it for null, the click path does not.
 */
package com.obtato.zytg.presenter.content;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.CourseVideoCallback;
import com.obtato.zytg.model.entity.CourseVideoListEntityAdd;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class CourseVideoListRequest {
    private CourseVideoCallback callback;
    private Context context;

    //创造器
    public CourseVideoListRequest(Context context, CourseVideoCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * description ：请求该课程的视频列表
     */
    public void requestCourseVideoList(String courseCode, StatusViewManager statusViewManager, LifecycleOwner owner) {

        // A failure shows in the status view, whose retry asks again.
        Request2.builder()
                .url("/api/v2/client/course/list/{courseCode}")
                .statusView(statusViewManager)
                .pathParam("courseCode", courseCode)
                .lifecycle(owner)
                .build()
                .get()
                .execute(new SuccessCallback<CourseVideoListEntityAdd>() {
                    @Override
                    public void success(CourseVideoListEntityAdd message) {

                        handleCourseVideoList(message);
                    }

                    public void handleCourseVideoList(CourseVideoListEntityAdd entity) {
                        // Only the data list is passed on, not the wrapper entity, and a null data
                        // list reaches the callback unchanged.
                        if (callback != null) {

                            deliverCourseVideoList(entity.getData());
                        }
                    }
                });
    }

    /**
     * description ：把视频列表交给回调
     */
    private void deliverCourseVideoList(List<CourseVideoListEntityAdd.DataBean> courseVideoListEntity) {
        callback.getCourseVideoData(courseVideoListEntity);
    }

    /**
     * description ：返回点击item的内部数据
     */
    public void onItemClick(CourseVideoListEntityAdd.DataBean item){
        // Called directly with no null check, so this instance must have been built with a
        // non-null callback before any click is forwarded.
        callback.getOnItemClickEvent(item);
    }


}
