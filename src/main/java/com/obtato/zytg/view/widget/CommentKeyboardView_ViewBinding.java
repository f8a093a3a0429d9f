/*
 * Connects CommentKeyboardView's @BindView fields to the views inside the inflated layout, and
 * ButterKnife.bind creates it from the view's constructor path. Each lookup goes through
 * ButterKnife's Utils helpers, which throw if an id is missing from the layout or the view has the
 * wrong type. unbind reverses the work by nulling every field it set, and it can run only once.
 */
package com.obtato.zytg.view.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

/**
 * One instance holds the link to one target view from binding until unbind.
 */
public class CommentKeyboardView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private CommentKeyboardView target;

    /**
     * The quoted description names the field in the exception message when a lookup fails, so a
     * layout missing any of these ids fails right here rather than later in the view.
     */
    public CommentKeyboardView_ViewBinding(CommentKeyboardView target, View source) {
        this.target = target;

        // Each call finds the view by id under source and casts it to the given class before
        // storing it in the field with the same name.
        target.ll_container_hint = Utils.findRequiredViewAsType(source, R.id.ll_container_hint, "field 'll_container_hint'", LinearLayout.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        target.fl_container_like = Utils.findRequiredViewAsType(source, R.id.fl_container_like, "field 'fl_container_like'", FrameLayout.class);
        target.iv_chat_like = Utils.findRequiredViewAsType(source, R.id.iv_chat_like, "field 'iv_chat_like'", ImageView.class);
        target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
        target.tv_chat_likenum = Utils.findRequiredViewAsType(source, R.id.tv_chat_likenum, "field 'tv_chat_likenum'", TextView.class);

        target.ll_container_input = Utils.findRequiredViewAsType(source, R.id.ll_container_input, "field 'll_container_input'", LinearLayout.class);
        target.edit_input = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", EditText.class);

        target.ll_container_forward = Utils.findRequiredViewAsType(source, R.id.ll_container_forward, "field 'll_container_forward'", LinearLayout.class);
        target.cb_forward = Utils.findRequiredViewAsType(source, R.id.cb_forward, "field 'cb_forward'", CheckBox.class);
        target.ll_container_allVisiable = Utils.findRequiredViewAsType(source, R.id.ll_container_allVisiable, "field 'll_container_allVisiable'", LinearLayout.class);
        target.cb_allVisiable = Utils.findRequiredViewAsType(source, R.id.cb_allVisiable, "field 'cb_allVisiable'", CheckBox.class);
        target.iv_chat_emoji = Utils.findRequiredViewAsType(source, R.id.iv_chat_emoji, "field 'iv_chat_emoji'", ImageView.class);
        target.iv_chat_keyboard = Utils.findRequiredViewAsType(source, R.id.iv_chat_keyboard, "field 'iv_chat_keyboard'", ImageView.class);
        target.tv_chat_availablenum = Utils.findRequiredViewAsType(source, R.id.tv_chat_availablenum, "field 'tv_chat_availablenum'", TextView.class);
        target.iv_chat_send = Utils.findRequiredViewAsType(source, R.id.iv_chat_send, "field 'iv_chat_send'", ImageView.class);
        target.fl_container_bottom = Utils.findRequiredViewAsType(source, R.id.fl_container_bottom, "field 'fl_container_bottom'", FrameLayout.class);

        // These two spacer views are bound as plain View, so they are only found, not cast.
        target.view_keyboard_left = Utils.findRequiredView(source, R.id.view_keyboard_left, "field 'view_keyboard_left'");
        target.view_keyboard_right = Utils.findRequiredView(source, R.id.view_keyboard_right, "field 'view_keyboard_right'");
    }

    @Override
    public void unbind() {
        CommentKeyboardView target = this.target;
        // A second call fails because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that this binding never holds the view
        // again.
        this.target = null;

        // After this, any CommentKeyboardView method that uses these fields, such as onClick or
        // onTextChanged, would meet null views.
        target.ll_container_hint = null;
        target.tv_hint = null;
        target.fl_container_like = null;
        target.iv_chat_like = null;
        target.iv_collection = null;
        target.tv_chat_likenum = null;

        target.ll_container_input = null;
        target.edit_input = null;

        target.ll_container_forward = null;
        target.cb_forward = null;
        target.ll_container_allVisiable = null;
        target.cb_allVisiable = null;

        target.iv_chat_emoji = null;
        target.iv_chat_keyboard = null;
        target.tv_chat_availablenum = null;
        target.iv_chat_send = null;
        target.fl_container_bottom = null;

        target.view_keyboard_left = null;
        target.view_keyboard_right = null;
    }
}
