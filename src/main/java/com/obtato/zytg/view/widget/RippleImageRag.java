/*
 * Draws a pulsing ripple from three small images stacked at the centre, each growing and fading in
 * an endless loop. The constructor reads optional attributes, adds the views, builds one animation
 * set per view and starts them spacingTime apart. The first starts at once and the other two start
 * through delayed handler messages. Each cycle lasts three spacingTime periods, so the three
 * ripples stay evenly out of phase.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtato.zytg.prod.R;

public class RippleImageRag extends RelativeLayout {
    Context context;
    /**
     * Milliseconds between ripple starts; each ripple's cycle lasts three times this value.
     */
    private int spacingTime = 1000;
    private AnimationSet[] animationSets = new AnimationSet[3];
    private ImageView[] rippleViews = new ImageView[3];
    private float rippleRadius = 5;
    private float rippleOffset = 5;
    // 根据消息依次启动第二、第三个动画
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Messages come from initLayout and are handled on the looper of the thread that built
            // the view. Message 1 starts the second ripple and message 2 the third.
            int what = message.what;
            if (what == 1) {
                rippleViews[1].startAnimation(animationSets[1]);
            } else if (what == 2) {
                rippleViews[2].startAnimation(animationSets[2]);
            }
        }
    };

    public RippleImageRag(Context context) {
        super(context);
        initLayout(context);
    }

    public RippleImageRag(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initLayout so createAnimation uses the configured spacing;
        // the one-argument constructor keeps the defaults.
        readAttributes(context, attrs);
        initLayout(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleImageRag);
        spacingTime = typedArray.getInt(R.styleable.RippleImageRag_rir_c_spacingTime, 1000);
        rippleRadius = typedArray.getDimension(R.styleable.RippleImageRag_rir_b_rippleRadius, 5);
        rippleOffset = typedArray.getDimension(R.styleable.RippleImageRag_rir_a_rippleOffset, 5);
        typedArray.recycle();
    }


    private void initLayout(final Context context) {
        this.context = context;
        setLayout(context);
        for (int i = 0; i < rippleViews.length; i++) {
            animationSets[i] = createAnimation();
        }
        // Example: a spacingTime of 1000 starts the ripples at 0, 1000 and 2000 ms. Each scales
        // from 0.2 to 2 and fades over 3000 ms, so a new ripple appears every second.
        rippleViews[0].startAnimation(animationSets[0]);
        handler.sendEmptyMessageDelayed(1, spacingTime);
        handler.sendEmptyMessageDelayed(2, spacingTime * 2);
    }

    private void setLayout(final Context context) {
        RelativeLayout.LayoutParams rl = new LayoutParams(
                dpToPx(context, 4), dpToPx(context, 4));
        // One params object is shared by all three views, so each is the same 4 dp square, centred
        // on top of the others.
        rl.addRule(CENTER_IN_PARENT, TRUE);
        for (int i = 0; i < 3; i++) {
            rippleViews[i] = new ImageView(context);
            rippleViews[i].setImageResource(R.drawable.shape_live_head_image);
            addView(rippleViews[i], rl);
        }
    }

    private AnimationSet createAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // The pivot is the view's own centre, so each ripple grows outward from the middle.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 2f, 0.2f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(spacingTime * 3);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation.setDuration(spacingTime * 3);
        alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }


    public int getShow_spacing_time() {
        return spacingTime;
    }

    /**
     * Animations and start delays are built in the constructor, so a value set here does not
     * change a ripple that is already running.
     */
    public void setShow_spacing_time(int spacing_time) {
        this.spacingTime = spacing_time;
    }

    /**
     * 把dp转换为PX
     *
     * @param context 用于获取屏幕密度
     * @param dp      dp值
     * @return 四舍五入后的像素值
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 4 dp at density 2.625
        // is 10.5, plus 0.5 gives 11 px.
        return (int) (dp * scale + 0.5f);
    }

}
