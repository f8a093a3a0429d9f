/*
 * Loads the AI portfolio list and its paged feed and forwards the results to GroupCallback. Both
 * requests use the stored context as their lifecycle owner and show their loading state through
 * the given status view. listener.failed is called for a server error on the list request and for
 * a transport failure on the feed request.
 */
package com.obtato.zytg.data.remote;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.GroupCallback;
import com.obtato.zytg.model.entity.GroupFollowEntity;
import com.obtato.zytg.model.entity.IntelligentGroupEntity;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class IntelligentGroupRepository {
    private Context context;
    private GroupCallback listener;

    /**
     * The context is later cast to LifecycleOwner, so it must implement that interface.
     */
    public IntelligentGroupRepository(Context context, GroupCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only a server error is routed to failed(). No failure handler is set for this request.
     */
    public void loadIntelligentGroup(StatusViewManager statusView) {
        Request2.builder().url("/api/v2/portfolios/ai").lifecycle((LifecycleOwner) context)
                .statusView(statusView).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.failed();
                }
            }
        }).build().get().execute(new SuccessCallback<IntelligentGroupEntity>() {
            @Override
            public void success(IntelligentGroupEntity intelligentGroupEntity) {
                if (listener != null) {
                    // The data is forwarded without a null or emptiness check.
                    listener.getIntelligentGroup(intelligentGroupEntity.getData());
                }
            }
        });
    }

    /**
     * startPage is sent as the startID query value. isLoadMore is not used in the request and is
     * passed back unchanged with the data.
     */
    public void loadGroupFeeds(int startPage, boolean isLoadMore, StatusViewManager statusView) {
        // Only a transport failure is routed to failed(). No error handler is set for this
        // request.
        Request2.builder().url("/api/v2/portfolios/ai/feeds")
                .statusView(statusView)
                .lifecycle((LifecycleOwner) context)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            listener.failed();
                        }
                    }
                })
                .queryParam("startID", startPage).build().get().execute(new SuccessCallback<GroupFollowEntity>() {
            @Override
            public void success(GroupFollowEntity groupFollowEntity) {
                if (listener != null) {
                    listener.getGroupFollow(groupFollowEntity.getData(),isLoadMore);
                }
            }
        });
    }

}
