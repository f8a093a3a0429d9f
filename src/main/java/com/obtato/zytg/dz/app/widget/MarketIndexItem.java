/*
 * Shows one market index quote as a row of four text views inflated from a layout: name, price,
 * absolute change and percent change. bindStock keeps the stock as the view tag and hands its
 * fields to bindQuote, which formats the text and sorts the change into rising, falling or flat.
 * setNewColors then applies the matching color set and root background. initViews fills the three
 * sets from theme colors; the public setChangePct methods and setBackgroundResource only store new
 * values, which show on the next bind.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.util.ArithmeticUtil;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.prod.R;

/**
 * 指数实体
 */
public class MarketIndexItem extends LinearLayout {
    private TextView nameView;
    private TextView valueView;
    private TextView changeView;
    private TextView changePctView;
    private View rootLayout;

    /**
     * Integer.MAX_VALUE marks a color as not set, and setTextColorIfSet then leaves that view's
     * current color alone. initViews overwrites all nine fields before any bind can run.
     */
    private int redNameColor = Integer.MAX_VALUE;
    private int downNameColor = Integer.MAX_VALUE;
    private int evenNameColor = Integer.MAX_VALUE;
    private int redTextColor = Integer.MAX_VALUE;
    private int downTextColor = Integer.MAX_VALUE;
    private int evenTextColor = Integer.MAX_VALUE;
    private int redBackground = Integer.MAX_VALUE;
    private int downBackground = Integer.MAX_VALUE;
    private int evenBackground = Integer.MAX_VALUE;

    /**
     * 名称字号
     */
    private float nameTextSize = 0;


    public MarketIndexItem(Context context) {
        super(context);
        initViews(context);
    }

    public MarketIndexItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * A null stock is ignored, so the previous text, colors and tag stay in place. The stock is
     * stored as the view tag so later code can read it back with getTag.
     */
    public void bindStock(BaseStock stock) {
        if (stock != null) {
            setTag(stock);
            bindQuote(stock.name, stock.price, stock.getChange(), stock.getChangePct(), stock.dec);
        }
    }

    /**
     * Price and percent text are set in every case; only the change decides the color state: 0
     * rising, 1 falling, 2 flat or unavailable.
     */
    private void bindQuote(String stockName, double price, double change, double changePct, int dec) {
        // A nonzero size from setFitNameTextSize is reapplied on every bind before the new name is
        // set, and then UIUtils.autoFitTextSize runs on the name view; 0 keeps the layout's size.
        if (nameTextSize != 0) {
            nameView.setTextSize(nameTextSize);
            UIUtils.autoFitTextSize(nameView);
        }
        nameView.setText(stockName);
        valueView.setText(QuoteUtils.getPrice(price, dec));
        changePctView.setText(QuoteUtils.getPercentWithSign(changePct, dec));
        // NaN is tested first, so it shows "--" before any numeric comparison is tried.
        if (Double.isNaN(change)) {
            changeView.setText("--");
            setNewColors(2);
        } else if (ArithmeticUtil.isPositive(change)) {
            // Only a positive change gets a "+" added here; zero and negative values go to
            // NumberUtils.format as they are.
            changeView.setText("+" + NumberUtils.format(change, dec, true));
            setNewColors(0);
        } else if (ArithmeticUtil.isEqual(change, 0.0)) {
            changeView.setText(NumberUtils.format(change, dec, true));
            setNewColors(2);
        } else if (ArithmeticUtil.isEqual(change, -999999.99d)) {
            changeView.setText("--");
            setNewColors(2);
        } else {
            changeView.setText(NumberUtils.format(change, dec, true));
            setNewColors(1);
        }
    }

    /**
     * State 0 uses the red set, 1 the down set, and any other value the even set. Value, change
     * and percent share one text color, while the name uses the set's name color.
     */
    private void setNewColors(int state) {

        int redTextColor = this.redTextColor;
        int downTextColor = this.downTextColor;
        int evenTextColor = this.evenTextColor;

        switch (state) {
            case 0:
                setTextColorIfSet(changeView, redTextColor);
                setTextColorIfSet(changePctView, redTextColor);
                setTextColorIfSet(valueView, redTextColor);
                setTextColorIfSet(nameView, redNameColor);
                // rootLayout is a plain View, so this calls the framework setBackgroundResource
                // and not this class's override. The drawable ID is applied without the MAX_VALUE
                // check used for colors.
                rootLayout.setBackgroundResource(redBackground);

                break;
            case 1:
                setTextColorIfSet(changeView, downTextColor);
                setTextColorIfSet(changePctView, downTextColor);
                setTextColorIfSet(valueView, downTextColor);
                setTextColorIfSet(nameView, downNameColor);
                rootLayout.setBackgroundResource(downBackground);

                break;
            default:
                setTextColorIfSet(changeView, evenTextColor);
                setTextColorIfSet(changePctView, evenTextColor);
                setTextColorIfSet(valueView, evenTextColor);
                setTextColorIfSet(nameView, evenNameColor);
                rootLayout.setBackgroundResource(evenBackground);
                break;
        }
    }

    private void setTextColorIfSet(TextView tx, int color) {
        if (color != Integer.MAX_VALUE) {
            tx.setTextColor(color);
        }
    }

    /**
     * Passing this as the inflate root attaches the layout's views directly under this
     * LinearLayout.
     */
    private void initViews(Context context) {
        // setBackgroundColor is used because the overridden setBackgroundResource would only store
        // the ID.
        setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_market_index, this);
        nameView = (TextView) view.findViewById(R.id.name);
        valueView = (TextView) view.findViewById(R.id.mkt_value);
        changeView = (TextView) view.findViewById(R.id.mkt_change);
        changePctView = (TextView) view.findViewById(R.id.mkt_change_pct);

        rootLayout = view.findViewById(R.id.root_layout_id);

        int down = StockUiUtils.resolveColorAttr(getContext(), R.attr.down_color);
        int raise = StockUiUtils.resolveColorAttr(getContext(), R.attr.up_color);
        int even = StockUiUtils.resolveColorAttr(getContext(), R.attr.even_color);
        // Names stay in the even color in every state; only value, change and percent take the up
        // or down color, and all three states share one selector drawable.
        setChangePctRed(even, raise, R.drawable.bg_shape_white_selector);
        setChangePctDown(even, down, R.drawable.bg_shape_white_selector);
        setChangePctEven(even, even, R.drawable.bg_shape_white_selector);
        valueView.getPaint().setFakeBoldText(true);
    }

    public void setValueTextSize(float textSize) {
        if (valueView != null) {
            valueView.setTextSize(textSize);
        }
    }

    /**
     * defaultTextColor goes to the name view and valueTextColor to the value, change and percent
     * views.
     */
    public final void setChangePctRed(int defaultTextColor, int valueTextColor, int valueBackgroundDrawableId) {
        this.redNameColor = defaultTextColor;
        this.redTextColor = valueTextColor;
        this.redBackground = valueBackgroundDrawableId;
    }

    public final void setChangePctDown(int defaultTextColor, int valueTextColor, int valueBackgroundDrawableId) {
        this.downNameColor = defaultTextColor;
        this.downTextColor = valueTextColor;
        this.downBackground = valueBackgroundDrawableId;
    }

    public final void setChangePctEven(int defaultTextColor, int valueTextColor, int valueBackgroundDrawableId) {
        this.evenNameColor = defaultTextColor;
        this.evenTextColor = valueTextColor;
        this.evenBackground = valueBackgroundDrawableId;
    }

    /**
     * super is never called, so this view's own background is unchanged; resid becomes the root
     * layout background for all three states on the next bind.
     */
    @Override
    public void setBackgroundResource(int resid) {
        redBackground = resid;
        downBackground = resid;
        evenBackground = resid;
    }

    /**
     * The size is applied on the next bind; passing 0 turns the resize and auto fit off again.
     */
    public void setFitNameTextSize(float textSize) {
        this.nameTextSize = textSize;
    }

}
