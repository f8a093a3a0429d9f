/*
 * Binds a forty-slot layout to the fields of VideoPlayerBaseBinding2. Its ids name a VodPlayerView
 * with play, seek, time, speed and full-screen controls, a no-permission title row with a try-see
 * button, an end panel with countdown text and cancel and start buttons, and back/fast image
 * views. It also covers a course area with an indicator and a ViewPager. The public constructor
 * has mapBindings fill the slots, and the private one casts all forty into the superclass in its
 * parameter order. It then clears tags on two inherited views and marks the binding dirty. No view
 * is ever written, because executeBindings only resets the flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

public class VideoPlayerBinding2 extends VideoPlayerBaseBinding2 {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The table starts at 2, so slots 0 and 1 have no id entry and mapBindings can fill them only
     * from layout tags. Slot 1 is still passed to the superclass, as its sixth argument, cast to
     * LinearLayout.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.try_to_see_layout, 2);
        viewIdMap.put(R.id.back_iv_no_permission, 3);
        viewIdMap.put(R.id.back_orientation_iv_no_permission, 4);
        viewIdMap.put(R.id.right_rl_no_permission, 5);
        viewIdMap.put(R.id.right_img_no_permission, 6);
        viewIdMap.put(R.id.title_tv_no_permission, 7);
        viewIdMap.put(R.id.try_see_bt_rl, 8);
        viewIdMap.put(R.id.try_see_bt, 9);
        viewIdMap.put(R.id.fl_player, 10);
        viewIdMap.put(R.id.rl_video_view, 11);
        viewIdMap.put(R.id.iv_load, 12);
        viewIdMap.put(R.id.rl_vod_btn, 13);
        viewIdMap.put(R.id.rl_title, 14);
        viewIdMap.put(R.id.tv_title, 15);
        viewIdMap.put(R.id.iv_share, 16);
        viewIdMap.put(R.id.end_cons, 17);
        viewIdMap.put(R.id.liear_title, 18);
        viewIdMap.put(R.id.tv_countdown, 19);
        viewIdMap.put(R.id.tv_next_title, 20);
        viewIdMap.put(R.id.btn_cancel, 21);
        viewIdMap.put(R.id.btn_start, 22);
        viewIdMap.put(R.id.btn_fast_layout, 23);
        viewIdMap.put(R.id.img_back_15, 24);
        viewIdMap.put(R.id.img_fast_15, 25);
        viewIdMap.put(R.id.ll_probar, 26);
        viewIdMap.put(R.id.iv_play, 27);
        viewIdMap.put(R.id.tv_time_now, 28);
        viewIdMap.put(R.id.sb_video, 29);
        viewIdMap.put(R.id.tv_time_max, 30);
        viewIdMap.put(R.id.tv_time_speed, 31);
        viewIdMap.put(R.id.iv_picture_in_pic, 32);
        viewIdMap.put(R.id.iv_full, 33);
        viewIdMap.put(R.id.iv_back, 34);
        viewIdMap.put(R.id.teacher_video_pic_seekbar, 35);
        viewIdMap.put(R.id.ll_course, 36);
        viewIdMap.put(R.id.course_indicator, 37);
        viewIdMap.put(R.id.course_line, 38);
        viewIdMap.put(R.id.course_viewpager, 39);
    }

    /**
     * Holds -1 until construction ends, then 1 after invalidateAll, then 0 once executeBindings
     * has run. hasPendingBindings returns true for any nonzero value.
     */
    private long dirtyFlags = -1;

    public VideoPlayerBinding2(DataBindingComponent bindingComponent, View root) {
        // The array must have room for index 39 (course_viewpager), so its length is 40.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, includedLayouts, viewIdMap));
    }

    private VideoPlayerBinding2(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // The arguments follow the superclass parameter order, so slot numbers jump around. For
        // example, the two Buttons are btn_cancel (21) and btn_start (22), with btn_fast_layout
        // (23) passed between them as a RelativeLayout. The two SeekBars are sb_video (29) and
        // teacher_video_pic_seekbar (35), and slot 0 is a CustomLinearLayout. A view of another
        // class under any listed id fails its cast with ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.Button) bindings[21]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.Button) bindings[22]
                , (android.widget.LinearLayout) bindings[1]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[37]
                , (android.view.View) bindings[38]
                , (androidx.viewpager.widget.ViewPager) bindings[39]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.ImageView) bindings[34]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.LinearLayout) bindings[18]
                , (com.obtato.zytg.view.widget.CustomLinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[36]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[14]
                , (com.pelvador.player.vod.VodPlayerView) bindings[11]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.SeekBar) bindings[29]
                , (android.widget.SeekBar) bindings[35]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[15]
        );
        // Clears the tags of two inherited views, rootLayout and contentLayout. Both must be
        // non-null once the superclass constructor returns, or these calls throw.
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        // setRootTag stores this binding on root, so code that holds only the view can get the
        // binding back.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and nothing is stored, so the result is true whatever is
        // passed.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Uses the same lock as invalidateAll and hasPendingBindings. A concurrent pending check
        // therefore sees the long as either 1 or 0, never a half-written value.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
