/*
 * Connects a TeacherCourseActivity to the views in its layout. The constructor looks up
 * thirty-nine views by resource id, checks each one's class, and stores it in the activity's
 * matching field. unbind later sets every one of those fields back to null. The constructor must
 * run before the activity reads any of these fields. unbind works only once per instance, because
 * it clears the stored target and throws on a second call.
 */
package com.obtato.zytg.view.activity.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvador.player.vod.VodPlayerView;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.CustomLinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Keeps a hold on one activity, so the caller can release its views later through the Unbinder
 * interface.
 */
public class TeacherCourseActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private TeacherCourseActivity target;

    /**
     * Every id below must exist under source and hold a view of the listed class. Otherwise
     * findRequiredViewAsType throws IllegalStateException, and the activity keeps only the fields
     * assigned before the failing line.
     */
    public TeacherCourseActivity_ViewBinding(TeacherCourseActivity target, View source) {
        this.target = target;

        // The quoted string goes only into the exception message, naming the field that failed. It
        // plays no part in the lookup itself.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
        target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
        target.iv_full = Utils.findRequiredViewAsType(source, R.id.iv_full, "field 'iv_full'", ImageView.class);
        target.iv_picture_in_pic = Utils.findRequiredViewAsType(source, R.id.iv_picture_in_pic, "field 'iv_picture_in_pic'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The field name and the id differ here (mSeekBar and sb_video). An error message names
        // the field, but renaming the id in the layout means changing R.id.sb_video on this line.
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_video, "field 'mSeekBar'", SeekBar.class);
        target.tv_time_now = Utils.findRequiredViewAsType(source, R.id.tv_time_now, "field 'tv_time_now'", TextView.class);
        target.tv_time_max = Utils.findRequiredViewAsType(source, R.id.tv_time_max, "field 'tv_time_max'", TextView.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.rl_vod_btn = Utils.findRequiredViewAsType(source, R.id.rl_vod_btn, "field 'rl_vod_btn'", RelativeLayout.class);
        target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", CustomLinearLayout.class);
        // fl_player is bound with the RelativeLayout class, so the element with this id in the
        // layout must be a RelativeLayout, or the class check throws.
        target.fl_player = Utils.findRequiredViewAsType(source, R.id.fl_player, "field 'fl_player'", RelativeLayout.class);
        target.course_indicator = Utils.findRequiredViewAsType(source, R.id.course_indicator, "field 'course_indicator'", MagicIndicator.class);
        target.course_viewpager = Utils.findRequiredViewAsType(source, R.id.course_viewpager, "field 'course_viewpager'", ViewPager.class);
        target.ll_course = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'll_course'", LinearLayout.class);
        target.try_to_see_layout = Utils.findRequiredViewAsType(source, R.id.try_to_see_layout, "field 'try_to_see_layout'", LinearLayout.class);
        target.course_buy_layout = Utils.findRequiredViewAsType(source, R.id.course_buy_layout, "field 'course_buy_layout'", LinearLayout.class);
        target.try_see_bt_rl = Utils.findRequiredViewAsType(source, R.id.try_see_bt_rl, "field 'try_see_bt_rl'", RelativeLayout.class);
        target.teacherVideoPicSeekbar = Utils.findRequiredViewAsType(source, R.id.teacher_video_pic_seekbar, "field 'teacherVideoPicSeekbar'", SeekBar.class);
        target.right_img_no_permission = Utils.findRequiredViewAsType(source, R.id.right_img_no_permission, "field 'right_img_no_permission'", ImageView.class);
        target.title_tv_no_permission = Utils.findRequiredViewAsType(source, R.id.title_tv_no_permission, "field 'title_tv_no_permission'", TextView.class);
        target.buy_linear = Utils.findRequiredViewAsType(source, R.id.buy_linear, "field 'buy_linear'", LinearLayout.class);
        target.try_see_bt = Utils.findRequiredViewAsType(source, R.id.try_see_bt, "field 'try_see_bt'", TextView.class);
        target.back_iv_no_permission = Utils.findRequiredViewAsType(source, R.id.back_iv_no_permission, "field 'back_iv_no_permission'", FrameLayout.class);
        target.right_rl_no_permission = Utils.findRequiredViewAsType(source, R.id.right_rl_no_permission, "field 'right_rl_no_permission'", RelativeLayout.class);
        // mSurfaceView is checked against VodPlayerView from the player library, so the element
        // with id rl_video_view must be that player view.
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.rl_video_view, "field 'mSurfaceView'", VodPlayerView.class);
        target.tv_time_speed = Utils.findRequiredViewAsType(source, R.id.tv_time_speed, "field 'tv_time_speed'", TextView.class);

        // Each lookup is independent of the others, so their order does not matter. Adding a view
        // takes one line here and a matching null assignment in unbind.
        target.iv_load = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'iv_load'", ImageView.class);
        target.ll_probar = Utils.findRequiredViewAsType(source, R.id.ll_probar, "field 'll_probar'", LinearLayout.class);

        target.tv_next_title = Utils.findRequiredViewAsType(source, R.id.tv_next_title, "field 'tv_next_title'", TextView.class);
        target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
        target.end_cons = Utils.findRequiredViewAsType(source, R.id.end_cons, "field 'end_cons'", RelativeLayout.class);
        target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
        target.btn_start = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btn_start'", Button.class);

        target.img_back_15 = Utils.findRequiredViewAsType(source, R.id.img_back_15, "field 'img_back_15'", ImageView.class);
        target.img_fast_15 = Utils.findRequiredViewAsType(source, R.id.img_fast_15, "field 'img_fast_15'", ImageView.class);
        target.btn_fast_layout = Utils.findRequiredViewAsType(source, R.id.btn_fast_layout, "field 'btn_fast_layout'", RelativeLayout.class);
    }

    /**
     * Copies target into a local before clearing the field, so the assignments below can still
     * reach the activity.
     */
    @Override
    public void unbind() {
        TeacherCourseActivity target = this.target;
        // A second call on the same binding reaches this throw, so callers must make sure unbind
        // runs at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first means the guard above fires on any later call, even though the
        // fields below are nulled afterwards.
        this.target = null;

        // Drops the activity's hold on each bound view. Any activity code that touches these
        // fields after unbind reads null and must check for it.
        target.iv_back = null;
        target.phone_tv = null;
        target.iv_play = null;
        target.iv_full = null;
        target.iv_picture_in_pic = null;
        target.tv_title = null;
        target.mSeekBar = null;
        target.tv_time_now = null;
        target.tv_time_max = null;
        target.iv_share = null;
        target.rl_title = null;
        target.rl_vod_btn = null;
        target.ll_bg = null;
        target.fl_player = null;
        target.course_indicator = null;
        target.course_viewpager = null;
        target.ll_course = null;
        target.try_to_see_layout = null;
        target.course_buy_layout = null;
        target.try_see_bt_rl = null;
        target.teacherVideoPicSeekbar = null;
        target.right_img_no_permission = null;
        target.title_tv_no_permission = null;
        target.buy_linear = null;
        target.try_see_bt = null;
        target.back_iv_no_permission = null;
        target.right_rl_no_permission = null;
        target.mSurfaceView = null;
        target.tv_time_speed = null;

        target.iv_load = null;
        target.ll_probar = null;

        target.tv_next_title = null;
        target.tv_countdown = null;
        target.end_cons = null;
        target.btn_cancel = null;
        target.btn_start = null;

        target.img_back_15 = null;
        target.img_fast_15 = null;
        // Last of the thirty-nine fields. This list must stay in step with the constructor, or a
        // view bound there keeps being referenced by the activity after unbind.
        target.btn_fast_layout = null;
    }
}
