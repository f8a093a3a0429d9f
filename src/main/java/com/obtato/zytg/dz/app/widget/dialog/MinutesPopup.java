/*
 * A dropdown list of text items inside a bubble with an upward arrow, shown below an anchor view.
 * show inflates popup_minutes and fills it with one TextView per item plus dividers. It marks
 * preselected items and attaches a BubbleArrowPainter to draw the bubble, then drops the popup
 * down at an x offset from calcPopupPoint. Clicking an item reports it, recolors the selection and
 * closes the popup. Subclasses tune the result through computeItemWidth, getTextSizeSp,
 * getMaxHeightDp and getDividerPositions.
 */
package com.obtato.zytg.dz.app.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.widget.CustomBgLinearLayout;
import com.obtato.zytg.dz.app.widget.ViewOverlayPainter;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗类
 */
public class MinutesPopup {

    /**
     * 弹窗子项选择回调接口
     */
    public interface OnItemSelectListener {
        void onItemSelected(View view, String text);
        void onDismissed();
    }

    private Context context;
    /**
     * The popup width in dp; calcPopupPoint also uses it, so both stay consistent.
     */
    protected int itemWidthDp = 100;
    private int offset = 0;
    private int bubbleColor = 0xFF333333;
    private int textColor = Color.WHITE;
    private int selectedTextColor = Color.WHITE;
    private int dividerColor = Color.WHITE;
    private int gravity = Gravity.CENTER;

    public MinutesPopup(Context context) {
        this.context = context;
    }

    /**
     * selectedText may hold several entries separated by "|". The listener may be null. Colors and
     * sizes are read at this moment, so setters must be called before show.
     */
    public void show(View anchor, String[] items, @Nullable String selectedText, OnItemSelectListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.popup_minutes, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, UIUtils.dp2px(context, itemWidthDp), ViewGroup.LayoutParams.WRAP_CONTENT);

        fillItems(popupView, items, selectedText, popupWindow, listener);

        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击外部关闭。
        popupWindow.setOutsideTouchable(true);
        // 设置监听器。
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The listener hears every dismissal, whether by item click, outside tap or back
                // key.
                if (listener != null) {
                    listener.onDismissed();
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // A subclass returning null from calcPopupPoint gets a zero offset.
        Point p = calcPopupPoint(context);

        // 设置好参数之后再show
        popupWindow.showAsDropDown(anchor, p == null ? 0 : p.x, p == null ? 0 : p.y);
    }

    protected Point calcPopupPoint(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Places the popup near the right screen edge, shifted by 10 dp and by offset dp. Example:
        // if 100 dp is 300 px, 10 dp is 30 px and offset is 0, a 1080 px screen gives x = 1080 -
        // 300 + 30 - 0 = 810.
        int x = screenWidth - UIUtils.dp2px(context, itemWidthDp) + UIUtils.dp2px(context, 10.0f) - UIUtils.dp2px(context, offset);
        return new Point(x, 0);
    }

    /**
     * Items are added in array order, and each item's text is stored as its tag for matching
     * later.
     */
    private void fillItems(View view, String[] items, @Nullable String selectedText, final PopupWindow popupWindow, final OnItemSelectListener listener) {
        CustomBgLinearLayout popupLayout = (CustomBgLinearLayout) view.findViewById(R.id.root_layout_id);
        final int itemCount = items.length;
        final List<TextView> views = new ArrayList<>(itemCount);
        int[] dividerPositions = getDividerPositions();
        int dIdx = 0;
        for (int i = 0; i < itemCount; i++) {
            String item = items[i];
            TextView tv = createItemView(context, item);
            tv.setTag(items[i]);

            popupLayout.addView(tv); // 添加内容itemView
            // Given positions, a divider goes after the item at each listed index. They must be
            // ascending: [0, 2] with 4 items gives dividers after items 0 and 2, but with [2, 1]
            // only the divider after item 2 appears.
            if (dividerPositions != null) { // 添加分割线
                if (dIdx < dividerPositions.length && dividerPositions[dIdx] == i) {
                    popupLayout.addView(createDivider(context));
                    dIdx++;
                }
            } else { // 相邻之间添加分割线
                // Without positions, a divider goes between every pair of adjacent items, and none
                // after the last.
                if (i != itemCount - 1) {
                    popupLayout.addView(createDivider(context));
                }
            }

            views.add(tv);
        }

        // One shared listener. The callback runs first, then highlighting by tag, then dismissal.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                if (listener != null) {
                    listener.onItemSelected(v, tv.getText().toString());
                }
                highlightSelected(views, tv);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        String[] selectedTexts = null;
        if (!TextUtils.isEmpty(selectedText)) {
            // Example: "5|15" splits into {"5", "15"}, so both items draw in the selected color.
            // Empty parts are skipped.
            selectedTexts = selectedText.split("\\|");
        }

        for (TextView view1 : views) {
            view1.setOnClickListener(clickListener);
            view1.setTextColor(textColor);
            String text = view1.getText().toString(); // 列表item文字

            if (selectedTexts != null) {
                for (String selected : selectedTexts) {
                    if (!TextUtils.isEmpty(selected) && selected.equals(text)) {
                        view1.setTextColor(selectedTextColor);
                        break;
                    }
                }
            } else if (!TextUtils.isEmpty(selectedText) && selectedText.equals(text)) {
                view1.setTextColor(selectedTextColor);
            }
        }

        // BubbleArrowPainter
        popupLayout.setAbsCustomCanvas(createBubblePainter());

        // A positive limit clamps the height after layout. The check is posted so that the
        // measured height exists when it runs.
        final int maxHeightDp = getMaxHeightDp();
        if (maxHeightDp > 0) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    // Only content at or above the limit is clamped; shorter content keeps its
                    // wrapped height.
                    if (view.getMeasuredHeight() >= UIUtils.dp2px(context, maxHeightDp)) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.height = UIUtils.dp2px(context, maxHeightDp);
                            view.setLayoutParams(layoutParams);
                        }
                    }
                }
            });
        }

    }

    private ViewOverlayPainter<String> createBubblePainter() {
        return new BubbleArrowPainter(bubbleColor);
    }

    /**
     * Fills a rounded rectangle below an arrow band of arrowH. It then draws a triangle whose tip
     * touches the top edge at the x from computeItemWidth.
     */
    private class BubbleArrowPainter extends ViewOverlayPainter<String> {

        private BubbleArrowPainter(int bubbleColor) {
            super("");
            setColor(bubbleColor);
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View targetView, String value) {
            int w = targetView.getMeasuredWidth();
            int h = targetView.getMeasuredHeight();

            Context context = targetView.getContext();
            int radius = UIUtils.dp2px(context, 5.0f);
            int arrowH = UIUtils.dp2px(context, 6.0f);
            int arrowW = UIUtils.dp2px(context, 8.0f);
            int padding = targetView.getPaddingLeft();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            // The rectangle is inset by the view's left and right padding and starts at arrowH,
            // leaving room above it for the arrow.
            canvas.drawRoundRect(
                    new RectF(
                            targetView.getPaddingLeft(),
                            arrowH,
                            w - targetView.getPaddingRight(),
                            h),
                    radius,
                    radius,
                    paint);
            Path path = new Path();
            // The arrow's base is arrowW wide and centered on x, with its tip at y 0.
            int x = computeItemWidth(w, padding);
            path.moveTo(x, 0);
            path.lineTo(x - (arrowW / 2), arrowH);
            path.lineTo(x + (arrowW / 2), arrowH);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Matching is by tag, so several items with the same text all become selected.
     */
    private void highlightSelected(List<TextView> views, TextView tv) {
        for (TextView view : views) {
            if (view.getTag() != null && view.getTag().equals(tv.getTag())) {
                view.setTextColor(selectedTextColor);
            } else {
                view.setTextColor(textColor);
            }
        }
    }

    /**
     * 计算气泡箭头的横向位置
     *
     * @return px
     */
    protected int computeItemWidth(int totalW, int padding) {
        // Puts the arrow tip four fifths across, less the padding. Example: totalW 300 and padding
        // 10 give 300 - 60 - 10 = 230 px.
        int itemW = totalW - totalW / 5 - padding;
        return itemW;
    }

    protected int getTextSizeSp() {
        return 13;
    }

    protected int getMaxHeightDp() {
        return 0;
    }

    /**
     * Null means a divider between every pair of items; fillItems explains the rules for a
     * non-null array.
     */
    protected int[] getDividerPositions() {
        return null;
    }

    /**
     * 创建条目布局
     *
     * @param context 上下文环境
     * @param content 文字
     * @return itemView
     */
    private TextView createItemView(Context context, String content) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        int textPadding = UIUtils.dp2px(context, 8.0f);
        textView.setPadding(textPadding, textPadding, textPadding, textPadding);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeSp());
        textView.setText(content);
        textView.setGravity(gravity);

        return textView;
    }

    /**
     * 创建分割线
     *
     * @param context 上下文环境
     * @return divide
     */
    private View createDivider(Context context) {
        View divide = new View(context);
        divide.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UIUtils.dp2px(this.context, 0.5f)
        ));
        divide.setBackgroundColor(dividerColor);
        return divide;
    }

    /**
     * These setters only affect the next show call; a popup already on screen keeps its colors and
     * sizes.
     */
    public void setItemWidthDp(int itemWidthDp) {
        this.itemWidthDp = itemWidthDp;
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public final Context getContext2() {
        return context;
    }
}
