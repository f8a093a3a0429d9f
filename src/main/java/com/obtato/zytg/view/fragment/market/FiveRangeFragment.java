/*
 * Shows the five-level order book in landscape, with five sell and five buy prices and volumes.
 * initView finds the nearest StockIndexDetailsFragment ancestor, which supplies the stock to
 * subscribe to, the previous close and the decimal count. initData takes the symbol from the
 * parent MinuteKFragment. Each quote push is converted to a StockSummaryBean and passed through
 * setNewData to setFiveData. setFiveData parses the comma-separated ask and bid strings and
 * colours each price against the previous close.
 */
package com.obtato.zytg.view.fragment.market;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.binding.FiveRangeLandscapeBinding;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.view.fragment.base.BaseQuoteBindFragment;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "K线五档")
public class FiveRangeFragment extends BaseQuoteBindFragment<FiveRangeLandscapeBinding> implements WebSocketContract.Push {

    private String symbol;
    private MinuteKFragment minuteKFragment;
    private StockIndexDetailsFragment stockIndexDetailsFragment;
    private StockSummaryBean minuteBean;

    @Override
    protected void initView(FiveRangeLandscapeBinding binding) {
        stockIndexDetailsFragment = getStockIndexDetailsFragment(this);
        initData();
    }

    /**
     * Walks up the parent chain recursively and returns the first StockIndexDetailsFragment it
     * finds. It throws a RuntimeException when the chain ends without one.
     */
    private StockIndexDetailsFragment getStockIndexDetailsFragment(Fragment fragment) {
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment == null) {
            throw new RuntimeException("栈顶找不到StockIndexDetailsFragment，检查代码");
        }
       if (parentFragment instanceof StockIndexDetailsFragment){
        return   (StockIndexDetailsFragment) parentFragment;
       }else {
           return getStockIndexDetailsFragment(parentFragment);
       }
    }

    public void initData() {

        // The direct parent must be a MinuteKFragment or this cast throws. A null parent leaves
        // symbol unset.
        minuteKFragment = (MinuteKFragment) getParentFragment();
        if (minuteKFragment != null) {
            symbol = minuteKFragment.getSymbol();
        }
    }

    @Override
    protected List<SimpleStock> getSubscribeStockList() {
        // Gives the base class a single SimpleStock built from the detail fragment's base stock
        // market id and code. It returns null when the detail fragment or its base stock is not
        // available.
        if (stockIndexDetailsFragment != null && stockIndexDetailsFragment.getBaseStock() != null) {
            List<SimpleStock> list = new ArrayList<>();
            list.add(new SimpleStock(stockIndexDetailsFragment.getBaseStock().marketId, stockIndexDetailsFragment.getBaseStock().code));
            return list;
        }
        return null;
    }

    public void setNewData(StockSummaryBean minuteBean) {
        // The bean is stored even when it is null. In that case the views are left with whatever
        // they showed before.
        this.minuteBean = minuteBean;
        if (minuteBean == null) {
            return;
        }
        setFiveData(minuteBean);
    }

    private void setFiveData(StockSummaryBean fiveRangeBean) {
        // A null first sell view means the binding has no views yet, so nothing is drawn.
        if (mbind.sellPrice1 == null) return;
        // Any parse or index exception ends the update at the failing field. Views filled before
        // that point keep their new values and later ones keep their old text.
        try {
            String bid = fiveRangeBean.getAsk();
            // Expects ten fields as price,volume pairs for levels 1 to 5. For example,
            // "10.5,200,10.6,300,..." gives price 10.5 and volume 200 for level 1. A price of "--"
            // becomes -1, but a volume of "--" throws.
            String[] splitBid = bid.split(",");
            // The previous close is the baseline that setPriceColor compares each price against.
            float preClose = Float.parseFloat(stockIndexDetailsFragment.getStockInfo().getPre_close());
            // -1 prices and 0 volumes mean "leave this view unchanged". A level whose volume
            // really is 0 therefore keeps its earlier text.
            float[] bidPrice = new float[]{-1f, -1f, -1f, -1f, -1f};
            int[] bidVol = new int[]{0, 0, 0, 0, 0};
            // The ask string fills the sell rows, levels 1 to 5 from top to bottom.
            bidPrice[0] = splitBid[0].equals("--") ? -1 : Float.parseFloat(splitBid[0]);
            bidVol[0] = Integer.parseInt(splitBid[1]);
            bidPrice[1] = splitBid[2].equals("--") ? -1 : Float.parseFloat(splitBid[2]);
            bidVol[1] = Integer.parseInt(splitBid[3]);
            bidPrice[2] = splitBid[4].equals("--") ? -1 : Float.parseFloat(splitBid[4]);
            bidVol[2] = Integer.parseInt(splitBid[5]);
            bidPrice[3] = splitBid[6].equals("--") ? -1 : Float.parseFloat(splitBid[6]);
            bidVol[3] = Integer.parseInt(splitBid[7]);
            bidPrice[4] = splitBid[8].equals("--") ? -1 : Float.parseFloat(splitBid[8]);
            bidVol[4] = Integer.parseInt(splitBid[9]);
            if (bidPrice[0] != -1) {
                // Prices are formatted with the detail fragment's decimal count.
                mbind.sellPrice1.setText(QuoteUtils.getPrice(bidPrice[0], stockIndexDetailsFragment.getDec()));
                DataHandleUtils.setPriceColor(mbind.sellPrice1, bidPrice[0], preClose);
            }
            if (bidPrice[1] != -1) {
                mbind.sellPrice2.setText(QuoteUtils.getPrice(bidPrice[1], stockIndexDetailsFragment.getDec()));
                DataHandleUtils.setPriceColor(mbind.sellPrice2, bidPrice[1], preClose);
            }
            if (bidPrice[2] != -1) {
                mbind.sellPrice3.setText(QuoteUtils.getPrice(bidPrice[2], stockIndexDetailsFragment.getDec()));
                DataHandleUtils.setPriceColor(mbind.sellPrice3, bidPrice[2], preClose);
            }
            if (bidPrice[3] != -1) {
                mbind.sellPrice4.setText(QuoteUtils.getPrice(bidPrice[3], stockIndexDetailsFragment.getDec()));
                DataHandleUtils.setPriceColor(mbind.sellPrice4, bidPrice[3], preClose);
            }
            if (bidPrice[4] != -1) {
                mbind.sellPrice5.setText(QuoteUtils.getPrice(bidPrice[4], stockIndexDetailsFragment.getDec()));
                DataHandleUtils.setPriceColor(mbind.sellPrice5, bidPrice[4], preClose);
            }
            if (bidVol[0] != 0) {
                // Volumes are shown as plain integers, with no formatting.
                mbind.sellVolume1.setText(bidVol[0] + "");
            }
            if (bidVol[1] != 0) {
                mbind.sellVolume2.setText(bidVol[1] + "");
            }
            if (bidVol[2] != 0) {
                mbind.sellVolume3.setText(bidVol[2] + "");
            }
            if (bidVol[3] != 0) {
                mbind.sellVolume4.setText(bidVol[3] + "");
            }
            if (bidVol[4] != 0) {
                mbind.sellVolume5.setText(bidVol[4] + "");
            }

            // The same arrays are reused for the bid side. All ten slots are overwritten before
            // they are read, so no sell values leak into the buy rows.
            String ask = fiveRangeBean.getBid();
            String[] splitAsk = ask.split(",");
            // The bid string fills the buy rows, parsed with the same layout and "--" rule as the
            // ask side.
            bidPrice[0] = splitAsk[0].equals("--") ? -1 : Float.parseFloat(splitAsk[0]);
            bidVol[0] = Integer.parseInt(splitAsk[1]);
            bidPrice[1] = splitAsk[2].equals("--") ? -1 : Float.parseFloat(splitAsk[2]);
            bidVol[1] = Integer.parseInt(splitAsk[3]);
            bidPrice[2] = splitAsk[4].equals("--") ? -1 : Float.parseFloat(splitAsk[4]);
            bidVol[2] = Integer.parseInt(splitAsk[5]);
            bidPrice[3] = splitAsk[6].equals("--") ? -1 : Float.parseFloat(splitAsk[6]);
            bidVol[3] = Integer.parseInt(splitAsk[7]);
            bidPrice[4] = splitAsk[8].equals("--") ? -1 : Float.parseFloat(splitAsk[8]);
            bidVol[4] = Integer.parseInt(splitAsk[9]);
            if (bidPrice[0] != -1) {
                mbind.buyPrice1.setText(QuoteUtils.getPrice(bidPrice[0], stockIndexDetailsFragment.getDec()) + "");
                DataHandleUtils.setPriceColor(mbind.buyPrice1, bidPrice[0], preClose);

            }
            if (bidPrice[1] != -1) {
                mbind.buyPrice2.setText(QuoteUtils.getPrice(bidPrice[1], stockIndexDetailsFragment.getDec()) + "");
                DataHandleUtils.setPriceColor(mbind.buyPrice2, bidPrice[1], preClose);
            }
            if (bidPrice[2] != -1) {
                mbind.buyPrice3.setText(QuoteUtils.getPrice(bidPrice[2], stockIndexDetailsFragment.getDec()));
                DataHandleUtils.setPriceColor(mbind.buyPrice3, bidPrice[2], preClose);
            }
            if (bidPrice[3] != -1) {
                mbind.buyPrice4.setText(QuoteUtils.getPrice(bidPrice[3], stockIndexDetailsFragment.getDec()));
                DataHandleUtils.setPriceColor(mbind.buyPrice4, bidPrice[3], preClose);
            }
            if (bidPrice[4] != -1) {
                mbind.buyPrice5.setText(QuoteUtils.getPrice(bidPrice[4], stockIndexDetailsFragment.getDec()));
                DataHandleUtils.setPriceColor(mbind.buyPrice5, bidPrice[4], preClose);
            }
            if (bidVol[0] != 0) {
                mbind.buyVolume1.setText(bidVol[0] + "");
            }
            if (bidVol[1] != 0) {
                mbind.buyVolume2.setText(bidVol[1] + "");
            }
            if (bidVol[2] != 0) {
                mbind.buyVolume3.setText(bidVol[2] + "");
            }
            if (bidVol[3] != 0) {
                mbind.buyVolume4.setText(bidVol[3] + "");
            }
            if (bidVol[4] != 0) {
                mbind.buyVolume5.setText(bidVol[4] + "");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void lazyload() {
    }

    @Override
    public void onQuoteListPush(List<Symbol> symbol) {
        // Only the first pushed Symbol is used. It is converted to a summary bean and sent down
        // the same path as any other new data.
        setNewData(symbol.get(0).toStockSummaryBean());
    }

    @Override
    public void onTickListPush(List<TickPush> tickPushList) {
    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {

    }

    @Override
    public void onServerTimePush(String serverTime) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_five_range_landscape;
    }
}
