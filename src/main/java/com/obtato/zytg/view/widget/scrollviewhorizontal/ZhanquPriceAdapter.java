/*
 * Binds a list of ZhanquBean items into a reused layout with three indicator-score cells, a price
 * cell and a change-percent cell. getView fills the score cells by indicator code, then colors the
 * price and change from the change percent rounded by roundToDecimals. It then chooses the text
 * from the dz code and the sign of the raw change percent. For a zero change it also uses the time
 * check from DateTimeUtils.
 */
package com.obtato.zytg.view.widget.scrollviewhorizontal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.entity.MonitorRangeZoneBean;
import com.obtato.zytg.model.entity.MonitorRangeZoneBean.DataBean.ZhanquBean;
import com.obtato.zytg.prod.R;

import java.util.List;

public class ZhanquPriceAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is kept by reference and getZhanquList returns that same list.
     */
    List<ZhanquBean> zhanquList;

    public ZhanquPriceAdapter(Context context, List<ZhanquBean> zhanquList) {
        this.context = context;
        this.zhanquList = zhanquList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (zhanquList != null) {
            return zhanquList.size();
        }
        return 0;
    }

    public List<ZhanquBean> getZhanquList() {
        return zhanquList;
    }

    @Override
    public Object getItem(int i) {
        if (zhanquList != null) {
            return zhanquList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ZhanquPriceHolder viewHolder;
        // A null view means the row is inflated and its five text views are cached in a holder
        // stored as the tag.
        if (view == null) {
            viewHolder = new ZhanquPriceHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_right_item_a, viewGroup, false);
            viewHolder.scoreRotate10 = (TextView) view.findViewById(R.id.right_item_textview1);
            viewHolder.scoreMmzs = (TextView) view.findViewById(R.id.right_item_textview2);
            viewHolder.scoreGjhy = (TextView) view.findViewById(R.id.right_item_textview3);
            viewHolder.priceView = (TextView) view.findViewById(R.id.right_item_textview4);
            viewHolder.changeView = (TextView) view.findViewById(R.id.right_item_textview5);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ZhanquPriceHolder) view.getTag();
        }
        ZhanquBean zhanquBean = zhanquList.get(i);

        List<MonitorRangeZoneBean.DataBean.ZhanquBean.IndicatorScoresBeanX> indicatorScores = zhanquBean.getIndicatorScores();
        // The cells are cleared first because a recycled view may still show another row's scores
        // for codes this row does not have.
        viewHolder.scoreRotate10.setText("");
        viewHolder.scoreMmzs.setText("");
        viewHolder.scoreGjhy.setText("");
        // Each entry fills the cell named by its code, and other codes are ignored. getColorHex
        // must be a string that Color.parseColor accepts, or it throws. The i_gjhy cell gets no
        // color here.
        for (int a = 0; a < indicatorScores.size(); a++) {
            String codeX = indicatorScores.get(a).getCodeX();
            if (codeX.equals("rotate_10")) {
                viewHolder.scoreRotate10.setText(indicatorScores.get(a).getScoreTips());
                viewHolder.scoreRotate10.setTextColor(Color.parseColor(indicatorScores.get(a).getColorHex()));
            }
            if (codeX.equals("i_mmzs")) {
                viewHolder.scoreMmzs.setText(indicatorScores.get(a).getScoreTips());
                viewHolder.scoreMmzs.setTextColor(Color.parseColor(indicatorScores.get(a).getColorHex()));
            }
            if (codeX.equals("i_gjhy")) {
                viewHolder.scoreGjhy.setText(indicatorScores.get(a).getScoreTips());
            }
        }
        // The result of DateTimeUtils.isCurrentInTimeScope with the bounds 9:00 and 9:30 is used
        // only when the change percent is exactly 0, where true shows dashes.
        boolean b = DateTimeUtils.isCurrentInTimeScope(9, 0, 9, 30);
        String change_percent = QuoteUtils.getValueWithPercentAndPlus(zhanquBean.getChangPercent(), 2);
        // The color comes from the rounded percent while the branches below use the raw one. For
        // example, -0.004 rounds to 0.0 and gets the neutral color, but it takes the negative
        // branch for its text.
        Double chargePercent = roundToDecimals(zhanquBean.getChangPercent(), 2);
        if (chargePercent > 0) {
            viewHolder.changeView.setTextColor(Color.parseColor("#FA3D41"));
            viewHolder.priceView.setTextColor(Color.parseColor("#FA3D41"));
        } else if (chargePercent == 0) {
            viewHolder.changeView.setTextColor(Color.parseColor("#333333"));
            viewHolder.priceView.setTextColor(Color.parseColor("#333333"));
        } else if (chargePercent < 0) {
            viewHolder.changeView.setTextColor(Color.parseColor("#30B774"));
            viewHolder.priceView.setTextColor(Color.parseColor("#30B774"));
        }
        // A null dz code shows dashes in both cells but keeps the color chosen above.
        if (zhanquBean.getDzCode() == null) {
            viewHolder.priceView.setText("--");
            viewHolder.changeView.setText("--");
        } else if (zhanquBean.getChangPercent() > 0) {
            viewHolder.priceView.setText(QuoteUtils.getPrice(zhanquBean.getPresentPrice(), 2));
            viewHolder.changeView.setText(change_percent);

        } else if (zhanquBean.getChangPercent() == 0) {
            // A zero change resets both cells to the neutral color. Only when b is true are the
            // values replaced with dashes.
            viewHolder.changeView.setTextColor(Color.parseColor("#333333"));
            viewHolder.priceView.setTextColor(Color.parseColor("#333333"));
            if (b) {
                viewHolder.priceView.setText("--");
                viewHolder.changeView.setText("--");
            } else {
                viewHolder.priceView.setText(QuoteUtils.getPrice(zhanquBean.getPresentPrice(), 2));
                viewHolder.changeView.setText(change_percent);
            }
        } else if (zhanquBean.getChangPercent() < 0) {
            viewHolder.priceView.setText(QuoteUtils.getPrice(zhanquBean.getPresentPrice(), 2));
            viewHolder.changeView.setText(change_percent);
        }


        return view;
    }

    static class ZhanquPriceHolder {
        TextView scoreRotate10;
        TextView scoreMmzs;
        TextView scoreGjhy;
        TextView priceView;
        TextView changeView;
    }

    /**
     * Rounds half up: the value is scaled by 10^decimal, 0.5 is added, and the result is floored
     * and scaled back. For example, 1.004 with 2 gives floor(100.9) / 100 = 1.0.
     */
    public Double roundToDecimals(double num, int decimal) {
        try {
            double n = Math.pow(10, decimal);
            double a = Math.floor(num * n + 0.5) / n;

            return a;
        } catch (Exception e) {
        }
        return null;
    }
}
