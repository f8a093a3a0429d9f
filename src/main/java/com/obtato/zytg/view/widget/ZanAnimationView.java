/*
 * A RelativeLayout that inflates zan_animation_layout into itself and keeps a reference to its
 * root_frame child, whichever constructor creates it. An AnimationStateListener can be stored,
 * though that interface declares no methods.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obtato.zytg.prod.R;

public class ZanAnimationView extends RelativeLayout {

    private LayoutInflater inflater;
    private FrameLayout rootFrame;

    private AnimationStateListener animationListener;

    /**
     * All three constructors end in initViews, so the view gets the same children whether it is
     * created in code or inflated from XML.
     */
    public ZanAnimationView(Context context) {
        super(context);

        initViews();
    }

    public ZanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public ZanAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Attached to this view, so findViewById on the returned view searches these children.
        View view = inflater.inflate(R.layout.zan_animation_layout, this, true);
        rootFrame = (FrameLayout) view.findViewById(R.id.root_frame);
    }

    public void setAnimationStateListener(AnimationStateListener animationListener) {
        this.animationListener = animationListener;
    }

    public interface AnimationStateListener {

    }

}
