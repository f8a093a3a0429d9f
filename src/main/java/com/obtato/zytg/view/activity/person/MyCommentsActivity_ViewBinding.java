/*
 * Looks up each view of MyCommentsActivity by id inside the given root view and assigns it to the
 * matching field, using Butter Knife's required-view helpers, which fail when an id is absent or
 * the view has the wrong type. unbind reverses this by clearing the same fields. The binding may
 * be cleared only once.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MyCommentsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind; null means the bindings have already
     * been cleared.
     */
    private MyCommentsActivity target;

    public MyCommentsActivity_ViewBinding(MyCommentsActivity target, View source) {
        this.target = target;

        // When the id is missing or the type does not match, the helper throws, and the quoted
        // field text names the field in that error.
        target.backOrientationIv = Utils.findRequiredViewAsType(source, R.id.back_orientation_iv, "field 'backOrientationIv'", ImageView.class);
        target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", FrameLayout.class);
        target.leftTextTv = Utils.findRequiredViewAsType(source, R.id.left_text_tv, "field 'leftTextTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
        target.rightRl = Utils.findRequiredViewAsType(source, R.id.right_rl, "field 'rightRl'", RelativeLayout.class);
        target.rightTextTv = Utils.findRequiredViewAsType(source, R.id.right_text_tv, "field 'rightTextTv'", TextView.class);
        target.receiveTv = Utils.findRequiredViewAsType(source, R.id.receive_tv, "field 'receiveTv'", TextView.class);
        target.sendTv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'sendTv'", TextView.class);
        target.commentFl = Utils.findRequiredViewAsType(source, R.id.comment_fl, "field 'commentFl'", FrameLayout.class);
        // These three fields are declared as plain View, so no type check or cast is applied.
        target.receiveCommentView = Utils.findRequiredView(source, R.id.receive_comment_view, "field 'receiveCommentView'");
        target.sendCommentView = Utils.findRequiredView(source, R.id.send_comment_view, "field 'sendCommentView'");
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    public void unbind() {
        // The field is copied and then nulled before the views are cleared, so a second unbind
        // call throws instead of running again.
        MyCommentsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field releases the activity's references to the views.
        target.backOrientationIv = null;
        target.closeIv = null;
        target.backIv = null;
        target.leftTextTv = null;
        target.titleTv = null;
        target.rightImg = null;
        target.rightRl = null;
        target.rightTextTv = null;
        target.receiveTv = null;
        target.sendTv = null;
        target.commentFl = null;
        target.receiveCommentView = null;
        target.sendCommentView = null;
        target.viewLine = null;
    }
}
