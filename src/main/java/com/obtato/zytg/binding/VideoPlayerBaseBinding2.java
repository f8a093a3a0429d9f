/*
 * Declares forty views of the course video layout as final public fields, each assigned once from
 * the protected constructor. The class has no binding logic of its own: a subclass finds the views
 * and calls the constructor, and screens then read the fields directly. The types range from plain
 * Android widgets to a MagicIndicator, a ViewPager, a VodPlayerView and a CustomLinearLayout.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_course_vod: the views its screen reads. The subclass VideoPlayerBinding2 supplies them.
 */
public abstract class VideoPlayerBaseBinding2 extends ViewDataBinding {
    public final android.widget.FrameLayout backIvNoPermission;
    public final android.widget.ImageView backOrientationIvNoPermission;
    /**
     * btnCancel and btnStart are the only Button fields; btnFastLayout between them is a
     * RelativeLayout.
     */
    public final android.widget.Button btnCancel;
    public final android.widget.RelativeLayout btnFastLayout;
    public final android.widget.Button btnStart;
    public final android.widget.LinearLayout contentLayout;
    /**
     * The MagicIndicator and the ViewPager two lines below are separate widgets, and nothing in
     * this class links one to the other.
     */
    public final net.lucode.hackware.magicindicator.MagicIndicator courseIndicator;
    /**
     * The one field typed as plain View, so only View methods are available on it without a cast.
     */
    public final android.view.View courseLine;
    public final androidx.viewpager.widget.ViewPager courseViewpager;
    public final android.widget.RelativeLayout endCons;
    public final android.widget.RelativeLayout flPlayer;
    public final android.widget.ImageView imgBack15;
    public final android.widget.ImageView imgFast15;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivFull;
    public final android.widget.ImageView ivLoad;
    public final android.widget.ImageView ivPictureInPic;
    public final android.widget.ImageView ivPlay;
    public final android.widget.ImageView ivShare;
    public final android.widget.LinearLayout liearTitle;
    /**
     * Typed as the app's CustomLinearLayout rather than LinearLayout, so callers can use that
     * class's own methods without a cast.
     */
    public final com.obtato.zytg.view.widget.CustomLinearLayout rootLayout;
    public final android.widget.LinearLayout llCourse;
    public final android.widget.LinearLayout llProbar;
    public final android.widget.ImageView rightImgNoPermission;
    public final android.widget.RelativeLayout rightRlNoPermission;
    public final android.widget.RelativeLayout rlTitle;
    /**
     * Typed as VodPlayerView; it is the only field from the player library.
     */
    public final com.pelvador.player.vod.VodPlayerView rlVideoView;
    public final android.widget.RelativeLayout rlVodBtn;
    /**
     * This and the next field are the two SeekBar fields, held as separate widgets with no state
     * shared between them in this class.
     */
    public final android.widget.SeekBar sbVideo;
    public final android.widget.SeekBar teacherVideoPicSeekbar;
    public final android.widget.TextView titleTvNoPermission;
    public final android.widget.TextView trySeeBt;
    public final android.widget.RelativeLayout trySeeBtRl;
    public final android.widget.LinearLayout tryToSeeLayout;
    public final android.widget.TextView tvCountdown;
    public final android.widget.TextView tvNextTitle;
    public final android.widget.TextView tvTimeMax;
    public final android.widget.TextView tvTimeNow;
    public final android.widget.TextView tvTimeSpeed;
    public final android.widget.TextView tvTitle;

    /**
     * The parameters must arrive in exactly this order. Ten are ImageView, eight TextView, seven
     * RelativeLayout and five LinearLayout, so swapping two of the same type compiles and silently
     * binds each field to the other's view.
     */
    protected VideoPlayerBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout backIvNoPermission
            , android.widget.ImageView backOrientationIvNoPermission
            , android.widget.Button btnCancel
            , android.widget.RelativeLayout btnFastLayout
            , android.widget.Button btnStart
            , android.widget.LinearLayout contentLayout
            , net.lucode.hackware.magicindicator.MagicIndicator courseIndicator
            , android.view.View courseLine
            , androidx.viewpager.widget.ViewPager courseViewpager
            , android.widget.RelativeLayout endCons
            , android.widget.RelativeLayout flPlayer
            , android.widget.ImageView imgBack15
            , android.widget.ImageView imgFast15
            , android.widget.ImageView ivBack
            , android.widget.ImageView ivFull
            , android.widget.ImageView ivLoad
            , android.widget.ImageView ivPictureInPic
            , android.widget.ImageView ivPlay
            , android.widget.ImageView ivShare
            , android.widget.LinearLayout liearTitle
            , com.obtato.zytg.view.widget.CustomLinearLayout rootLayout
            , android.widget.LinearLayout llCourse
            , android.widget.LinearLayout llProbar
            , android.widget.ImageView rightImgNoPermission
            , android.widget.RelativeLayout rightRlNoPermission
            , android.widget.RelativeLayout rlTitle
            , com.pelvador.player.vod.VodPlayerView rlVideoView
            , android.widget.RelativeLayout rlVodBtn
            , android.widget.SeekBar sbVideo
            , android.widget.SeekBar teacherVideoPicSeekbar
            , android.widget.TextView titleTvNoPermission
            , android.widget.TextView trySeeBt
            , android.widget.RelativeLayout trySeeBtRl
            , android.widget.LinearLayout tryToSeeLayout
            , android.widget.TextView tvCountdown
            , android.widget.TextView tvNextTitle
            , android.widget.TextView tvTimeMax
            , android.widget.TextView tvTimeNow
            , android.widget.TextView tvTimeSpeed
            , android.widget.TextView tvTitle) {
        // Hands the root and local field count to ViewDataBinding before any field is set, as Java
        // requires.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment stores its argument as is, with no null check, so a view the subclass
        // passes as null leaves its field null.
        this.backIvNoPermission = backIvNoPermission;
        this.backOrientationIvNoPermission = backOrientationIvNoPermission;
        this.btnCancel = btnCancel;
        this.btnFastLayout = btnFastLayout;
        this.btnStart = btnStart;
        this.contentLayout = contentLayout;
        this.courseIndicator = courseIndicator;
        this.courseLine = courseLine;
        this.courseViewpager = courseViewpager;
        this.endCons = endCons;
        this.flPlayer = flPlayer;
        this.imgBack15 = imgBack15;
        this.imgFast15 = imgFast15;
        this.ivBack = ivBack;
        this.ivFull = ivFull;
        this.ivLoad = ivLoad;
        this.ivPictureInPic = ivPictureInPic;
        this.ivPlay = ivPlay;
        this.ivShare = ivShare;
        this.liearTitle = liearTitle;
        this.rootLayout = rootLayout;
        this.llCourse = llCourse;
        this.llProbar = llProbar;
        this.rightImgNoPermission = rightImgNoPermission;
        this.rightRlNoPermission = rightRlNoPermission;
        this.rlTitle = rlTitle;
        this.rlVideoView = rlVideoView;
        this.rlVodBtn = rlVodBtn;
        this.sbVideo = sbVideo;
        this.teacherVideoPicSeekbar = teacherVideoPicSeekbar;
        this.titleTvNoPermission = titleTvNoPermission;
        this.trySeeBt = trySeeBt;
        this.trySeeBtRl = trySeeBtRl;
        this.tryToSeeLayout = tryToSeeLayout;
        this.tvCountdown = tvCountdown;
        this.tvNextTitle = tvNextTitle;
        this.tvTimeMax = tvTimeMax;
        this.tvTimeNow = tvTimeNow;
        this.tvTimeSpeed = tvTimeSpeed;
        this.tvTitle = tvTitle;
    }
}
