/*
 * Keeps the local stock digest table filled and current. On start-up, if the database holds no
 * stocks, it loads a bundled JSON list into it. It then asks MarketDigestRepository for data from
 * the stored maximum sync time, with itself as the callback. Each result batch is saved. An
 * SSL-type error switches IpConfig to local IP mode and restarts the request once. It runs as an
 * InitTask off the main thread.
 */
package com.obtato.zytg.init;

import android.content.res.AssetManager;

import com.obtato.zytg.callback.StockDigestCallback;
import com.obtato.zytg.config.IpConfig;
import com.obtato.zytg.clue.MarketDigestRepository;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.model.bean.AllStockDigestBean;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.app.AppContext;
import com.zy.core.startup.task.InitTask;
import com.zy.core.utils.gson.GsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

import javax.net.ssl.SSLProtocolException;

public class StockDataInit extends InitTask implements StockDigestCallback {

  /**
   * Set on the first SSL retry, so a second SSL failure ends the sync instead of retrying again.
   */
  private boolean localIpRetried;

  @Override public void run() {
    syncStocks();
  }

  @Override
  public boolean runOnMainThread() {
    return false;
  }

  void syncStocks(){
    // The asset is used only when the table is empty. Later runs rely on the repository fetch
    // alone.
    if (CheckUtil.isEmpty(StockDbManager.getAllStocks())) {
      String jsonStr = readAssetText("A-Stocks.json");
      AllStockDigestBean allStocks = GsonUtil.getGsonInstance().fromJson(jsonStr,
          AllStockDigestBean.class);
      saveStocks(allStocks);
    }
    startDigestSync();
  }

  private void startDigestSync() {
    // Passes the highest sync time found in the database, and this object as the callback that
    // receives onDigestResult or onDigestError.
    new MarketDigestRepository().fetchDzMapping(StockDbManager.getMaxSyncTime(),this);
  }

  private void saveStocks(AllStockDigestBean allStocks) {
    // Copies the bean's list into an array of the same size for one bulk save call.
    StockDbManager.saveAll(allStocks.data.toArray(new StockDigest[allStocks.data.size()]));
  }

  /**
   * 从asset中读取文本
   */
  private String readAssetText(String fileName) {
    AssetManager assetManager = AppContext.getContext().getAssets();
    StringBuilder stringBuilder = new StringBuilder();
    InputStream inputStream = null;
    BufferedReader bufferedReader = null;
    try {
      inputStream = assetManager.open(fileName);
      bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
      String str = null;
      while ((str = bufferedReader.readLine()) != null) {
        // Lines are joined with no separator, so line breaks are dropped. On a read error, the
        // partial or empty text is returned.
        stringBuilder.append(str);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (inputStream != null) {
          inputStream.close();
        }
        if (bufferedReader != null) {
          bufferedReader.close();
        }
      } catch (Exception ignored) {

      }
    }
    return stringBuilder.toString();
  }

  @Override
  public void onDigestResult(AllStockDigestBean allStockDigestBean) {
    // Each fetched batch goes through the same save path as the bundled seed data.
    saveStocks(allStockDigestBean);
  }

  @Override
  public void onDigestError(Throwable t) {
    // Only SSL failures, matched by exception type or by "SSL" in the message, switch to local IP
    // mode and restart the sync once; other errors are dropped.
    if (!localIpRetried && (t instanceof SSLProtocolException
        || (t.getMessage() != null && t.getMessage().toUpperCase().contains("SSL")))) {
      localIpRetried = true;
      IpConfig.setLocalIpMode(true);
      startDigestSync();
    }
  }
}
