/*
 * A DialogFragment base that shows its dialog as a full-screen-width panel anchored to the bottom
 * of the window. The style is set in onCreate, and the window's width, height and gravity are set
 * in onStart. Every lifecycle and visibility override calls its super method first and then
 * reports the change to the Sensors Data FragmentTrackHelper.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.Tool;

/**
 * 底部弹窗
 */
public class BottomDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the dialog can be cancelled by back press or outside touch each
        // time it reappears.
        setCancelable(true);
        initLayout();
    }

    /**
     * 初始化底部Layout，设置属性
     */
    private void initLayout() {
        // By onStart the DialogFragment has built its dialog, so the window can be read here. The
        // transparent background lets the content's own drawing show at the edges.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        //宽度设为屏幕宽度
        params.width = Tool.getScreenWidth(getContext());
        //高度自适应内容
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置对齐方式
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate and not in onStart.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ZyBottomShheetDialog);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
