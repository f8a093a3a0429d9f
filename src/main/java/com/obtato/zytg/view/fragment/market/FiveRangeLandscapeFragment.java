/*
 * Shows five ask levels and five bid levels, each a price with a volume, inside a landscape K-line
 * screen, reading its stock data from the nearest ancestor KlineLandscapeFragment. initView finds
 * that ancestor by walking up the parent chain and then draws the data the ancestor already holds.
 * Later quote pushes for the one subscribed stock go through the same setNewData path. setFiveData
 * parses the comma-separated ask and bid strings and colours each price against the ancestor's
 * previous close. The ancestor must be resolved before any data is drawn, because every step reads
 * from it.
 */
package com.obtato.zytg.view.fragment.market;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.binding.FiveRangeLandscapeBinding;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.fragment.base.BaseQuoteBindFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 五档横屏图
 */
@SensorsDataFragmentTitle(title = "K线五档横屏")
public class FiveRangeLandscapeFragment extends BaseQuoteBindFragment<FiveRangeLandscapeBinding> implements WebSocketContract.Push {
    /**
     * Last bean passed to setNewData, including null. A null bean is stored but never drawn.
     */
    private StockSummaryBean minuteBean;
    /**
     * Ancestor found in initView. It supplies the stock bean (previous close and first data) and
     * the detail bean (market and code for the subscription).
     */
    private KlineLandscapeFragment klineLandscapeFragment;

    private String symbol;

    @Override
    protected void initView(FiveRangeLandscapeBinding mbind) {
        // This must run before initData, which dereferences klineLandscapeFragment straight away.
        klineLandscapeFragment = getKlineLandscapeFragment(this);
        initData();
    }

    /**
     * Recurses one parent at a time and returns the first ancestor that is a
     * KlineLandscapeFragment. If it reaches a fragment with no parent first, it throws, so this
     * fragment may only be hosted somewhere below a KlineLandscapeFragment.
     */
    private KlineLandscapeFragment getKlineLandscapeFragment(Fragment fragment) {
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment == null) {
            throw new RuntimeException("栈顶找不到KlineLandscapeFragment，检查代码");
        }
        if (parentFragment instanceof KlineLandscapeFragment) {
            return (KlineLandscapeFragment) parentFragment;
        } else {
            return getKlineLandscapeFragment(parentFragment);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_five_range_landscape;
    }

    public void initData() {
        // Draws whatever the ancestor already holds, so the view is filled before any push
        // arrives.
        setNewData(klineLandscapeFragment.getStockBean());
    }

    @Override
    public void lazyload() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected List<SimpleStock> getSubscribeStockList() {
        // Subscribes to exactly one stock, the ancestor's detail stock. Before the ancestor or its
        // detail bean exists, this returns null rather than an empty list.
        if (klineLandscapeFragment != null && klineLandscapeFragment.getStockDetailBean() != null) {
            List<SimpleStock> list = new ArrayList<>();
            list.add(new SimpleStock(klineLandscapeFragment.getStockDetailBean().market, klineLandscapeFragment.getStockDetailBean().code));
            return list;
        }
        return null;
    }

    public void setNewData(StockSummaryBean bean) {
        // A null context means the fragment is not attached. The bean is then dropped and not even
        // stored.
        if (getContext() == null) {
            return;
        }
        minuteBean = bean;
        if (minuteBean == null) {
            return;
        }
        // Views are only written once the binding is inflated. Until then only minuteBean is
        // updated.
        if (mbind != null && mbind.askPrice1 != null) {
            setFiveData(minuteBean);
        }
    }

    private void setFiveData(StockSummaryBean bean) {
        try {
            // The previous close is the baseline passed to setPriceColor, so nothing is drawn
            // without it. It comes from the ancestor's stock bean, not from the bean being drawn.
            if (CheckUtil.isEmpty(klineLandscapeFragment.getStockBean()) || CheckUtil.isEmpty(klineLandscapeFragment.getStockBean().getPre_close())) {
                return;
            }
            // Reused for the ask side and then the bid side. Each side writes all five slots, so
            // no value carries over from the other side.
            int[] paVol = new int[5];
            float[] minutePrice = new float[5];
            // The string is read as five price,volume pairs. Even indices hold prices and odd
            // indices hold volumes; for example "10.5,300,10.6,200,..." puts 10.5 in level 1 with
            // volume 300. If a side has fewer than ten fields or a number does not parse, an
            // exception is thrown. The empty catch below then ends the update, so rows already
            // written keep their new text and the rest keep their old text.
            String[] buy = bean.getAsk().split(",");
            float preClosePrice = Float.parseFloat(klineLandscapeFragment.getStockBean().getPre_close());
            for (int i = 0; i < 5; i++) {
                minutePrice[i] = -1f;
                paVol[i] = 0;
            }
            // A "--" price becomes the -1 marker, which the display checks below turn back into
            // "--".
            minutePrice[0] = buy[0].equals("--") ? -1 : Float.parseFloat(buy[0]);
            paVol[0] = Integer.parseInt(buy[1]);
            minutePrice[1] = buy[2].equals("--") ? -1 : Float.parseFloat(buy[2]);
            paVol[1] = Integer.parseInt(buy[3]);
            minutePrice[2] = buy[4].equals("--") ? -1 : Float.parseFloat(buy[4]);
            paVol[2] = Integer.parseInt(buy[5]);
            minutePrice[3] = buy[6].equals("--") ? -1 : Float.parseFloat(buy[6]);
            paVol[3] = Integer.parseInt(buy[7]);
            minutePrice[4] = buy[8].equals("--") ? -1 : Float.parseFloat(buy[8]);
            paVol[4] = Integer.parseInt(buy[9]);
            // Empty levels (-1 price or 0 volume) are shown as "--".
            // Text comes from Float.toString, so a price of 10.50 shows as "10.5".
            if (minutePrice[0] != -1) {
                mbind.askPrice1.setText(minutePrice[0] + "");
                DataHandleUtils.setPriceColor(mbind.askPrice1, minutePrice[0], preClosePrice);
            } else {
                mbind.askPrice1.setText("--");
            }
            if (minutePrice[1] != -1) {
                mbind.askPrice2.setText(minutePrice[1] + "");
                DataHandleUtils.setPriceColor(mbind.askPrice2, minutePrice[1], preClosePrice);
            } else {
                mbind.askPrice2.setText("--");
            }
            if (minutePrice[2] != -1) {
                mbind.askPrice3.setText(minutePrice[2] + "");
                DataHandleUtils.setPriceColor(mbind.askPrice3, minutePrice[2], preClosePrice);
            } else {
                mbind.askPrice3.setText("--");
            }
            if (minutePrice[3] != -1) {
                mbind.askPrice4.setText(minutePrice[3] + "");
                DataHandleUtils.setPriceColor(mbind.askPrice4, minutePrice[3], preClosePrice);
            } else {
                mbind.askPrice4.setText("--");
            }
            if (minutePrice[4] != -1) {
                mbind.askPrice5.setText(minutePrice[4] + "");
                DataHandleUtils.setPriceColor(mbind.askPrice5, minutePrice[4], preClosePrice);
            } else {
                mbind.askPrice5.setText("--");
            }
            if (paVol[0] != 0) {
                mbind.askVolume1.setText(paVol[0] + "");
            } else {
                mbind.askVolume1.setText("--");
            }
            if (paVol[1] != 0) {
                mbind.askVolume2.setText(paVol[1] + "");
            } else {
                mbind.askVolume2.setText("--");
            }
            if (paVol[2] != 0) {
                mbind.askVolume3.setText(paVol[2] + "");
            } else {
                mbind.askVolume3.setText("--");
            }
            if (paVol[3] != 0) {
                mbind.askVolume4.setText(paVol[3] + "");
            } else {
                mbind.askVolume4.setText("--");
            }
            if (paVol[4] != 0) {
                mbind.askVolume5.setText(paVol[4] + "");
            } else {
                mbind.askVolume5.setText("--");
            }
            // The bid string has the same ten-field layout and fills the bid views, again with
            // prices at even indices and volumes at odd ones.
            String[] sell = bean.getBid().split(",");
            minutePrice[0] = sell[0].equals("--") ? -1 : Float.parseFloat(sell[0]);
            paVol[0] = Integer.parseInt(sell[1]);
            minutePrice[1] = sell[2].equals("--") ? -1 : Float.parseFloat(sell[2]);
            paVol[1] = Integer.parseInt(sell[3]);
            minutePrice[2] = sell[4].equals("--") ? -1 : Float.parseFloat(sell[4]);
            paVol[2] = Integer.parseInt(sell[5]);
            minutePrice[3] = sell[6].equals("--") ? -1 : Float.parseFloat(sell[6]);
            paVol[3] = Integer.parseInt(sell[7]);
            minutePrice[4] = sell[8].equals("--") ? -1 : Float.parseFloat(sell[8]);
            paVol[4] = Integer.parseInt(sell[9]);
            // A price that is shown also gets its colour set against the previous close. A "--"
            // price only gets the text, so it keeps whatever colour it had before.
            if (minutePrice[0] != -1) {
                mbind.bidPrice1.setText(minutePrice[0] + "");
                DataHandleUtils.setPriceColor(mbind.bidPrice1, minutePrice[0], preClosePrice);
            } else {
                mbind.bidPrice1.setText("--");
            }
            if (minutePrice[1] != -1) {
                mbind.bidPrice2.setText(minutePrice[1] + "");
                DataHandleUtils.setPriceColor(mbind.bidPrice2, minutePrice[1], preClosePrice);
            } else {
                mbind.bidPrice2.setText("--");
            }
            if (minutePrice[2] != -1) {
                mbind.bidPrice3.setText(minutePrice[2] + "");
                DataHandleUtils.setPriceColor(mbind.bidPrice3, minutePrice[2], preClosePrice);
            } else {
                mbind.bidPrice3.setText("--");
            }
            if (minutePrice[3] != -1) {
                mbind.bidPrice4.setText(minutePrice[3] + "");
                DataHandleUtils.setPriceColor(mbind.bidPrice4, minutePrice[3], preClosePrice);
            } else {
                mbind.bidPrice4.setText("--");
            }
            if (minutePrice[4] != -1) {
                mbind.bidPrice5.setText(minutePrice[4] + "");
                DataHandleUtils.setPriceColor(mbind.bidPrice5, minutePrice[4], preClosePrice);
            } else {
                mbind.bidPrice5.setText("--");
            }
            if (paVol[0] != 0) {
                mbind.bidVolume1.setText(paVol[0] + "");
            } else {
                mbind.bidVolume1.setText("--");
            }
            if (paVol[1] != 0) {
                mbind.bidVolume2.setText(paVol[1] + "");
            } else {
                mbind.bidVolume2.setText("--");
            }
            if (paVol[2] != 0) {
                mbind.bidVolume3.setText(paVol[2] + "");
            } else {
                mbind.bidVolume3.setText("--");
            }
            if (paVol[3] != 0) {
                mbind.bidVolume4.setText(paVol[3] + "");
            } else {
                mbind.bidVolume4.setText("--");
            }
            if (paVol[4] != 0) {
                mbind.bidVolume5.setText(paVol[4] + "");
            } else {
                mbind.bidVolume5.setText("--");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onServerTimePush(String time) {

    }

    @Override
    public void onBrokerSetPush(BrokerSet broker) {

    }

    /**
     * Only the first symbol is used, which fits the single-stock list from getSubscribeStockList.
     * It is converted to a summary bean so that pushes and the initial load share one drawing
     * path.
     */
    @Override
    public void onQuoteListPush(List<Symbol> data) {
        if (getContext() == null) {
            return;
        }
        if (CheckUtil.isEmpty(data)) {
            return;
        }
        setNewData(data.get(0).toStockSummaryBean());
    }

    @Override
    public void onTickListPush(List<TickPush> data) {

    }
}
