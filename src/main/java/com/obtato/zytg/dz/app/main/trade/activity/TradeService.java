/*
 * Keeps a trade session active by sending a shareholder query every 10 seconds on a background
 * thread while TradeSession.isRiskDisclosed holds. onCreate starts the thread and onDestroy stops
 * it through both an interrupt and a volatile flag. The replies are only logged. The service
 * cannot be bound and is not restarted by the system after being killed.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.model.AccountBalance;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.util.ThreadUtils;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

/**
 * 交易登录期间每10秒发送一次交易请求
 */
public class TradeService extends Service {

    /**
     * Created and started in onCreate. onDestroy assumes it is non-null.
     */
    private HeartBeatThread heartBeatThread;

    @Override
    public void onCreate() {
        super.onCreate();
        heartBeatThread = new HeartBeatThread();
        heartBeatThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the interrupt and the flag are set, so the loop exits at its next condition check
        // whichever one it sees.
        heartBeatThread.interrupt();
        heartBeatThread.setStopRequested(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        // START_NOT_STICKY means the system will not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    private class HeartBeatThread extends Thread {
        /**
         * Volatile because onDestroy writes it on the main thread while run reads it on this
         * thread.
         */
        private volatile boolean stopRequested = false;

        @Override
        public void run() {
            try {
                // A single callback is reused for every request. Success logs the code, the
                // message and the list size, and errors log the code and message.
                ListUpdateAdapter<AccountBalance> callback = new ListUpdateAdapter<AccountBalance>() {
                    @Override
                    public void onUpdateDataList(List<AccountBalance> dataList, int errorCode, String errorMsg) {
                        ZyLogger.i("HeartBeatThread", "回包>> code=" + errorCode + ", msg=" + errorMsg + ", size=" + dataList.size());
                    }

                    @Override
                    public void onUpdateError(int errorCode, String errorMsg) {
                        ZyLogger.e("HeartBeatThread", "错误回包>> code=" + errorCode + ", msg=" + errorMsg);
                    }

                };
                TradeApi2 api = new TradeApi2();
                // All three conditions are checked before each query. A session that ends during
                // the sleep still stops the loop before the next query is sent.
                while (!stopRequested && !Thread.currentThread().isInterrupted()
                        && TradeSession.isRiskDisclosed()) {
                    api.queryShareHolder(TradeSession.getPassword(),"","",null,callback);
                    ThreadUtils.sleep(10000);
                }
                ZyLogger.i("HeartBeatThread", "线程结束：isStop=" + stopRequested +", isLogin="+TradeSession.isRiskDisclosed());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setStopRequested(boolean stopRequested) {
            this.stopRequested = stopRequested;
        }
    }
}
