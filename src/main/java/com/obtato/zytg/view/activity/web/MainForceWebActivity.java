/*
 * Shows a web page about one stock in a WebFragment under a header with the stock's name and code.
 * startWebActivity packs the URL, the stock identity and the flags into extras. initData reads
 * them, fills the header and adds the fragment unless the FragmentManager already holds one. When
 * the isFormWeb flag is set, a right-hand text button opens the stock detail screen built from the
 * same name, code and symbol. Back presses first ask the fragment whether the screen may close.
 */
package com.obtato.zytg.view.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.fragment.web.WebFragment;

public class MainForceWebActivity extends BaseActivity {
    /**
     * Extra keys written by startWebActivity and read back in initData.
     */
    public static String STOCK_NAME_KEY = "stock_name_key";
    public static String STOCK_CODE_KEY = "stock_code_key";
    public static String STOCK_SYMBOL_KEY = "stock_symbol_key";
    public static String STOCK_UTILS_NAME_KEY = "stock_utils_name_key";
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private WebFragment webFragment;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.code_tv)
    TextView tvCode;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.back_rl)
    RelativeLayout rlBack;
    protected String url;
    private String agent;
    private String stockName;
    private String stockCode;
    private String utilsName;
    private String symbol;
    /**
     * Taken from the isFormWeb extra; true shows the stock-detail button in the header.
     */
    private boolean isFormWeb = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_force_web;
    }

    /**
     * A null context does nothing. agent is only stored when non-empty, so initData reads null for
     * it otherwise.
     */
    public static void startWebActivity(Context context, String url, String stockName, String stockCode,String symbol,
                                        String utilsName, String agent, boolean isFormWeb) {
        if (context == null)
            return;
        Intent intent = new Intent(context, MainForceWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString(STOCK_NAME_KEY, stockName);
        bundle.putString(STOCK_CODE_KEY, stockCode);
        bundle.putString(STOCK_SYMBOL_KEY, symbol);
        bundle.putString(STOCK_UTILS_NAME_KEY, utilsName);
        if (!CheckUtil.isEmpty(agent))
            bundle.putString("agent", agent);
        bundle.putBoolean("isFormWeb", isFormWeb);
        context.startActivity(intent.putExtras(bundle));
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        stockName = getIntent().getStringExtra(STOCK_NAME_KEY);
        stockCode = getIntent().getStringExtra(STOCK_CODE_KEY);
        url = getIntent().getStringExtra("url");
        isFormWeb = getIntent().getBooleanExtra("isFormWeb", false);
        agent = getIntent().getStringExtra("agent");
        utilsName = getIntent().getStringExtra(STOCK_UTILS_NAME_KEY);
        symbol = getIntent().getStringExtra(STOCK_SYMBOL_KEY);
        // tvRight is only made visible here; otherwise it keeps the visibility given in the
        // layout.
        if (isFormWeb) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("个股详情");
        }
        if (!CheckUtil.isEmpty(stockName)) {
            tvTitle.setText(stockName);
        }
        if (!CheckUtil.isEmpty(stockCode)) {
            tvCode.setText(stockCode);
        }
        fragmentManager = getSupportFragmentManager();
        // Reusing a fragment restored after recreation avoids adding a second one into the same
        // container.
        if (fragmentManager.findFragmentById(R.id.frameLayout) instanceof WebFragment) {
            webFragment = (WebFragment) fragmentManager.findFragmentById(R.id.frameLayout);
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        if (webFragment == null) {
            // Built with an empty title, the web header shown and trade mode off.
            webFragment = WebFragment.getInstance(url, "", agent, true, false);
        }
        fragmentTransaction.add(R.id.frameLayout, webFragment);
        // Does not throw if the state was already saved, though the add may then be lost on
        // restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initListener() {
        setOnClick(tvRight);
        setOnClick(rlBack);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                jumpToStockIndex();
                break;
            case R.id.back_rl:
                onBackPressed();
                break;
        }
    }

    private void jumpToStockIndex() {
        // The detail screen gets only the code, name and symbol taken from the launch extras.
        StockDetailBean stockData = new StockDetailBean();
        stockData.code = stockCode;
        stockData.name = stockName;
        stockData.symbol = symbol;
        StockIndexActivity.startStockDetail(this, stockData, true);
    }

    @Override
    public void onBackPressed() {
        // A fragment that cannot finish swallows the press and keeps this screen open.
        if (webFragment != null && !webFragment.isCanFinish()) {
            return;
        }
        super.onBackPressed();
    }
}
