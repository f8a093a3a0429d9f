/*
 * Binds the view fields of a ZsBaseActivity to views found by id under a root view, and clears
 * them again on unbind. The constructor runs each lookup through ButterKnife's Utils, which throws
 * if a required id is absent from the layout or the view is not of the requested class. So every
 * listed id must exist in each layout this binding is used with. unbind nulls every field and
 * drops the target, so it can run once per binding.
 */
package com.obtato.zytg.view.activity.zsplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvador.player.vod.VodPlayerView;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.LandLiveChatKeyboard;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Implements Unbinder so the owner can release every view reference at once when the views go
 * away.
 */
public class ZsBaseActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null here is how a repeated unbind is
     * detected.
     */
    private ZsBaseActivity target;

    /**
     * view is the root the ids are searched under; the quoted string only names the field in the
     * exception message when a lookup fails.
     */
    public ZsBaseActivity_ViewBinding(ZsBaseActivity target, View view) {
        this.target = target;
        target.fl_player = Utils.findRequiredViewAsType(view, R.id.fl_player, "field 'fl_player'", RelativeLayout.class);
        target.top_relative = Utils.findRequiredViewAsType(view, R.id.top_relative, "field 'top_relative'", RelativeLayout.class);
        target.ll_belowplayer = Utils.findRequiredViewAsType(view, R.id.ll_belowplayer, "field 'll_belowplayer'", LinearLayout.class);
        target.ll_bg = Utils.findRequiredViewAsType(view, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_vod_btn = Utils.findRequiredViewAsType(view, R.id.rl_vod_btn, "field 'rl_vod_btn'", RelativeLayout.class);
        target.iv_full = Utils.findRequiredViewAsType(view, R.id.iv_full, "field 'iv_full'", ImageView.class);
        target.iv_change_land_scape = Utils.findRequiredViewAsType(view, R.id.iv_change_land_scape, "field 'iv_change_land_scape'", ImageView.class);
        target.iv_back = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_wait = Utils.findRequiredViewAsType(view, R.id.iv_wait, "field 'iv_wait'", ImageView.class);
        target.tv_wait = Utils.findRequiredViewAsType(view, R.id.tv_wait, "field 'tv_wait'", TextView.class);
        target.live_indicator = Utils.findRequiredViewAsType(view, R.id.live_indicator, "field 'live_indicator'", MagicIndicator.class);
        target.live_viewpager = Utils.findRequiredViewAsType(view, R.id.live_viewpager, "field 'live_viewpager'", ViewPager.class);
        // The id rl_video_view is bound to the field mSurfaceView, typed as VodPlayerView, so the
        // field name does not match the layout id.
        target.mSurfaceView = Utils.findRequiredViewAsType(view, R.id.rl_video_view, "field 'mSurfaceView'", VodPlayerView.class);
        target.iv_pip = Utils.findRequiredViewAsType(view, R.id.iv_pip, "field 'iv_pip'", ImageView.class);
        target.iv_barrage = Utils.findRequiredViewAsType(view, R.id.iv_barrage, "field 'iv_barrage'", ImageView.class);
        target.iv_barrage_off = Utils.findRequiredViewAsType(view, R.id.iv_barrage_off, "field 'iv_barrage_off'", ImageView.class);
        // et_chat is bound only as a TextView, so code using this field sees just the TextView
        // API, whatever subclass the layout declares.
        target.et_chat = Utils.findRequiredViewAsType(view, R.id.et_chat, "field 'et_chat'", TextView.class);
        target.btn_new_msg = Utils.findRequiredViewAsType(view, R.id.btn_new_msg, "field 'btn_new_msg'", TextView.class);
        target.landscape_recycle = Utils.findRequiredViewAsType(view, R.id.landscape_recycle, "field 'landscape_recycle'", RecyclerView.class);
        target.landscape_relative = Utils.findRequiredViewAsType(view, R.id.landscape_relative, "field 'landscape_relative'", RelativeLayout.class);
        target.landscape_layout = Utils.findRequiredViewAsType(view, R.id.landscape_layout, "field 'landscape_layout'", LinearLayout.class);
        // bottom_bg and top_bg use the untyped lookup, so only presence is checked and the fields
        // hold plain View.
        target.bottom_bg = Utils.findRequiredView(view, R.id.bottom_bg, "field 'bottom_bg'");
        target.top_bg = Utils.findRequiredView(view, R.id.top_bg, "field 'top_bg'");
        // The id rl_container is bound to mVallRelativeLayout.
        target.mVallRelativeLayout = Utils.findRequiredViewAsType(view, R.id.rl_container, "field 'mVallRelativeLayout'", RelativeLayout.class);
        target.land_bg = Utils.findRequiredViewAsType(view, R.id.land_bg, "field 'land_bg'", RelativeLayout.class);
        target.land_live_keyboard = Utils.findRequiredViewAsType(view, R.id.land_live_keyboard, "field 'land_live_keyboard'", LandLiveChatKeyboard.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be nulled after this.target is cleared.
        ZsBaseActivity target = this.target;
        // A second unbind on the same binding fails here instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are cleared, so the binding holds no reference
        // to the activity from here on.
        this.target = null;
        target.fl_player = null;
        target.top_relative = null;
        target.ll_belowplayer = null;
        target.ll_bg = null;
        target.tv_title = null;
        target.rl_vod_btn = null;
        target.iv_full = null;
        target.iv_change_land_scape = null;
        target.iv_back = null;
        target.iv_wait = null;
        target.tv_wait = null;
        target.live_indicator = null;
        target.live_viewpager = null;
        target.mSurfaceView = null;
        target.iv_pip = null;
        target.iv_barrage = null;
        target.iv_barrage_off = null;
        target.et_chat = null;
        target.btn_new_msg = null;
        target.landscape_recycle = null;
        target.landscape_relative = null;
        target.landscape_layout = null;
        target.bottom_bg = null;
        target.top_bg = null;
        target.mVallRelativeLayout = null;
        target.land_bg = null;
        target.land_live_keyboard = null;
    }
}
