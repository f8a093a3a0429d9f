/*
 * Fills the player, control, list, comment-keyboard, purchase and next-item views of a
 * ZsVodActivity from a layout root, and clears them again through ButterKnife's Unbinder. The
 * constructor runs after the layout is set, and unbind at most once. Every field set in the
 * constructor is nulled there.
 */
package com.obtato.zytg.view.activity.zsplayer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelvador.player.vod.VodPlayerView;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.CommentKeyboardView;
import com.obtato.zytg.view.widget.CustomLinearLayout;

public class ZsVodActivity_ViewBinding implements Unbinder {


    private ZsVodActivity target;

    public ZsVodActivity_ViewBinding(ZsVodActivity target, View source) {
        this.target = target;
        // Each lookup finds the view by id under source and casts it to the named class. A missing
        // id fails at once with the quoted field name, so a layout edit breaks here instead of
        // later as a null.
        target.iv_back = Utils.findRequiredViewAsType(source,R.id.iv_back,"field 'iv_back'", ImageView.class);
        target.iv_play = Utils.findRequiredViewAsType(source,R.id.iv_play,"field 'iv_play'", ImageView.class);
        target.iv_full = Utils.findRequiredViewAsType(source,R.id.iv_full,"field 'iv_full'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'tv_title'", TextView.class);
        // The field name and the id differ here: mSeekBar is bound to sb_video, so a rename of
        // either must keep this line in step.
        target.mSeekBar = Utils.findRequiredViewAsType(source,R.id.sb_video,"field 'mSeekBar'", SeekBar.class);
        target.tv_time_now = Utils.findRequiredViewAsType(source,R.id.tv_time_now,"field 'tv_time_now'", TextView.class);
        target.tv_time_max = Utils.findRequiredViewAsType(source,R.id.tv_time_max,"field 'tv_time_max'", TextView.class);
        target.iv_share = Utils.findRequiredViewAsType(source,R.id.iv_share,"field 'iv_share'", ImageView.class);
        target.rl_title = Utils.findRequiredViewAsType(source,R.id.rl_title,"field 'rl_title'", RelativeLayout.class);
        target.root_linear = Utils.findRequiredViewAsType(source,R.id.root_linear,"field 'root_linear'", LinearLayout.class);
        target.rl_vod_btn = Utils.findRequiredViewAsType(source,R.id.rl_vod_btn,"field 'rl_vod_btn'", RelativeLayout.class);
        // ll_bg is held as the app's CustomLinearLayout and fl_player as a RelativeLayout, so the
        // layout must use those classes for the casts to hold.
        target.ll_bg = Utils.findRequiredViewAsType(source,R.id.ll_bg,"field 'll_bg'", CustomLinearLayout.class);
        target.fl_player = Utils.findRequiredViewAsType(source,R.id.fl_player,"field 'fl_player'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,R.id.recyclerView,"field 'recyclerView'", RecyclerView.class);
        target.smart_refrsh = Utils.findRequiredViewAsType(source,R.id.smart_refrsh,"field 'smart_refrsh'", SmartRefreshLayout.class);
        target.keyboardView = Utils.findRequiredViewAsType(source,R.id.keyboardView,"field 'keyboardView'", CommentKeyboardView.class);
        // mSurfaceView is a VodPlayerView from the pelvador player package, found under the id
        // rl_video_view.
        target.mSurfaceView = Utils.findRequiredViewAsType(source,R.id.rl_video_view,"field 'mSurfaceView'", VodPlayerView.class);
        target.tv_time_speed = Utils.findRequiredViewAsType(source,R.id.tv_time_speed,"field 'tv_time_speed'",TextView.class);
        target.iv_load = Utils.findRequiredViewAsType(source,R.id.iv_load,"field 'iv_load'",ImageView.class);
        target.ll_probar = Utils.findRequiredViewAsType(source,R.id.ll_probar,"field 'll_probar'",LinearLayout.class);
        // teacherVideoPicSeekbar uses the id teacher_video_pic_seekbar; the quoted text only
        // labels the error message.
        target.teacherVideoPicSeekbar = Utils.findRequiredViewAsType(source,R.id.teacher_video_pic_seekbar,"field 'teacherVideoPicSeekbar'",SeekBar.class);
        target.iv_picture_in_pic = Utils.findRequiredViewAsType(source,R.id.iv_picture_in_pic,"field 'iv_picture_in_pic'",ImageView.class);
        target.buy_linear = Utils.findRequiredViewAsType(source,R.id.buy_linear,"field 'buy_linear'",LinearLayout.class);
        target.course_buy_layout = Utils.findRequiredViewAsType(source,R.id.course_buy_layout,"field 'course_buy_layout'",LinearLayout.class);
        target.phone_tv = Utils.findRequiredViewAsType(source,R.id.phone_tv,"field 'phone_tv'",TextView.class);
        target.img_back_15 = Utils.findRequiredViewAsType(source,R.id.img_back_15,"field 'img_back_15'",ImageView.class);
        target.img_fast_15 = Utils.findRequiredViewAsType(source,R.id.img_fast_15,"field 'img_fast_15'",ImageView.class);

        // The next-title, countdown and fast-layout views, the end_cons RelativeLayout and both
        // Buttons are required lookups too, so the layout must contain them.
        target.tv_next_title = Utils.findRequiredViewAsType(source,R.id.tv_next_title,"field 'tv_next_title'",TextView.class);
        target.tv_countdown = Utils.findRequiredViewAsType(source,R.id.tv_countdown,"field 'tv_countdown'",TextView.class);
        target.btn_fast_layout = Utils.findRequiredViewAsType(source,R.id.btn_fast_layout,"field 'btn_fast_layout'",RelativeLayout.class);
        target.end_cons = Utils.findRequiredViewAsType(source,R.id.end_cons,"field 'end_cons'",RelativeLayout.class);
        target.btn_cancel = Utils.findRequiredViewAsType(source,R.id.btn_cancel,"field 'btn_cancel'",Button.class);
        target.btn_start = Utils.findRequiredViewAsType(source,R.id.btn_start,"field 'btn_start'",Button.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field cleared before the views, so a second
        // unbind throws IllegalStateException rather than running again.
        ZsVodActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Each bound field is set to null, in the constructor's order, so the activity keeps no
        // view after unbinding. A field added to the constructor needs a matching line here.
        target.iv_back  =  null;
        target.iv_play  =  null;
        target.iv_full  =  null;
        target.tv_title  = null;
        target.mSeekBar  = null;
        target.tv_time_now  = null;
        target.tv_time_max  = null;
        target.iv_share  = null;
        target.rl_title  = null;
        target.root_linear  =  null;
        target.rl_vod_btn  =  null;
        target.ll_bg  =  null;
        target.fl_player  =  null;
        target.recyclerView  =  null;
        target.smart_refrsh  =  null;
        target.keyboardView  =  null;
        target.mSurfaceView  =  null;
        target.tv_time_speed  =  null;
        target.iv_load  =  null;
        target.ll_probar = null;
        target.teacherVideoPicSeekbar = null;
        target.iv_picture_in_pic = null;
        target.buy_linear = null;
        target.course_buy_layout = null;
        target.phone_tv = null;
        target.img_back_15 = null;
        target.img_fast_15 = null;
        target.tv_next_title = null;
        target.tv_countdown = null;
        target.btn_fast_layout= null;
        target.end_cons = null;
        target.btn_cancel = null;
        target.btn_start = null;
    }
}
