/*
 * Binds thirty-two views of TouguNewChatFragment's layout to the fragment's fields and releases
 * them again. The constructor takes the fragment and a root view, finds each view by id, checks
 * its type and assigns it. unbind sets every one of those fields back to null and marks the
 * binding as released, so it can run only once.
 */
package com.obtato.zytg.view.fragment.discovery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.AutoResizeLinearLayout;
import com.obtato.zytg.view.widget.danmu.DanmuChatKeyboardView;
import com.obtato.zytg.view.widget.keyboard.QuoteKeyboardView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class TouguNewChatFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between binding and unbind; null afterwards marks the bindings as
     * released.
     */
    private TouguNewChatFragment target;

    public TouguNewChatFragment_ViewBinding(TouguNewChatFragment target, View source) {
        // The fragment is stored first so that unbind can reach the same fields later.
        this.target = target;

        // Lookups run in this order and stop at the first failure: a missing id or a view of the
        // wrong type throws IllegalStateException naming the field, leaving earlier fields
        // assigned and later ones untouched.
        target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // viewHead is resolved from the head id, not from one named after the field.
        target.viewHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'viewHead'", ViewGroup.class);
        target.content_recycler = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'content_recycler'", RecyclerView.class);
        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
        // Custom widgets such as QuoteKeyboardView, AutoResizeLinearLayout, DanmuChatKeyboardView
        // and DanmakuView are checked against those exact classes, so the layout must declare them
        // or subclasses of them.
        target.quoteKeyboardView = Utils.findRequiredViewAsType(source, R.id.quote_keyboardView, "field 'quoteKeyboardView'", QuoteKeyboardView.class);
        target.teacher_list_recycler = Utils.findRequiredViewAsType(source, R.id.teacher_list_recycler, "field 'teacher_list_recycler'", RecyclerView.class);
        target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
        target.right_rl = Utils.findRequiredViewAsType(source, R.id.right_rl, "field 'right_rl'", RelativeLayout.class);
        target.room_teacher = Utils.findRequiredViewAsType(source, R.id.room_teacher, "field 'room_teacher'", TextView.class);
        target.lyZanContent = Utils.findRequiredViewAsType(source, R.id.lyZanContent, "field 'lyZanContent'", AutoResizeLinearLayout.class);
        // Several of the following fields take ids with other names: tvTeacherName uses
        // teacher_name_tv, ivZan zan_img, tvZan tv_zan_img, ivShortImage zan_short_image and
        // tvZanNum zan_num_tv; later, lyWaterMark uses waterMark, rlContainer rl_container,
        // rlGuide guide_root and ivGuideSecond iv_guide_secondly.
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'tvTeacherName'", TextView.class);
        target.ivZan = Utils.findRequiredViewAsType(source, R.id.zan_img, "field 'ivZan'", ImageView.class);
        target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan_img, "field 'tvZan'", TextView.class);
        target.ivShortImage = Utils.findRequiredViewAsType(source, R.id.zan_short_image, "field 'ivShortImage'", ImageView.class);
        target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.zan_num_tv, "field 'tvZanNum'", TextView.class);
        target.lyWaterMark = Utils.findRequiredViewAsType(source, R.id.waterMark, "field 'lyWaterMark'", LinearLayout.class);
        target.danmaku_view = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'danmaku_view'", DanmakuView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.danmu_chat_keyboard = Utils.findRequiredViewAsType(source, R.id.danmu_chat_keyboard, "field 'danmu_chat_keyboard'", DanmuChatKeyboardView.class);
        // load_bg is a plain View field, so it is fetched without a cast or type check.
        target.load_bg = Utils.findRequiredView(source, R.id.load_bg, "field 'load_bg'");
        target.rlGuide = Utils.findRequiredViewAsType(source, R.id.guide_root, "field 'rlGuide'", RelativeLayout.class);
        target.ivGuideFirst = Utils.findRequiredViewAsType(source, R.id.iv_guide_first, "field 'ivGuideFirst'", ImageView.class);
        target.ivGuideSecond = Utils.findRequiredViewAsType(source, R.id.iv_guide_secondly, "field 'ivGuideSecond'", ImageView.class);
        target.lyPushSet = Utils.findRequiredViewAsType(source, R.id.lyPushSet, "field 'lyPushSet'", LinearLayout.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.lyBottom = Utils.findRequiredViewAsType(source, R.id.lyBottom, "field 'lyBottom'", LinearLayout.class);
        target.tvPushTips = Utils.findRequiredViewAsType(source, R.id.tvPushTips, "field 'tvPushTips'", TextView.class);
        target.ivCheckBtn = Utils.findRequiredViewAsType(source, R.id.iv_check_btn, "field 'ivCheckBtn'", ImageView.class);
        target.btnNewMsg = Utils.findRequiredViewAsType(source, R.id.btn_new_msg, "field 'btnNewMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        TouguNewChatFragment target = this.target;
        // Target is cleared before any field, so a second unbind call fails here instead of
        // nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirty-two fields assigned in the constructor are nulled in the same order, so the
        // fragment drops its references to the view tree; fragment code that reads them after
        // unbind sees null, and a field added to the constructor must be added here too.
        target.drawerlayout = null;
        target.back_iv = null;
        target.title_tv = null;
        target.viewHead = null;
        target.content_recycler = null;
        target.smart_refresh_layout = null;
        target.quoteKeyboardView = null;
        target.teacher_list_recycler = null;
        target.right_img = null;
        target.right_rl = null;
        target.room_teacher = null;
        target.lyZanContent = null;
        target.tvTeacherName = null;
        target.ivZan = null;
        target.tvZan = null;
        target.ivShortImage = null;
        target.tvZanNum = null;
        target.lyWaterMark = null;
        target.danmaku_view = null;
        target.rlContainer = null;
        target.danmu_chat_keyboard = null;
        target.load_bg = null;
        target.rlGuide = null;
        target.ivGuideFirst = null;
        target.ivGuideSecond = null;
        target.lyPushSet = null;
        target.tvSave = null;
        target.tvCancel = null;
        target.lyBottom = null;
        target.tvPushTips = null;
        target.ivCheckBtn = null;
        target.btnNewMsg = null;
    }
}
