/*
 * Full-screen guide that draws a ring image centred on a screen point passed as the Parcelable
 * extra "point". Tapping the ring or a configuration change reaching onConfigurationChanged closes
 * it, and it closes at once when no point is given.
 */
package com.obtato.zytg.dz.app.main.market.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

public class ContentGuideActivity extends Activity {

    public static void start(Context fromActivity, Point point) {
        Intent intent = new Intent(fromActivity, ContentGuideActivity.class);
        intent.putExtra("point", point);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the guide is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Point point = getIntent().getParcelableExtra("point");
        if (point == null) {
            finish();
            return;
        }
        LinearLayout rootView = new LinearLayout(this);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each margin is the point coordinate minus 26dp. For example, at 3x density 26dp is 78px,
        // so a point at (200, 300) gives a left margin of 122 and a top margin of 222.
        params.topMargin = point.y - UIUtils.dp2px(this, 26.0F);
        params.leftMargin = point.x - UIUtils.dp2px(this, 26.0F);
        ImageView iv = new ImageView(this);
        // The 52dp ring is centred on the point by the 26dp margins above.
        iv.setImageResource(R.drawable.content_guide_ring);
        iv.setLayoutParams(params);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentGuideActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rootView.addView(iv);
        // The view tree is built in code, with a LinearLayout as the root and no layout resource.
        setContentView(rootView);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The ring position was computed for the old configuration, so the guide closes rather
        // than being laid out again.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the Sensors push tracking helper.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

}
