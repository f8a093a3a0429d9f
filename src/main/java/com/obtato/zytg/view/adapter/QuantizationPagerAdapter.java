/*
 * Builds one QuantizationStockView page per portfolio for a ViewPager, from a flat stock list and
 * a map of symbol lists keyed by portfolio key. initPages runs once in the constructor. It splits
 * the stocks by portfolio, collects every formatted symbol and lines up the symbol lists with
 * portfolio positions, and instantiateItem then hands each page its slice. Each created page is
 * registered with EventBus and kept in views until destroyItem or unregisterViews ends the
 * registration. updatePrices writes new prices into the same StocksBean objects the pages were
 * given.
 */
package com.obtato.zytg.view.adapter;

import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.obtato.zytg.model.bean.ExtraBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.StocksBean;
import com.obtato.zytg.utils.common.ValueUtil;
import com.obtato.zytg.view.activity.discovery.QuantizationStockActivity;
import com.obtato.zytg.view.widget.QuantizationStockView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuantizationPagerAdapter extends PagerAdapter {
    private List<StocksBean> stocks=new ArrayList<>();
    private List<ExtraBean.PortfoliosBean> portfolios=new ArrayList<>();
    private List<List<StocksBean>> portfolioStocks=new ArrayList<>();
    private String currentDate;
    private List<QuantizationStockView> views=new ArrayList<>();
    private Map<String,List<String>> portfolioSymbols=new ArrayMap<>();
    private List<List<String>> symbolGroups=new ArrayList<>();
    private List<String> symbols=new ArrayList<>();
    private QuantizationStockActivity activity;

    /**
     * The stock list and the symbol map are stored as given, so initPages reads and changes the
     * caller's StocksBean objects.
     */
    public QuantizationPagerAdapter(QuantizationStockActivity activity,List<StocksBean> stocks,Map<String,List<String>> portfolioSymbols, ExtraBean extra){
        this.activity=activity;
        this.stocks=stocks;
        this.portfolioSymbols=portfolioSymbols;
        this.portfolios=extra.getPortfolios();
        this.currentDate=extra.getCurrentDate();
        views.clear();
        initPages();
    }

    /**
     * destroyItem removes a view from its container and ends its EventBus registration. The
     * registrations of the views still instantiated end only when this is called.
     */
    public void unregisterViews(){
        if (views!=null&&views.size()>0){
            for (QuantizationStockView vw:views){
                if (vw!=null)
                    EventBus.getDefault().unregister(vw);
            }
        }
    }

    private void initPages(){
        // With no portfolios the loop does not run, so symbols stays empty and getCount is zero.
        for (int i=0;i<portfolios.size();i++){
            symbolGroups.add(new ArrayList<String>());
            portfolioStocks.add(new ArrayList<StocksBean>());
            String key=portfolios.get(i).getPortfolio_key();
            for (int j=0;j<stocks.size();j++){
                StocksBean bean=stocks.get(j);
                // Only the first portfolio pass formats and collects symbols, so each stock's
                // symbol is added once, whichever portfolio the stock belongs to.
                if (i==0){
                    bean.formatSymbol();
                    if (bean.getSymbol()!=null)
                        symbols.add(bean.getSymbol());
                }
                // key.equals needs a non-null portfolio key, while a stock with a null key simply
                // never matches.
                if (key.equals(bean.getPortfolio_key())){
                    portfolioStocks.get(i).add(bean);
                }
            }
            for (String k:portfolioSymbols.keySet()){
                if (k.equals(key)){
                    // The mapped list is inserted at index i, ahead of the empty list added above.
                    // With keys A and B and a map holding only A, the groups end as [A-list,
                    // empty, empty], and page 1 receives the first empty list.
                    symbolGroups.add(i,portfolioSymbols.get(key));
                }
            }
        }

    }

    /**
     * Matched summaries are removed from the passed list, which changes the caller's list. Each
     * summary therefore prices at most one stock, and later searches get shorter. A stock with no
     * match keeps its old price.
     */
    public void updatePrices(List<StockSummaryBean> stocks){
        for (List<StocksBean> group:portfolioStocks){
            for (int i=0;i<group.size();i++){
                StocksBean b=group.get(i);
                for (int j=0;j<stocks.size();j++){
                    StockSummaryBean sb=stocks.get(j);
                    // Symbols match case-insensitively, and a summary with a null symbol throws
                    // here.
                    if (sb.getSymbol().equalsIgnoreCase(b.getSymbol())){
                        b.setCurrent_price(ValueUtil.formatPrice(sb.getCurrent()));
                        stocks.remove(j);
                        break;
                    }
                }
            }
        }
    }

    public List<String> getSymbols() {
        return symbols;
    }

    @Override
    public int getCount() {
        return portfolios.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page view itself is the key object returned by instantiateItem, so identity is the
        // whole test.
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        QuantizationStockView view=new QuantizationStockView(activity,portfolioStocks.get(position),symbolGroups.get(position),portfolios.get(position).getGranted(),
                currentDate,position,portfolios.get(position).getPortfolio_key());
        // This registration ends only in destroyItem or unregisterViews; a page that reaches
        // neither stays subscribed.
        EventBus.getDefault().register(view);
        views.add(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        EventBus.getDefault().unregister(object);
        views.remove(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return portfolios.get(position).getPortfolio_name();
    }

}
