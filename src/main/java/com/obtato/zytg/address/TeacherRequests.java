/*
 * Fetches a teacher list with a GET request, sending needLang as the follow parameter, and passes
 * the user list from the response to the TeacherRosterCallback.
 */
package com.obtato.zytg.address;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.TeacherRosterCallback;
import com.obtato.zytg.model.entity.TeacherInfoEntity;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class TeacherRequests {

    private final TeacherRosterCallback listener;

    public TeacherRequests(TeacherRosterCallback listener) {
        this.listener = listener;
    }

    /**
     * context doubles as the lifecycle owner and is cast to LifecycleOwner. It must implement that
     * interface, for example an AppCompatActivity, or the cast throws ClassCastException before
     * the request is built.
     */
    public void loadTeacherStock(int needLang, StatusViewManager manager, Context context) {
        Request2.builder()
                .setUrl("/api/v2/client/user-group/teacher_stock_a")
                .addParam("follow", needLang)
                .setLifecycleOwner((LifecycleOwner) context)
                .build()
                .get()
                .execute(new SuccessCallback<TeacherInfoEntity>() {
                    @Override
                    public void success(TeacherInfoEntity entity) {
                        handleTeacherStock(entity);
                    }

                    private void handleTeacherStock(TeacherInfoEntity entity) {
                        if (listener != null) {
                            // Only the user list inside the response data is delivered. With a
                            // null listener the response is ignored.
                            listener.getTeacherList(entity.getData().getUser_list());
                        }
                    }

                });
    }

}
