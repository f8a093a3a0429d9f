/*
 * Shows one Hong Kong underlying stock's header (name, price, change) above a warrant quote list
 * fragment and a filter bar that narrows that list. initContentView reads the stock from the
 * intent, wires the filter bar to the fragment and adds the fragment with the bar's initial
 * condition; initContentData then requests the symbol detail, whose result arrives in updateView.
 * updateView fills the header and subscribes to quote pushes; each push merges into mStock and
 * posts message 1, so handleMessage redraws the header on the handler's thread. Subscriptions are
 * dropped in onDestroy.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.warrant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.dz.app.base.AppBaseActivity;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.data.WarrantQueryParams;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.data.WarrantRequester;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.fragment.WarrantStockQuoteFragment;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.util.BaseStockHelper;
import com.obtato.zytg.dz.app.main.market.util.IUpdateView;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.callback.ResultCallback;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WarrantActivity extends AppBaseActivity implements Handler.Callback, WebSocketContract.Push,
    IUpdateView<Symbol> {

  /**
   * The underlying stock used by the header, the detail request and the push subscription; detail
   * results and pushes are both merged into this one object.
   */
  private BaseStock mStock;

  private TextView mNameView;
  private BaseStockHelper mStockHelper;
  private WarrantStockQuoteFragment mWarrantFragment;

  /**
   * Created in onCreate with this activity as its callback, so it is bound to the thread running
   * onCreate and handleMessage runs there.
   */
  private Handler mHandler;

  @Override
  protected int getContentLayoutResource() {
    return R.layout.activity_market_warrant;
  }

  public static void start(Context context) {
    // With no stock given, opens the screen for a default BaseStock of the HK exchange type.
    start(context, new BaseStock(StockType.HK_EXCHANGE));
  }

  public static void start(Context context, BaseStock stock) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("object", stock);
    start(context, true, bundle, WarrantActivity.class);
  }

  public static void start(Context context, boolean newTask, Bundle bundle,
                           Class activityClass) {
    Intent intent = new Intent(context, activityClass);
    intent.putExtras(bundle);
    // Starting an activity from a non-Activity context, such as the application context, requires
    // FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleBar(findViewById(R.id.title_layout_id));

    mHandler = new Handler(this);
  }

  @Override
  protected void initContentView(View contentView) {
    // Runs first because the fragment arguments, the trend button and request() all read mStock.
    readBundle();

    mSearchView.setVisibility(View.VISIBLE);
    mNameView = (TextView) contentView.findViewById(R.id.name_id);
    mStockHelper = new BaseStockHelper(this, (TextView) contentView.findViewById(R.id.price_id),
                                       (TextView) contentView.findViewById(R.id.stock_change_id),
                                       (TextView) contentView.findViewById(R.id.stock_change_pct_id));

    FrameLayout layout = (FrameLayout) contentView.findViewById(R.id.warrant_search_layout_id);
    WarrantFilterBar filterBar = new WarrantFilterBar(this, contentView, layout);
    // The null check matters because this listener is registered before mWarrantFragment is
    // assigned further down.
    filterBar.setListener(new ResultCallback<WarrantQueryParams>() {
      @Override
      public void onResult(WarrantQueryParams result, int action, String message) {
        if (mWarrantFragment != null) {
          mWarrantFragment.updateWarrantParameter(result);
        }
      }
    });

    contentView.findViewById(R.id.check_trend_id).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the detail screen with a one-item list at index 0; the tracker source fields are
        // set before the start call.
        List<BaseStock> list = new ArrayList<>(1);
        list.add(mStock);
        AnalyticsTracker.sourcePage="窝轮牛熊详情";
        AnalyticsTracker.sourceEntrance="窝轮牛熊详情";
        HkStockDetailActivity.start(WarrantActivity.this, list, 0,"窝轮牛熊详情");
        String title="窝轮牛熊";
        String screen_name="窝轮牛熊";
        String element_content = "查看走势";
        ViewClickTracker.getInstance().trackClickWithScreen(v,title,element_content,screen_name);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    mWarrantFragment = new WarrantStockQuoteFragment();
    // buildCondition returns the filter bar's own condition object, so the stock set here is on
    // the same object that the bar later passes to its listener.
    WarrantQueryParams params = filterBar.buildCondition();
    params.setStock(mStock.getSimpleStock());
    Bundle bundle = new Bundle();
    bundle.putSerializable("object", params);
    mWarrantFragment.setArguments(bundle);
    // commitAllowingStateLoss lets the add go through even after the activity state has been
    // saved, at the risk of the transaction being lost on restore.
    getSupportFragmentManager().beginTransaction().add(R.id.warrant_layout_id, mWarrantFragment)
                             .commitAllowingStateLoss();
  }

  @Override
  protected void initContentData() {
    setTitle(R.string.warrant);
    request();
  }

  @Override
  protected JSONObject getPropertiesJsonObject() throws JSONException {
    JSONObject jsonObject=new JSONObject();
    jsonObject.put("$title","窝轮牛熊");
    jsonObject.put("$screen_name","窝轮牛熊");
    return jsonObject;
  }

  private void readBundle() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      mStock = (BaseStock) bundle.getSerializable("object");
      // Extras that are present but hold no stock fall back to the same default as start(Context).
      if (mStock == null) {
        mStock = new BaseStock(StockType.HK_EXCHANGE);
      }
    }
  }

  @Override
  public void updateView(final Symbol data) {
    // Moves the work onto the UI thread, whatever thread delivers the detail result, because
    // header views are touched here.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Two objects are filled from the same symbol: stock via copyOnly, for display only, and
        // mStock via copy, so later pushes merge onto the loaded detail; both take the name
        // produced by TransferUtils.
        BaseStock stock = new BaseStock();
        stock.copyOnly(data);

        mStock.copy(data);
        mStock.name = TransferUtils.transferName(WarrantActivity.this, data);
        stock.name = mStock.name;

        mStockHelper.updateView(stock);
        mNameView.setText(stock.code + " " + stock.name);

        // Subscribes only once the detail has arrived, and subscribes again on every detail
        // result.
        registerPushParameter();
      }
    });
  }

  public void request() {
    WarrantRequester warrantRequester = new WarrantRequester();
    // The loaded Symbol is delivered to updateView, the IUpdateView method of this activity passed
    // here.
    warrantRequester.loadSymbolDetail(this, mStock.getSimpleStock(), this);
  }

  @Override
  protected void onSearchClicked() {
    SearchActivity.startFromWarrant(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the subscriptions made in registerPushParameter so pushes stop reaching this activity.
    QuotePushManager.getInstance().unsubscribeAll(this);
  }

  private void registerPushParameter() {
    List list = new ArrayList<>(1);
    list.add(mStock.getSimpleStock());

    QuotePushManager.getInstance().subscribeAll(list, this);
  }

  @Override
  public boolean handleMessage(Message msg) {
    boolean handled = false;
    switch (msg.what) {
      // Posted by onQuoteListPush after merging; the header is drawn from a copy of mStock. Any
      // other code returns false, so the Handler's own handling still applies.
      case 1: {
        BaseStock stock = new BaseStock();
        stock.copy(mStock);
        mStockHelper.updateView(stock);
        mNameView.setText(stock.code + " " + stock.name);

        handled = true;
        break;
      }
    }
    return handled;
  }

  @Override
  public void onQuoteListPush(List<Symbol> list) {
    // Symbols are merged in list order, so a later one overwrites fields from an earlier one; the
    // redraw is posted to mHandler rather than done here.
    for (Symbol symbol : list) {
      mStock.copyPush(symbol);
    }
    mHandler.sendEmptyMessage(1);
  }

  @Override
  public void onTickListPush(List<TickPush> list) {

  }

  @Override
  public void onBrokerSetPush(BrokerSet data) {

  }

  @Override
  public void onServerTimePush(String serverTime) {

  }

}
