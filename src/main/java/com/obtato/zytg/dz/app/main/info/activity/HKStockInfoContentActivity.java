/*
 * Shows one article detail through a presenter. initData reads the id and font level, creates
 * HKInfoContentPresenter and asks it to load the content with this activity as the LifecycleOwner.
 * contentSuccess stores the bean and renders it on the UI thread. Rendering fills the title,
 * source and time, shows a view count when one is given, strips the HTML down to paragraph tags
 * and loads it into a WebView. The font popup saves the chosen level and re-applies the text zoom.
 */
package com.obtato.zytg.dz.app.main.info.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.obtato.zytg.dz.app.base.BaseActivity;
import com.obtato.zytg.dz.app.common.ThemeUtils;
import com.obtato.zytg.dz.app.main.info.presenter.HKInfoContentPresenter;
import com.obtato.zytg.dz.app.main.info.contract.HKStockInfoContentContract;
import com.obtato.zytg.dz.app.widget.dialog.DialogHelper;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.bean.HKStockInfoContentBean;
import com.obtato.zytg.prod.R;

public class HKStockInfoContentActivity extends BaseActivity implements HKStockInfoContentContract.ContentView {

    /**
     * Shared by startActivity and getIntentData.
     */
    public static final String NEWID_KEY = "newid";

    private int newId;

    private TextView tvTitle;
    private TextView tvSource;
    private TextView tvTime;
    private TextView tvViewCount;
    private WebView wbContent;
    private ImageView ivFontSize;
    private HKStockInfoContentContract.ContentPresenter presenter;
    /**
     * The last loaded article, which setShowView reads instead of taking a parameter.
     */
    private HKStockInfoContentBean hkStockInfoContentBean;
    private int fontSize;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stock_info_content;
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSource = (TextView) findViewById(R.id.tv_source);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvViewCount = (TextView) findViewById(R.id.tv_view_count);
        wbContent = (WebView) findViewById(R.id.wb_content);
        ivFontSize = findViewById(R.id.iv_font_size);
        setBtnBack();
        setCenterTitle(R.string.info_content_center_title);
        setClickListener();
    }

    @Override
    protected void initData() {
        // The id and font level are needed first. setPresenter must come before loadContent
        // because loadContent is called on the field.
        getIntentData();
        initFontSize();
        setPresenter(new HKInfoContentPresenter(this));
        // The activity is passed as the LifecycleOwner the presenter's request is tied to.
        presenter.loadContent(newId, this);
    }

    private void initFontSize() {
        fontSize = ThemeUtils.getFontSize(this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            newId = intent.getIntExtra(NEWID_KEY, 0);
        }
    }

    @Override
    public void setPresenter(HKStockInfoContentContract.ContentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void contentSuccess(HKStockInfoContentBean hkStockInfoContentBean) {
        // The bean is stored before posting, so the runnable renders this response.
        this.hkStockInfoContentBean = hkStockInfoContentBean;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setShowView();
            }
        });
    }

    private void setShowView() {
        tvTitle.setText(hkStockInfoContentBean.getData().getNewTitle());
        tvSource.setText(hkStockInfoContentBean.getData().getSourceName());
        tvTime.setText(hkStockInfoContentBean.getData().getCreateTime());
        int newsReadingCounts = hkStockInfoContentBean.getData().getViewCount();
        // A count of -1 leaves tvViewCount untouched. Any other value is shown as text inside the
        // info_view_count format.
        if (newsReadingCounts != -1) {
            tvViewCount.setVisibility(View.VISIBLE);
            tvViewCount.setText(String.format(getString(R.string.info_view_count), newsReadingCounts + ""));
        }
        int backgroundColor = UIUtils.getColorByAttr(this, R.attr.market_stock_detail_info_hk_news_d_bg);
        // strip every tag except paragraph tags
        String str = hkStockInfoContentBean.getData().getNewContent().replaceAll("<(?!\\/?p\\.?>)[^<>]*>", "");
        // Example of the filter above: "<p>a<br/>b</p><img src=x>" becomes "<p>ab</p>". A "<p
        // class=x>" tag is also removed, because only bare p, /p and p. tags survive.
        str = "<body  style=\"margin:0;padding:0;background:" + UIUtils.toStringColor(backgroundColor) +"\">" + str + "</body>";
        // Zoom is applied before loading.
        setFontSize();
        // Unlike the Base64 path in the other detail screen, this passes the HTML string directly
        // with a null base URL and utf-8 encoding.
        wbContent.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
        // Passes the same arguments to the analytics SDK's WebView hook.
        JSHookAop.loadDataWithBaseURL(wbContent, null, str, "text/html", "utf-8", null);
    }

    private void setClickListener() {
        ivFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the other detail screen: update the field, save the level, then
                // re-zoom.
                DialogHelper.showFontSizePopup(HKStockInfoContentActivity.this, ivFontSize, fontSize,new DialogHelper.OnFontSizeChangeListener(){
                    @Override
                    public void onFontSizeChanged(int size) {
                        fontSize = size;
                        ThemeUtils.setFontSize(HKStockInfoContentActivity.this, fontSize);
                        setFontSize();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setFontSize(){
        // Example: level 3 gives a text zoom of 3*25+50 = 125%.
        int progress = fontSize*25 + 50;
        wbContent.getSettings().setTextZoom(progress);
    }

    public static void startActivity(Context context, int itemId) {
        context.startActivity(
                new Intent(context, HKStockInfoContentActivity.class)
                        .putExtra(NEWID_KEY, itemId));
    }

}
