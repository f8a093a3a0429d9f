/*
 * Loads a teacher's profile and follows or unfollows that teacher, reporting both results through
 * the TeacherInfoCallback given at construction.
 */
package com.obtato.zytg.presenter.content;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.TeacherInfoCallback;
import com.obtato.zytg.model.entity.EntityBase;
import com.obtato.zytg.model.entity.TeacherInfoEntity;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class TeacherRepository {

    private TeacherInfoCallback callback;

    public TeacherRepository(TeacherInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Fetches the record for teacher_userid and hands its teacher to callback.getTeacherInfo.
     * callback is not null-checked here, so this call needs the repository to have been built with
     * a non-null callback.
     */
    public void loadTeacherInfo(String teacher_userid, StatusViewManager manager, LifecycleOwner context) {

        Request2.builder().url("/api/v2/client/teacher")
                .param("teacher_userid", teacher_userid)
                .context(context).build().get()
                .execute(new SuccessCallback<TeacherInfoEntity>() {
                    @Override
                    public void success(TeacherInfoEntity data) {
                        handleTeacherInfo(data);
                    }

                    public void handleTeacherInfo(TeacherInfoEntity result) {
                        // A response without data produces no callback at all.
                        if (result.getData() != null) {
                            callback.getTeacherInfo(result.getData().getTeacher());
                        }
                    }
                });
    }

    public void updateFollowStatus(String teacher_userid, boolean follow, StatusViewManager manager, LifecycleOwner context) {

        // pathParam fills the placeholders in the query string; operate becomes "follow" when
        // follow is true and "unfollow" otherwise.
        Request2.builder().url("/api/v2/client/professor/follow?teacher_userid={teacher_userid}&operate={operate}")
                .pathParam("teacher_userid", teacher_userid)
                .pathParam("operate", follow ? "follow" : "unfollow")
                .context(context).build().put()
                .execute(new SuccessCallback<EntityBase>() {
                    @Override
                    public void success(EntityBase data) {
                        handleFollowStatus(data);
                    }

                    public void handleFollowStatus(EntityBase result) {
                        // Reports the requested follow state back on every successful response;
                        // the response body itself is not inspected.
                        if (callback != null) {
                            callback.followTeacher(follow);
                        }
                    }
                });

    }
}
