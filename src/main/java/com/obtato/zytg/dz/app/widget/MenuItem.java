/*
 * Builds in code a vertical menu cell: an icon with a small red dot at its top corner, above a
 * centered label. setChecked switches the icon and label color between normal and checked values.
 * Each color or image setter re-runs setChecked with the current state, so a change shows at once.
 * Images are either plain resource IDs or, when useDrawable is set, drawables resolved once from
 * theme attributes through UIUtils.getDrawableByAttr.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

public class MenuItem extends LinearLayout {
    private ImageView iconView;
    private TextView labelView;
    private TextView dotView;
    /**
     * -1 means no value has been given yet.
     */
    private int normalTextColor = -1;
    private int checkedTextColor = -1;
    private int normalImageResId = -1;
    private int checkedImageResId = -1;

    private Drawable normalDrawable = null;
    private Drawable checkedDrawable = null;

    private boolean checked = false;
    private boolean useDrawable = false;

    public MenuItem(Context context) {
        super(context);
        initViews(context);
    }

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);


        RelativeLayout iconLayout;
        iconLayout = new RelativeLayout(context);
        iconLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ImageView iv = new ImageView(context);
        // The fixed ID lets the dot's RIGHT_OF rule refer to the icon inside the RelativeLayout.
        iv.setId(12345678);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageParams.topMargin = UIUtils.dp2px(context, 5);
        iv.setLayoutParams(imageParams);
        TextView dot = new TextView(context);
        // The dot is a 6dp square with a red circle background, aligned to the top and placed to
        // the right of the icon; it starts hidden.
        int v = UIUtils.dp2px(context, 6f);
        RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(v, v);
        dotParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        dotParams.addRule(RelativeLayout.RIGHT_OF, 12345678);
        dotParams.rightMargin = UIUtils.dp2px(context, 3);
        dot.setBackgroundResource(R.drawable.shape_circle_red);
        dot.setLayoutParams(dotParams);
        iconLayout.addView(iv);
        iconLayout.addView(dot);

        TextView labelText = new TextView(context);
        labelText.setTextSize(14);
        labelText.setTextColor(Color.parseColor("#333333"));

        // Placeholder label shown until setText is called.
        labelText.setText(UIUtils.getString(context, R.string.none));
        labelText.setGravity(Gravity.CENTER);
        LayoutParams labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = UIUtils.dp2px(context, 3);
        labelText.setLayoutParams(labelParams);

        this.iconView = iv;
        this.labelView = labelText;
        this.dotView = dot;
        dotView.setVisibility(View.GONE);
        addView(iconLayout);
        addView(labelText);
    }

    /**
     * Both IDs are resolved to color ints at once through Resources.getColor.
     */
    public void setTextColorResource(int normalResId, int checkedResId) {
        Resources resource = getContext().getResources();
        this.normalTextColor = resource.getColor(normalResId);
        this.checkedTextColor = resource.getColor(checkedResId);
        setChecked(this.checked);
    }

    public void setTextColor(int normalColor, int checkedColor) {
        this.normalTextColor = normalColor;
        this.checkedTextColor = checkedColor;
        setChecked(this.checked);
    }

    /**
     * COMPLEX_UNIT_PX treats size as raw pixels, unlike the 14sp default set in initViews.
     */
    public void setTextSizePixel(float size) {
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * When useDrawable is false the IDs go straight to setImageResource on each state change. When
     * true they are resolved here, once, as theme attributes into the two drawables.
     */
    public void setImageResource(boolean useDrawable, int normalImageId, int checkedImageId) {
        this.useDrawable = useDrawable;
        this.normalImageResId = normalImageId;
        this.checkedImageResId = checkedImageId;
        if (useDrawable) {
            normalDrawable = UIUtils.getDrawableByAttr(getContext(), normalImageId);
            checkedDrawable = UIUtils.getDrawableByAttr(getContext(), checkedImageId);
        }
        setChecked(checked);
    }

    public void setText(String text) {
        labelView.setText(text);
    }

    /**
     * The checked state picks the checked image and color; otherwise the normal ones are used,
     * from drawables or resource IDs as useDrawable says.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (this.checked) {
            if (useDrawable) {
                iconView.setImageDrawable(checkedDrawable);
            } else {
                iconView.setImageResource(checkedImageResId);
            }
            labelView.setTextColor(checkedTextColor);
        } else {
            if (useDrawable) {
                iconView.setImageDrawable(normalDrawable);
            } else {
                iconView.setImageResource(normalImageResId);
            }
            labelView.setTextColor(normalTextColor);
        }
    }

    /**
     * 设置图标的宽高
     */
    public void setImageSize(int iconWidth, int iconHeight) {
        // The cast holds because initViews gave the icon RelativeLayout.LayoutParams. Layout
        // constants such as -2, wrap content, are valid sizes here, and NavigationMenu passes them
        // by default.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        layoutParams.width = iconWidth;
        layoutParams.height = iconHeight;
        iconView.setLayoutParams(layoutParams);
    }

}
