/*
 * Builds a collapsible list section: a header inflated from item_section, followed by a top
 * divider, a loading label, a content container and a bottom divider, stacked vertically. Tapping
 * the title, the icon or the layout toggles expansion unless an ExpandInterceptor consumes the
 * tap. Expanding shows the content, rotates the icon to 90 degrees, shows the loading label while
 * the content is empty, and then calls the expand listener so a caller can add children through
 * addContentChildView. Collapsing records the measured content height and animates it to zero, so
 * the next expansion can animate back to that height. Subclasses hook in through onInitialized and
 * shouldSkipClickBinding, both of which run inside the constructor.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.io.Serializable;

public class SectionLayout<T> extends LinearLayout {

  /**
   * Holds the header data applied by setSection; type is fixed at construction, and an icon id of
   * 0 leaves the current icon unchanged.
   */
  public static class SectionItem implements Serializable {

    public String title;
    public String subTitle;
    public int markIconId;
    public int moreIconId;
    private int type;

    public SectionItem(int type) {
      this.type = type;
    }

    public int getType() {
      return type;
    }
  }

  protected TextView markView;
  protected ImageView iconView;
  protected TextView titleView;
  protected TextView subTitleView;
  protected ImageView moreIconView;
  protected LinearLayout contentLayout;
  protected TextView loadingView;
  /**
   * Stored for subclasses; nothing in this class calls it.
   */
  protected ItemSelectListener<T> itemSelectedListener;
  protected View rootView;
  protected View topDivider;
  protected View bottomDivider;
  protected View moreLayout;

  private boolean expanded = false;
  /**
   * Holds the content height measured at the last collapse; it stays 0 until the first collapse,
   * so the first expansion shows the content without a height animation.
   */
  private int contentHeight = 0;
  private View.OnClickListener expandClickListener;
  /**
   * When set, its onExpandIntercept returning true stops a tap from toggling; the analytics click
   * is still tracked.
   */
  private ExpandInterceptor expandInterceptor;

  public interface ExpandInterceptor {
    boolean onExpandIntercept(ViewGroup layout, View view);
  }

  public SectionLayout(Context context) {
    super(context);
    initViews(context);
  }

  public SectionLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public SectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  private void initViews(Context context) {
    setOrientation(VERTICAL);
    setBackgroundColor(StockUiUtils.resolveColorAttr(context, R.attr.market_ranking_bg));
    // Inflating with this view as root attaches the header children to this layout and returns
    // this layout, so rootView is the section itself and the lookups search its header.
    View layout = LayoutInflater.from(context).inflate(R.layout.item_section, this);
    titleView = layout.findViewById(R.id.title_id);
    subTitleView = layout.findViewById(R.id.sub_title_id);
    markView = layout.findViewById(R.id.mark_id);
    iconView = layout.findViewById(R.id.icon_id);
    moreIconView = layout.findViewById(R.id.more_id);
    moreLayout = layout.findViewById(R.id.more_layout_id);
    rootView = layout;

    contentLayout = new LinearLayout(context);
    contentLayout.setLayoutParams(
        new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    contentLayout.setOrientation(VERTICAL);
    // The content starts GONE, matching expanded being false; toggleExpand makes it VISIBLE but
    // never sets it back to GONE.
    contentLayout.setVisibility(GONE);
    loadingView = createLoadingView(context);
    loadingView.setVisibility(GONE);

    bottomDivider = new View(context);
    bottomDivider.setLayoutParams(
        new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, 1));
    bottomDivider.setBackgroundColor(
        StockUiUtils.resolveColorAttr(context, R.attr.market_ranking_divide));
    bottomDivider.setVisibility(GONE);
    topDivider = new View(context);
    topDivider.setLayoutParams(
        new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, 1));
    topDivider.setBackgroundColor(
        StockUiUtils.resolveColorAttr(context, R.attr.market_ranking_divide));
    // The order of addView sets the vertical order below the header: divider, loading label,
    // content, bottom divider.
    addView(topDivider);
    addView(loadingView);
    addView(contentLayout);
    addView(bottomDivider);

    // Called from the constructor, so an override runs before the subclass's own field
    // initializers and must not depend on them.
    if (!shouldSkipClickBinding()) {
      bindClickListeners();
    }
    int padding = UIUtils.dp2px(context, 20);
    // Extends the icon's touch area by 20dp on every side so the small arrow is easier to tap.
    UIUtils.expandViewTouchDelegate(iconView, padding, padding, padding, padding);

    onInitialized();
  }

  private void bindClickListeners() {
    OnClickListener listener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (expandInterceptor == null || !expandInterceptor.onExpandIntercept((ViewGroup) getParent(),
            SectionLayout.this)) {
          toggleExpand(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    };
    titleView.setOnClickListener(listener);
    iconView.setOnClickListener(listener);
    // Registering on the whole layout as well lets taps on empty header space toggle the section
    // too.
    setOnClickListener(listener);
  }

  protected void onInitialized() {
  }

  private TextView createLoadingView(Context context) {
    TextView textView = new TextView(context);
    textView.setText(R.string.loading_data_in_child);
    textView.setTextSize(12);
    textView.setTextColor(
        StockUiUtils.resolveColorAttr(context, R.attr.market_ranking_loading));
    textView.setLayoutParams(
        new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(context, 35)));
    textView.setGravity(Gravity.CENTER);

    return textView;
  }

  private void toggleExpand(View clickView) {
    if (expanded) {
      expanded = false;
      // The height is captured before collapsing so that the next expansion can animate from 0
      // back to it; a height of 0 means nothing was laid out, and no animation is run.
      contentHeight = contentLayout.getMeasuredHeight();
      if (contentHeight != 0) {
        AppUtils2.animateHeight(contentLayout, contentHeight, 0, 300);
      }
      hideLoading();
      hideBottomDivider();

      // Rotates the icon back from 90 to 0 degrees over 200 ms, reversing the rotation done on
      // expand.
      AppUtils2.rotateView(iconView, 90, 0, 200);
    } else {
      expanded = true;
      contentLayout.setVisibility(VISIBLE);
      showBottomDivider();

      AppUtils2.rotateView(iconView, 0, 90, 200);
      // The height animation runs only when a previous collapse recorded a height and there is
      // content; otherwise the content simply appears at its wrap-content height.
      if (contentHeight != 0 && contentLayout.getChildCount() > 0) {
        AppUtils2.animateHeight(contentLayout, 0, contentHeight, 300);
      }
      // Empty content shows the loading label until a caller adds children and calls hideLoading.
      if (contentLayout.getChildCount() == 0){
        showLoading();
      }

      if (expandClickListener != null) {
        // The listener receives this section rather than the tapped view; it runs after loading is
        // shown, so it can fill the content and hide the label.
        expandClickListener.onClick(this);
      }
    }
  }

  /**
   * Empty title and subtitle become "--" and "" respectively; markIconId is applied to iconView,
   * not markView. The tags are set even for a null section, which clears them to null; the tags
   * let a more-click listener read the SectionItem from its view.
   */
  public void setSection(SectionItem section) {
    if (section != null) {
      setTitle(TextUtils.isEmpty(section.title) ? "--" : section.title);
      setSubTitle(TextUtils.isEmpty(section.subTitle) ? "" : section.subTitle);
      if (section.markIconId != 0) {
        setImageResource(section.markIconId);
      }

      if (section.moreIconId != 0) {
        moreIconView.setImageResource(section.moreIconId);
      }
    }
    rootView.setTag(section);
    subTitleView.setTag(section);
    moreLayout.setTag(section);
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  /**
   * Only ever shows the subtitle, never hides it; setSection always passes a non-null string, so
   * the subtitle becomes visible even when empty.
   */
  public void setSubTitle(String title) {
    subTitleView.setText(title);
    if (title != null) {
      subTitleView.setVisibility(VISIBLE);
    }
  }

  /**
   * The more area and the subtitle share one listener, and both carry the SectionItem tag set by
   * setSection.
   */
  public void setOnMoreClickListener(OnClickListener listener) {
    moreLayout.setOnClickListener(listener);
    subTitleView.setOnClickListener(listener);
  }

  public void setOnExpandClickListener(OnClickListener listener) {
    expandClickListener = listener;
  }

  /**
   * Toggles directly, skipping the ExpandInterceptor and the analytics click tracking.
   */
  public void performExpandClick() {
    toggleExpand(iconView);
  }

  public void setImageResource(int resId) {
    iconView.setImageResource(resId);
  }

  protected boolean shouldSkipClickBinding() {
    return false;
  }

  public void addContentChildView(View view) {
    contentLayout.addView(view);
  }

  public void addContentChildView2(View view, ViewGroup.LayoutParams params) {
    contentLayout.addView(view, params);
  }

  public boolean isExpanded() {
    return expanded;
  }

  public int getContentChildCount() {
    return contentLayout.getChildCount();
  }

  /**
   * Returns null instead of throwing for a negative or too-large position.
   */
  public View getContentChildAt(int position) {
    int count = contentLayout.getChildCount();
    if (position >= 0 && position < count) {
      return contentLayout.getChildAt(position);
    }
    return null;
  }

  /**
   * An out-of-range position is ignored without error.
   */
  public void removeContentChildAt(int position) {
    int count = contentLayout.getChildCount();
    if (position >= 0 && position < count) {
      contentLayout.removeViewAt(position);
    }
  }

  public void hideLoading() {
    loadingView.setVisibility(GONE);
  }

  public void showLoading() {
    loadingView.setVisibility(VISIBLE);
  }

  public void showBottomDivider() {
    bottomDivider.setVisibility(VISIBLE);
  }

  public void hideBottomDivider() {
    bottomDivider.setVisibility(GONE);
  }

  public void setOnItemSelectedListener(ItemSelectListener<T> listener) {
    this.itemSelectedListener = listener;
  }

  /**
   * The interceptor is consulted on every tap from the listeners bound in bindClickListeners; when
   * none is set, taps always toggle.
   */
  public void setOnExpandClickListener(ExpandInterceptor listener) {
    this.expandInterceptor = listener;
  }
}
