/*
 * Start screen for stock picking: it shows a title from the launching intent, or a default one. It
 * pushes its content block down by a share of the screen height. Tapping the image opens
 * SelectStockFilterActivity. It reports how many seconds the screen was open when it is destroyed.
 */
package com.obtato.zytg.view.activity.discovery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.view.activity.base.BaseActivity;

/**
 * 产业智能选股
 */
@SensorsDataIgnoreTrackAppViewScreen
public class SelectStockHomeActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.go_select_stock_img)
    ImageView go_select_stock_img;
    @BindView(R.id.content_linear)
    LinearLayout content_linear;

    private MarketTracker stockEvent;
    /**
     * Set in initViews and read in onDestroy to measure time on screen.
     */
    private long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_stock_home;
    }

    @Override
    public void initViews() {
        stockEvent = new MarketTracker();
        startTime = System.currentTimeMillis();

        //计算当前的高度
        int height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.279);
        // The top margin is 27.9% of the display height, truncated, e.g. a 2000 px display gives
        // 558 px; the layout params must be RelativeLayout ones or the cast fails.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) content_linear.getLayoutParams();
        // Side margins are 15 dp and the bottom margin is 50 dp, each converted to pixels for the
        // current density.
        layoutParams.setMargins(DipPxConversion.dipToPx(context.getApplicationContext(), 15), height, DipPxConversion.dipToPx(context.getApplicationContext(), 15), DipPxConversion.dipToPx(context.getApplicationContext(), 50));

    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(go_select_stock_img);
    }

    @Override
    public void initData() {
        // The intent must carry extras, because the bundle is read without a null check.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title");
        // A missing or empty title falls back to the default string resource.
        if (TextUtils.isEmpty(title)) {
            title_tv.setText(R.string.znxg);
        } else {
            title_tv.setText(title);
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.go_select_stock_img:
                //进入选股流程
                startEnterActivity(SelectStockFilterActivity.class);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Whole seconds on screen, truncated by integer division, sent with this screen's two
        // fixed tracking labels.
        stockEvent.trackToolRead((System.currentTimeMillis() - startTime) / 1000, "产业资本", "产业智能选股");


    }
}
