/*
 * Draws icon bitmaps over K-line candles. drawGraph fetches the candles for the visible window,
 * clamps the window indexes, and collects the times of the candles in it. It also caches the
 * layout sizes that indexToX and the two drawing helpers read, so those fields must be set before
 * either helper runs. Each icon the provider returns for those times is matched to a candle by
 * binary search on time. It is then placed against that candle's high or low, or against its own
 * value, according to its offset keyword.
 */
package com.obtato.zytg.kchart.indicator.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.IconOverlayIndicator;
import com.obtato.zytg.kchart.indicator3.AbstractIndicatorRenderer;
import com.obtato.zytg.model.bean.stock.bean.IconBean;
import com.obtato.zytg.model.bean.stock.bean.MultiIconsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class IconRenderer extends AbstractIndicatorRenderer {


    /**
     * Typed view of the data source; the constructor throws ClassCastException unless the source
     * is an IconOverlayIndicator.
     */
    private IconOverlayIndicator iconDataProvider;

    /**
     * Replaced on each drawGraph; both helpers binary-search it by time and index into it.
     */
    protected List<KlineBean> klines;
    private float lineSizeX;
    private float itemWidth;
    private float barPadding;
    private float paddingLeft;
    private float paintWidth;

    public IconRenderer(KChartCanvasView canvasView, Indicator2 dataSource) {
        super(canvasView, dataSource);
        iconDataProvider = (IconOverlayIndicator) dataSource;
    }

    /**
     * 绘制除了k线之外的关键图形
     */
    @Override
    public void drawGraph(KChartState kChartState, Canvas canvas) {

        // 总共有多少显示的
        int count = kChartState.getDisplayCount();
        // 从第几根开始
        int startIndex = kChartState.getStartIndex();
        // 结束的地方
        int endIndex = startIndex + count;

        klines = iconDataProvider.getSubList(startIndex, endIndex);

        if (klines == null)
            return;

        // Example: a 50-item list, start 10, count 60: endIndex 70 exceeds the size, so start
        // becomes 50 - 60 - 1 = -11, is floored to 0, and endIndex becomes 49.
        if (klines.size() <= endIndex) {
            startIndex = klines.size() - count - 1;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        if (endIndex >= klines.size()) {
            endIndex = klines.size() - 1;
        }
        if (endIndex < 0) {
            endIndex = 0;
        }

        List<String> times = new ArrayList<>();

        // Times are gathered from the end index down to the start, both inclusive.
        for (int i = endIndex; i >= startIndex; i--) {
            times.add(klines.get(i).time);
        }

        // 一根蜡烛占有的宽度
        itemWidth = canvasView.getItemWidth();
        // 当做是线宽
        lineSizeX = canvasView.getLineSizeX();
        // 左右的空隙
        barPadding = itemWidth / 12;
        // 说明不能一直小下去
        if (barPadding < lineSizeX) {
            barPadding = lineSizeX;
        }
        // 开始的位置
        paddingLeft = canvasView.getPaddingLeft();
        paintWidth = canvasView.getPaintWidth();

        // Single icons and stacked multi-icons are filtered separately by the visible times and
        // drawn by separate helpers.
        List<IconBean> iconsFirst = iconDataProvider.filterIcons(times);
        List<MultiIconsBean> iconsSecond = iconDataProvider.filterMultiIcons(times);

        drawTopIcons(iconsFirst, startIndex, canvas);
        drawBottomIcons(iconsSecond, startIndex, canvas);
    }

    private void drawBottomIcons(List<MultiIconsBean> icons, int startIndex, Canvas canvas) {
        final float paddingText = canvasView.getXTextSize();
        for (MultiIconsBean bean : icons) {
            // Only a result within 0 to size-1 names a candle; any other result skips the bean.
            int index = SearchUtils.binarySearchIndex(bean.getTime(), klines);
            if (index < 0 || index >= klines.size())
                continue;
            KlineBean k = klines.get(index);
            final float[] mPath = new float[]{
                    canvasView.priceToY(k.openFloat),
                    canvasView.priceToY(k.highFloat),
                    canvasView.priceToY(k.lowFloat),
                    canvasView.priceToY(k.closeFloat)
            };

            if (bean.getIcons() == null)
                continue;

            // Each icon in the bean is one item width square; i decides its place in the stack.
            for (int i = 0; i < bean.getIcons().size(); i++) {

                float iconSize = itemWidth;
                float x = indexToX(index);
                float y = canvasView.priceToY(bean.getValue());


                if ("high".equals(bean.getOffset())) {
                    x = x - iconSize / 2;
                    // For "high" the last icon sits directly above the high, and each earlier one
                    // is one icon plus padding higher. Example: three icons put i = 0 two steps
                    // up.
                    y = mPath[1] - iconSize - (iconSize + getResources2().getDimension(R.dimen.charts_padding)) * (bean.getIcons().size() - i - 1);
                } else if ("low".equals(bean.getOffset())) {
                    x = x - iconSize / 2;
                    // For "low" the stack starts one icon plus 2 dp below the low and grows
                    // downwards by icon size plus padding per index.
                    y = mPath[2] + iconSize + StockUiUtils.dpToPx(2) + iconSize * i + getResources2().getDimension(R.dimen.charts_padding) * i;
                } else if ("left".equals(bean.getOffset())) {
                    x = x - iconSize / 2;
                    y = y - iconSize / 2 + iconSize * i + getResources2().getDimension(R.dimen.charts_padding) * i;
                } else if ("top".equals(bean.getOffset())) {
                    x = x - iconSize / 2;
                    y = y - iconSize - (iconSize + getResources2().getDimension(R.dimen.charts_padding)) * (bean.getIcons().size() - i - 1);
                } else if ("right".equals(bean.getOffset())) {
                    // "right" shifts x by +iconSize/2 where all other keywords use -iconSize/2; an
                    // unknown keyword leaves x at the slot centre and y at the bean's value.
                    x = x + iconSize / 2;
                    y = y - iconSize / 2 + iconSize * i + getResources2().getDimension(R.dimen.charts_padding) * i;
                } else if ("bottom".equals(bean.getOffset())) {
                    x = x - iconSize / 2;
                    y = y + iconSize + StockUiUtils.dpToPx(2) + iconSize * i + getResources2().getDimension(R.dimen.charts_padding) * i;
                }

                // Icons whose bitmap resolves to null are skipped without reserving space, so
                // their stack slot stays empty.
                Bitmap iconBitmap = getIconBitmap(bean.getIcons().get(i));

                if (iconBitmap != null) {
                    DrawUtils.drawBitmap(iconBitmap, x, y, iconSize, iconSize, canvas);
                }


            }
        }


    }


    private float indexToX(int index) {
        // The index counts from the start of klines, not from the window start. Example: padding
        // 10, paint width 1000, item width 20, index 3 gives 940.
        return paddingLeft + paintWidth - index * itemWidth - itemWidth / 2;
    }

    void drawTopIcons(List<IconBean> icons, int startIndex, Canvas canvas) {
        if (CheckUtil.isEmpty(icons)) {
            return;
        }

        float iconSize = itemWidth;

        for (IconBean bean : icons) {
            // Beans without an icon name are skipped before the time search.
            if (bean == null || TextUtils.isEmpty(bean.getIcon())) {
                continue;
            }
            int index = SearchUtils.binarySearchIndex(bean.getTime(), klines);
            if (index < 0 || index >= klines.size())
                continue;
            KlineBean k = klines.get(index);
            final float[] mPath = new float[]{
                    canvasView.priceToY(k.openFloat),
                    canvasView.priceToY(k.highFloat),
                    canvasView.priceToY(k.lowFloat),
                    canvasView.priceToY(k.closeFloat)
            };

            float x = indexToX(index);
            float y = canvasView.priceToY(bean.getValue());

            // Same keywords as the stacked icons, but with one icon: "low" puts its top at the
            // low, and "bottom" keeps the y of the bean's own value.
            if ("high".equals(bean.getOffset())) {
                x = x - iconSize / 2;
                y = mPath[1] - iconSize;
            } else if ("low".equals(bean.getOffset())) {
                x = x - iconSize / 2;
                y = mPath[2];
            } else if ("left".equals(bean.getOffset())) {
                x = x - iconSize / 2;
                y = y - iconSize / 2;
            } else if ("top".equals(bean.getOffset())) {
                x = x - iconSize / 2;
                y = y - iconSize;
            } else if ("right".equals(bean.getOffset())) {
                x = x + iconSize / 2;
                y = y - iconSize / 2;
            } else if ("bottom".equals(bean.getOffset())) {
                x = x - iconSize / 2;
            }

            Bitmap iconBitmap = getIconBitmap(bean.getIcon());

            if (iconBitmap != null) {
                DrawUtils.drawBitmap(iconBitmap, x, y, iconSize, iconSize, canvas);
            }

        }
    }

    @Override
    public void drawLabels(KChartState kChartState, Canvas canvas) {
    }
}
