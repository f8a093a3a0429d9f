/*
 * Binds the eight views of a live-list row holder, namely two images, five texts and a line view,
 * each looked up by id and cast to its field type, failing if any is missing. Unbind clears the
 * holder reference and then every field; since the reference is nulled first, a second unbind
 * throws IllegalStateException.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class LiveListAdapter$LiveViewHolder_ViewBinding implements Unbinder {
    private LiveListAdapter.LiveViewHolder holder;

    public LiveListAdapter$LiveViewHolder_ViewBinding(LiveListAdapter.LiveViewHolder liveViewHolder, View view) {
        this.holder = liveViewHolder;
        liveViewHolder.icon_time = Utils.findRequiredViewAsType(view, R.id.icon_time, "field 'icon_time'", ImageView.class);
        liveViewHolder.tv_startTime = Utils.findRequiredViewAsType(view, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
        liveViewHolder.tv_endTime = Utils.findRequiredViewAsType(view, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
        // The line is bound as a plain View with no type cast, matching its View field in the
        // holder.
        liveViewHolder.view_line = Utils.findRequiredView(view, R.id.view_line, "field 'view_line'");
        liveViewHolder.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        liveViewHolder.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        liveViewHolder.tv_temp = Utils.findRequiredViewAsType(view, R.id.tv_temp, "field 'tv_temp'", TextView.class);
        // The status icon is the view the adapter makes clickable for playback.
        liveViewHolder.icon_status = Utils.findRequiredViewAsType(view, R.id.icon_status, "field 'icon_status'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LiveListAdapter.LiveViewHolder liveViewHolder = this.holder;
        if (liveViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the reference before the fields is what lets the guard above catch any later
        // call.
        this.holder = null;
        liveViewHolder.icon_time = null;
        liveViewHolder.tv_startTime = null;
        liveViewHolder.tv_endTime = null;
        liveViewHolder.view_line = null;
        liveViewHolder.tv_title = null;
        liveViewHolder.tv_name = null;
        liveViewHolder.tv_temp = null;
        liveViewHolder.icon_status = null;
    }
}
