/*
 * Binds a list of HangyeBean rows into a reused layout that has three indicator-score cells, a
 * price cell and a change-percent cell. getView gets the holder, clears the score cells and fills
 * each one from the matching indicator code. It then colors the price and change by the rounded
 * change percent, and picks their text from the dz code, the present price and the time check.
 * roundToDecimals supplies that rounded percent, so tiny changes are colored as no change.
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
import com.obtato.zytg.model.bean.HangyeBean;
import com.obtato.zytg.prod.R;

import java.util.List;

public class HangyeAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list passed in is kept by reference and getHangyeList returns that same list, so edits
     * made through it show up when the rows are next redrawn.
     */
    List<HangyeBean> hangyeList;

    public HangyeAdapter(Context context, List<HangyeBean> hangyeList) {
        this.context = context;
        this.hangyeList = hangyeList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView draws nothing instead of failing.
        if (hangyeList != null) {
            return hangyeList.size();
        }
        return 0;
    }

    public List<HangyeBean> getHangyeList() {
        return hangyeList;
    }

    @Override
    public Object getItem(int i) {
        if (hangyeList != null) {
            return hangyeList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HangyeItemHolder viewHolder;
        // A null view means the row is inflated and its five text views are cached in a holder
        // stored as the tag. A reused view already carries its holder, so findViewById runs only
        // once per inflated row.
        if (view == null) {
            viewHolder = new HangyeItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_right_item_a, viewGroup, false);
            viewHolder.scoreRotate20 = view.findViewById(R.id.right_item_textview1);
            viewHolder.scoreMmzs = view.findViewById(R.id.right_item_textview2);
            viewHolder.scoreGjhy = view.findViewById(R.id.right_item_textview3);
            viewHolder.priceView = view.findViewById(R.id.right_item_textview4);
            viewHolder.changeView = view.findViewById(R.id.right_item_textview5);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HangyeItemHolder) view.getTag();
        }
        HangyeBean hangyeBean = hangyeList.get(i);
        List<HangyeBean.IndicatorScoresBean> indicatorScores = hangyeBean.getIndicatorScores();
        // The cells are cleared first because the view may come from another row; a code missing
        // from this row's scores would otherwise show the old row's text.
        viewHolder.scoreRotate20.setText("");
        viewHolder.scoreMmzs.setText("");
        viewHolder.scoreGjhy.setText("");
        // Each score entry goes to the cell named by its code, and other codes are ignored.
        // getColorHex must be a string that Color.parseColor accepts, such as "#RRGGBB", or it
        // throws IllegalArgumentException. The i_gjhy cell gets no color here, so it keeps
        // whatever text color it already has.
        for (int a = 0; a < indicatorScores.size(); a++) {
            String codeX = indicatorScores.get(a).getCodeX();
            if (codeX.equals("rotate_20")) {
                viewHolder.scoreRotate20.setText(indicatorScores.get(a).getScoreTips());
                viewHolder.scoreRotate20.setTextColor(Color.parseColor(indicatorScores.get(a).getColorHex()));
            }
            if (codeX.equals("i_mmzs")) {
                viewHolder.scoreMmzs.setText(indicatorScores.get(a).getScoreTips());
                viewHolder.scoreMmzs.setTextColor(Color.parseColor(indicatorScores.get(a).getColorHex()));
            }
            if (codeX.equals("i_gjhy")) {
                viewHolder.scoreGjhy.setText(indicatorScores.get(a).getScoreTips());
            }
        }
        // The result of DateTimeUtils.isCurrentInTimeScope with the bounds 9:00 and 9:30 matters
        // only in the zero-price branch, where true shows dashes instead of the values.
        boolean b = DateTimeUtils.isCurrentInTimeScope(9, 0, 9, 30);
        String change_percent = QuoteUtils.getValueWithPercentAndPlus(hangyeBean.getHangyeChangPercent(), 2);
        // The rounded value decides the color while the text uses the raw value. For example,
        // 2.346 rounds to 2.35 and -0.004 rounds to 0.0, which takes the neutral color.
        Double chargePercent = roundToDecimals(hangyeBean.getHangyeChangPercent(), 2);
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
        // Text is chosen after color, so a null dz code shows dashes in both cells but keeps the
        // color set from the change percent.
        if (hangyeBean.getDzCode() == null) {
            viewHolder.priceView.setText("--");
            viewHolder.changeView.setText("--");
        } else if (hangyeBean.getHangyePresentPrice() > 0) {
            viewHolder.priceView.setText(QuoteUtils.getPrice(hangyeBean.getHangyePresentPrice(), 2));
            viewHolder.changeView.setText(change_percent);

        } else if (hangyeBean.getHangyePresentPrice() == 0) {
            // A zero present price replaces the color chosen from the change percent with the
            // neutral one. Dashes replace the values only when b is true.
            viewHolder.changeView.setTextColor(Color.parseColor("#333333"));
            viewHolder.priceView.setTextColor(Color.parseColor("#333333"));
            if (b) {
                viewHolder.priceView.setText("--");
                viewHolder.changeView.setText("--");
            } else {
                viewHolder.priceView.setText(QuoteUtils.getPrice(hangyeBean.getHangyePresentPrice(), 2));
                viewHolder.changeView.setText(change_percent);
            }
        } else if (hangyeBean.getHangyePresentPrice() < 0) {
            viewHolder.priceView.setText(QuoteUtils.getPrice(hangyeBean.getHangyePresentPrice(), 2));
            viewHolder.changeView.setText(change_percent);
        }


        return view;
    }

    static class HangyeItemHolder {
        TextView scoreRotate20;
        TextView scoreMmzs;
        TextView scoreGjhy;
        TextView priceView;
        TextView changeView;
    }

    /**
     * Rounds half up by scaling by 10^decimal, adding 0.5 and flooring. For example, 2.346 with 2
     * gives floor(235.1) / 100 = 2.35. Halves move toward positive infinity, so -0.125 gives
     * floor(-12.0) / 100 = -0.12.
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
