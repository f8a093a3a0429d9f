/*
 * Title bar built from a data-binding layout that is inflated into this LinearLayout. Every
 * constructor inflates the layout before returning, so the setters and getters can reach the bound
 * views once the bar exists. The setters fill a view, make it visible and return the bar so calls
 * can be chained. The alias setters all route to three underlying ones: left image, middle text
 * and click on the first frame. The getters expose bound views so callers can adjust them
 * directly.
 */
package com.obtato.zytg.view.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.obtato.zytg.binding.ImageGridBaseBinding;
import com.obtato.zytg.prod.R;

public class ZyTitleBar extends LinearLayout {
    private final Context context;
    private ImageGridBaseBinding binding;

    public ZyTitleBar(Context context) {
        super(context);
        this.context = context;
        initBinding();
    }

    public ZyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBinding();
    }

    public ZyTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initBinding();
    }

    private void initBinding() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this bar makes the inflated root a child of it. The binding then holds the
        // id-named views that every other method reads.
        binding = DataBindingUtil.inflate(inflater, R.layout.zy_titlebar_layout, this, true);
    }

    private void showText(TextView textView, String str) {
        textView.setText(str);
        // Views are only ever made visible here and nothing in this class hides them, so their
        // starting visibility comes from the layout.
        textView.setVisibility(VISIBLE);
    }

    private void showImage(ImageView view, int resId) {
        view.setImageResource(resId);
        view.setVisibility(VISIBLE);
    }

    public ZyTitleBar setLeftImageResource(int resId) {
        showImage(binding.firstImage, resId);
        return this;
    }

    public ZyTitleBar setMiddleText(String text) {
        showText(binding.labelTwo, text);
        return this;
    }

    public ZyTitleBar setTitleClickListener(View.OnClickListener clickListener) {
        // The listener goes on the first frame, not on the middle label.
        binding.firstFrame.setOnClickListener(clickListener);
        return this;
    }

    /** Callers name the left (back) icon and its click, and the title, in these forms too. */
    public ZyTitleBar setLeftIcon(int resId) {
        return setLeftImageResource(resId);
    }

    public ZyTitleBar setBackIcon(int resId) {
        return setLeftImageResource(resId);
    }

    public ZyTitleBar setLeftImage(int resId) {
        return setLeftImageResource(resId);
    }

    public ZyTitleBar setLeftClickListener(View.OnClickListener clickListener) {
        return setTitleClickListener(clickListener);
    }

    public ZyTitleBar setBackClickListener(View.OnClickListener clickListener) {
        return setTitleClickListener(clickListener);
    }

    public ZyTitleBar setTitle(String title) {
        return setMiddleText(title);
    }

    public ZyTitleBar setTitleText(String title) {
        return setMiddleText(title);
    }

    public ImageView getLeftImageView() {
        return binding.firstImage;
    }

    public ImageView getLeftImageView2() {
        return binding.secondImage;
    }

    public ImageView getRightImageView() {
        return binding.fourthImage;
    }

    /**
     * The right side is exposed as its whole frame, so callers can add or change children there.
     */
    public ViewGroup getRightRoot() {
        return binding.thirdFrame;
    }

    public TextView getMiddleTextView() {
        return binding.labelTwo;
    }
}
