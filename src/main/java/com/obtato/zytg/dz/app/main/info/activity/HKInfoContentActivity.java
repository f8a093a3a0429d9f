/*
 * Shows one news article fetched by id. startActivity puts the id in the intent, and initData
 * reads it with the saved font level before asking InfoRepository for the detail. On success the
 * first item's title, source, time and HTML body are shown, and the body goes into a WebView with
 * the theme background. The font icon opens a popup, and the chosen level is saved through
 * ThemeUtils and applied as text zoom. Repository callbacks switch to the UI thread with
 * runOnUiThread before they touch views or show toasts.
 */
package com.obtato.zytg.dz.app.main.info.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.obtato.zytg.dz.app.base.BaseActivity;
import com.obtato.zytg.dz.app.common.ThemeUtils;
import com.obtato.zytg.dz.app.main.info.news.InfoRepository;
import com.obtato.zytg.dz.app.widget.dialog.DialogHelper;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.bean.InfoTabItemContentBean;
import com.obtato.zytg.prod.R;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class HKInfoContentActivity extends BaseActivity {

    public static final String NEW_ID = "newId";

    private TextView tvTitle;
    private TextView tvSource;
    private TextView tvTime;
    private WebView wbContent;
    private ImageView ivFontSize;
    private int fontSize;
    private int newId;

    public static void startActivity(Context context, int newId) {
        Intent intent = new Intent(context, HKInfoContentActivity.class);
        intent.putExtra(NEW_ID, newId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hk_info_content;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvSource = findViewById(R.id.tv_source);
        tvTime = findViewById(R.id.tv_time);
        wbContent = findViewById(R.id.wb_content);
        ivFontSize = findViewById(R.id.iv_font_size);
        setBtnBack();
        setCenterTitle(R.string.info_content_center_title);
        setClickListener();
    }

    @Override
    protected void initData() {
        // The id must be read before the request. It is 0 when the extra is missing.
        getIntentData();

        // fontSize must be set before setShowView calls setFontSize.
        initFontSize();

        new InfoRepository(this).getNewsDetail(newId, new ListUpdateAdapter<InfoTabItemContentBean>() {
            @Override
            public void onUpdateDataList(List<InfoTabItemContentBean> dataList, int nextPageIndex, String nextPageKey) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first item is shown, and get(0) on an empty list throws
                        // IndexOutOfBoundsException.
                        setShowView(dataList.get(0));
                    }
                });
            }

            @Override
            public void onUpdateError(int errorCode, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Errors are shown to the user as the message text in a toast.
                        toast(message);
                    }
                });
            }
        });
    }

    private void initFontSize() {
        fontSize = ThemeUtils.getFontSize(this);
    }

    private void setClickListener() {
        ivFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup opens at the current level. The listener updates the field, saves the
                // level for later screens and re-applies the zoom to the page already loaded.
                DialogHelper.showFontSizePopup(HKInfoContentActivity.this, ivFontSize, fontSize, new DialogHelper.OnFontSizeChangeListener() {
                    @Override
                    public void onFontSizeChanged(int size) {
                        fontSize = size;
                        ThemeUtils.setFontSize(HKInfoContentActivity.this, fontSize);
                        setFontSize();
                    }
                });
                // Reports the click to the Sensors analytics SDK.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, newId stays 0.
            newId = intent.getIntExtra(NEW_ID, 0);
        }
    }

    private void setShowView(InfoTabItemContentBean bean) {
        tvTitle.setText(bean.title);
        tvSource.setText(bean.source);
        tvTime.setText(bean.time);
        int backgroundColor = UIUtils.getColorByAttr(this, R.attr.market_stock_detail_info_hk_news_d_bg);
        // Wraps the article in a body with zero margin and padding. The background is the theme
        // attribute's color, turned into a CSS color string.
        String content = "<body  style=\"margin:0;padding:0;background:" + UIUtils.toStringColor(backgroundColor) + "\">" + bean.content + "</body>";
        // Zoom is set before loading so the page renders at the chosen size.
        setFontSize();
        // The UTF-8 bytes are Base64-encoded and loaded with "base64" encoding, so loadData does
        // not read characters such as '#' or '%' in the HTML as URL syntax.
        String encodedContent = Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING);
        wbContent.loadData(encodedContent, "text/html; charset=UTF-8", "base64");
        // Passes the same arguments to the analytics SDK's WebView hook.
        JSHookAop.loadData(wbContent, encodedContent, "text/html; charset=UTF-8", "base64");
    }

    // maps the font size level to a WebView text zoom percentage
    private void setFontSize() {
        // Examples: level 0 gives 50%, level 2 gives 100% and level 4 gives 150%.
        int progress = (fontSize * 25) + 50;
        wbContent.getSettings().setTextZoom(progress);
    }
}
