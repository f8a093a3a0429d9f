/*
 * A bottom-sheet dialog base that opens expanded, forces the sheet to collapsed whenever the user
 * starts dragging it, and forwards lifecycle and visibility events to the analytics
 * FragmentTrackHelper. Subclasses supply the sheet content.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.obtato.zytg.prod.R;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {


    /**
     * The dialog exists by onStart, so its design_bottom_sheet container can be looked up and its
     * behavior adjusted here.
     */
    @Override
    public void onStart() {
        super.onStart();
        setCancelable(true);
        FrameLayout view = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            final BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(view);
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // A drag never moves the sheet freely; each drag start sets the state to
                    // collapsed.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
            // Expanded is the state the sheet shows when it first opens.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // Clears the container's background so only the content layout's own background is drawn.
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for the custom
        // bottom-sheet theme to apply.
        setStyle(STYLE_NORMAL, R.style.ZyBottomShheetDialog);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle and visibility override below only adds a FragmentTrackHelper call after
        // the superclass method.
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
