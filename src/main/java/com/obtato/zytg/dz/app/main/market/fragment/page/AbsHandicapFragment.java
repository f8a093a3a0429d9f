/*
 * Shows a quote's handicap panel: a fixed block of default fields plus an expandable "more" block
 * built from rows of titles, in either a portrait or a landscape layout chosen from the "type"
 * argument. getLayoutResource sets orientation from the arguments, and initLayout relies on that
 * value. In portrait the more block opens in place over a shadow taken from the activity's decor
 * view; in landscape the block is moved into an AlertDialog. Symbol, Finance, SymbolWarrant and
 * push updates are merged into mSymbol and mStock, then redrawn after a 500 ms delay through the
 * abstract hooks that subclasses supply along with the titles. Hong Kong symbols also feed a
 * derived CasStock to updateCasStock.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.util.IUpdateQuotePushView;
import com.obtato.zytg.dz.app.main.market.util.IUpdateServerTimePushView;
import com.obtato.zytg.dz.app.main.market.widget.HandicapLineView;
import com.obtato.zytg.dz.app.main.market.widget.LandscapeHandicapLineView;
import com.obtato.zytg.dz.app.main.market.widget.NewNestedScrollView;
import com.obtato.zytg.dz.app.main.market.widget.StockDetailView;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.market.CasStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolWarrant;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;
import com.obtato.zytg.prod.R;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 盘口
 */
@SensorsDataFragmentTitle(title = "盘口信息")
public abstract class AbsHandicapFragment extends AbsCommonStockFragment implements IUpdateQuotePushView, IUpdateServerTimePushView {

    /**
     * 盘口，买一下五
     */
    protected StockDetailView mCommonHandicap;
    /**
     * 内容展示的layout
     */
    protected LinearLayout mMoreContentLayout;
    /**
     * 箭头
     */
    protected ImageView mArrowView;
    /**
     * 箭头layout
     */
    protected View mArrowLayout;
    /**
     * 更多的头布局
     */
    protected View mMoreTopLayout;
    /**
     * 港股 CAS 信息
     */
    protected LinearLayout mCasContentLayout;


    /**
     * Values of the "type" argument; only PORTRAIT takes the portrait path, and every other value
     * takes the landscape layout.
     */
    public static final int PORTRAIT = 0;
    public static final int LANDSCAPE = 1;

    /**
     * Set from the "type" argument in getLayoutResource and read again in initPortrait.
     */
    protected int orientation = PORTRAIT;

    /**
     * Latest merged quote; every Finance or SymbolWarrant that arrives is copied into it when it
     * exists.
     */
    protected Symbol mSymbol;
    protected UpDownNum mUpDownNum;
    protected SymbolWarrant mWarrant;
    protected Finance mFinance;

    /**
     * Decor view of the host activity; in portrait the shadow, more block, top bar and scroll view
     * are looked up here, not in the fragment view, so the activity layout must contain those ids.
     */
    public ViewGroup mActivityRootView;


    protected NewNestedScrollView activityScrollView;
    private View mShadow;


    /**
     * Orientation is read here because initLayout branches on it; type 0 gives the portrait header
     * layout and any other value gives the handicap layout.
     */
    @Override
    protected final int getLayoutResource() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            orientation = bundle.getInt("type", PORTRAIT);
        }

        if (orientation == PORTRAIT) {
            return R.layout.fragment_stock_info_head_layout;
        } else {
            return R.layout.fragment_market_stock_detail_handicap;
        }
    }

    @Override
    protected final void initLayout(View currentView) {
        if (orientation == PORTRAIT) {
            initPortrait(currentView);
        } else {
            initLandscape(currentView);
        }
    }

    /**
     * Portrait mode keeps the more block, shadow and top bar in the activity, so expanding it
     * covers the page rather than resizing the fragment.
     */
    private void initPortrait(View mCurrentView) {
        mActivityRootView = (ViewGroup) getActivity().getWindow().getDecorView();
        mShadow = mActivityRootView.findViewById(R.id.stock_shadow_background);
        mMoreContentLayout = mActivityRootView.findViewById(R.id.handicap_content_layout_id);
        mMoreTopLayout = mActivityRootView.findViewById(R.id.more_content_top_layout);
        mCasContentLayout = (LinearLayout) mCurrentView.findViewById(R.id.cas_content_layout_id);

        mArrowView = (ImageView) mCurrentView.findViewById(R.id.handicap_arrow_id);
        mCommonHandicap = new StockDetailView(mActivity, mCurrentView);
        activityScrollView = (NewNestedScrollView) mActivityRootView.findViewById(R.id.scrollview_id);

        // Without arguments the mode falls back to getOrientationMode, which returns the current
        // field unless a subclass overrides it.
        Bundle bundle = getArguments();
        if (null != bundle) {
            orientation = bundle.getInt("type", PORTRAIT);
        } else {
            orientation = getOrientationMode();
        }

        // A null or empty default title array throws, so every subclass must return at least one
        // title.
        String[] mCommonTitle = getDefaultTitles();
        if (mCommonTitle == null || mCommonTitle.length == 0)
            throw new NullPointerException("handicap title is null or size is 0");

        mCommonHandicap.setTitles(mCommonTitle);


        // Toggling happens only when rows were built; with no more titles a click only records the
        // tracking event.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreContentLayout.getChildCount() > 0) {
                    performClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // Shadow and top-bar taps only collapse, never expand.
        View.OnClickListener onClickShadow = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreContentLayout.getChildCount() > 0) {
                    hideClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        mCurrentView.findViewById(R.id.stock_title_linear).setOnClickListener(onClickListener);
        mShadow.setOnClickListener(onClickShadow);
        mArrowView.setOnClickListener(onClickListener);
        mMoreTopLayout.setOnClickListener(onClickShadow);

        // Rows are built before the density is applied to the header view.
        createMoreHandicap();
        setHandicapDensity();
    }


    /**
     * Landscape mode finds every view in the fragment's own layout, so mShadow and mMoreTopLayout
     * stay unset.
     */
    private void initLandscape(View mCurrentView) {
        mActivityRootView = (ViewGroup) getActivity().getWindow().getDecorView();
        mCasContentLayout = (LinearLayout) mCurrentView.findViewById(R.id.cas_content_layout_id);
        mMoreContentLayout = (LinearLayout) mCurrentView.findViewById(R.id.handicap_content_layout_id);
        mArrowLayout = mCurrentView.findViewById(R.id.handicap_arrow_layout_id);
        mArrowView = (ImageView) mCurrentView.findViewById(R.id.handicap_arrow_id);
        mCommonHandicap = new StockDetailView(mActivity, mCurrentView);
        String[] mCommonTitle = getDefaultTitles();
        if (mCommonTitle == null || mCommonTitle.length == 0)
            throw new NullPointerException("handicap title is null or size is 0");

        // The arrow layout is hidden for LANDSCAPE and shown only for other non-portrait type
        // values.
        mArrowLayout.setVisibility(orientation == LANDSCAPE ? View.GONE : View.VISIBLE);
        mCommonHandicap.setTitles(mCommonTitle);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreContentLayout.getChildCount() > 0) {
                    performClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        mCurrentView.findViewById(R.id.line_layout_id).setOnClickListener(onClickListener);
        mCurrentView.findViewById(R.id.line2_layout_id).setOnClickListener(onClickListener);
        mArrowLayout.setOnClickListener(onClickListener);
        mArrowView.setOnClickListener(onClickListener);

        createLandscapeMoreHandicap();
        setHandicapDensity();
    }

    /**
     * Splits the more titles into rows of three, each 25 dp high; for 7 titles the rows take
     * [0,3), [3,6) and [6,7), and skip reaches 9, which is at least 7, so the arrow is shown and
     * the loop ends.
     */
    private void createLandscapeMoreHandicap() {
        String[] moreTitles = getMoreTitles();
        if (moreTitles != null && moreTitles.length > 0) {
            mMoreContentLayout.removeAllViews();
            List<String> moreTitleList = new ArrayList<>(moreTitles.length);
            moreTitleList.addAll(Arrays.asList(moreTitles));
            int size = moreTitleList.size();
            int skip = 0;
            int limit = 3;
            do {
                LandscapeHandicapLineView handicapLineView = new LandscapeHandicapLineView(mActivity);
                // A full chunk is taken while at least one title lies beyond it; otherwise the
                // remainder to the end, which for an exact fit gives the same three titles.
                if (skip + limit < size) {
                    handicapLineView.setTitles(moreTitleList.subList(skip, skip + limit).toArray(new String[moreTitleList.subList(skip, skip + limit).size()]));
                } else {
                    handicapLineView.setTitles(moreTitleList.subList(skip, size).toArray(new String[moreTitleList.subList(skip, size).size()]));
                }

                View rootView = handicapLineView.getRootView();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StockUiUtils.dpToPx(25));
                mMoreContentLayout.addView(rootView, layoutParams);
                skip = skip + limit;
                if (skip >= size) {
                    //加载完成
                    mArrowView.setVisibility(View.VISIBLE);
                    break;
                }

            } while (skip < size);

        } else {
            mArrowView.setVisibility(View.GONE);
        }
        // In landscape the dialog is built right away, and that moves mMoreContentLayout out of
        // the fragment view into the dialog.
        if (orientation == LANDSCAPE) {
            mDialog = createMoreDialog();
        }
    }

    /**
     * Built once by createMoreDialog and reused on every later show.
     */
    private AlertDialog mDialog;

    private void setHandicapDensity() {
        float density = UIUtils.getDensity(getContext());
        mCommonHandicap.setDensity(density);

    }

    //点击阴影
    public void hideClick() {
        // mShadow and mMoreTopLayout are set only by initPortrait, so this is for portrait use; it
        // does nothing when the block is already hidden.
        if (mMoreContentLayout.getVisibility() == View.VISIBLE) {
            mMoreContentLayout.setVisibility(View.GONE);
            mShadow.setVisibility(View.GONE);
            mMoreTopLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Returns null unless orientation is LANDSCAPE; otherwise builds the dialog on first call and
     * returns the cached one after that.
     */
    private AlertDialog createMoreDialog() {
        if (orientation == LANDSCAPE) {
            if (null == mDialog) {
                View root = LayoutInflater.from(mActivity).inflate(R.layout.dialog_landscape_handicap, null);
                View close = root.findViewById(R.id.close_id);
                FrameLayout mInterestLayout = root.findViewById(R.id.dialog_more_layout_id);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideMoreArrow();
                        if (null != mDialog) {
                            mDialog.cancel();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // A view may have only one parent, and addView throws if mMoreContentLayout is
                // still attached, so it is detached first.
                removeMoreLayoutParent();
                mInterestLayout.addView(mMoreContentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                // Not cancelable, so back presses and outside taps don't close it; the close
                // button resets the arrow and cancels it.
                mDialog = new AlertDialog.Builder(mActivity)
                        .setView(root)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // Any dismissal puts the arrow back to its closed image.
                                hideMoreArrow();
                                dialogInterface.cancel();
                            }
                        })
                        .setCancelable(false)
                        .create();

                UIUtils.setDialogWidth(mActivity, mDialog.getWindow(), 60);
                Window window = mDialog.getWindow();
                // A transparent window background leaves only the dialog layout's own background
                // visible.
                if (null != window) {
                    window.getDecorView().setBackgroundColor(mActivity.getResources().getColor(android.R.color.transparent));
                }
            }
            return mDialog;
        }
        return null;
    }

    private void showMoreArrow() {
        mArrowView.setImageResource(R.mipmap.icon_arrow_open);
    }

    private void hideMoreArrow() {
        mArrowView.setImageResource(R.mipmap.icon_arrow_close);
    }

    /**
     * Portrait toggles the block, shadow and top bar together, but only when there is no scroll
     * view or it is scrolled to the top; when scrolled down the click is ignored. Other
     * orientations always open the dialog.
     */
    public void performClick() {
        if (this.orientation == PORTRAIT) {
            if (null == activityScrollView || activityScrollView.getScrollY() == 0) {
                if (mMoreContentLayout.getVisibility() != View.VISIBLE) {
                    mMoreContentLayout.setVisibility(View.VISIBLE);
                    mShadow.setVisibility(View.VISIBLE);
                    mMoreTopLayout.setVisibility(View.VISIBLE);

                } else {
                    mMoreContentLayout.setVisibility(View.GONE);
                    mShadow.setVisibility(View.GONE);
                    mMoreTopLayout.setVisibility(View.GONE);
                }
            }
        } else {
            mMoreContentLayout.setVisibility(View.VISIBLE);
            showMoreArrow();
            show();
        }

    }

    /**
     * Nothing is shown for non-portrait values other than LANDSCAPE, because createMoreDialog
     * returns null for them.
     */
    private void show() {
        mMoreContentLayout.setVisibility(View.VISIBLE);
        mDialog = createMoreDialog();
        if (null != mDialog) {
            mDialog.show();
        }
    }

    /**
     * NaN until setWeek52HighLow supplies values; subclasses read them while redrawing.
     */
    protected Double week52High = Double.NaN;
    protected Double week52Low = Double.NaN;

    /**
     * Splits the more titles into rows of four, each 45 dp high, with backgrounds alternating gray
     * then white; 10 titles give rows of 4, 4 and 2 coloured gray, white, gray.
     */
    private void createMoreHandicap() {
        String[] moreTitles = getMoreTitles();
        if (moreTitles != null && moreTitles.length > 0) {
            mMoreContentLayout.removeAllViews();
            List<String> moreTitleList = new ArrayList<>(moreTitles.length);
            moreTitleList.addAll(Arrays.asList(moreTitles));
            int size = moreTitleList.size();
            int skip = 0;
            int limit = 4;
            boolean color = true;
            do {
                HandicapLineView handicapLineView = new HandicapLineView(mActivity);
                if (skip + limit < size) {
                    handicapLineView.setTitles(moreTitleList.subList(skip, skip + limit).toArray(new String[moreTitleList.subList(skip, skip + limit).size()]));
                } else {
                    handicapLineView.setTitles(moreTitleList.subList(skip, size).toArray(new String[moreTitleList.subList(skip, size).size()]));
                }

                View rootView = handicapLineView.getRootView();
                if (color) {
                    rootView.setBackgroundResource(R.color.bg_gray);
                } else {
                    rootView.setBackgroundResource(R.color.white);
                }
                color = !color;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StockUiUtils.dpToPx(45));
                // getRootView returns the same view coloured above, so the background applies to
                // the added row.
                mMoreContentLayout.addView(handicapLineView.getRootView(), layoutParams);
                skip = skip + limit;
                if (skip >= size) {
                    //加载完成
                    mArrowView.setVisibility(View.VISIBLE);
                    break;
                }
            } while (skip < size);

        } else {
            mArrowView.setVisibility(View.GONE);
        }
    }

    /**
     * 将更多的Layout父控件分离出去，但是不销毁，给AlertDialog使用
     */
    private void removeMoreLayoutParent() {
        // Detaches without destroying, and does nothing if the layout has no parent.
        ViewParent parent = mMoreContentLayout.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mMoreContentLayout);
        }
    }

    @Override
    protected void initData() {
        // Hands mStock to the matching updateView overload so the header shows the stock before
        // any quote arrives.
        updateView(mStock);
    }

    /**
     * A null symbol is ignored. mSymbol holds the caller's object itself, so copying mFinance into
     * it writes into that object.
     */
    public final void updateView(Symbol symbol) {
        if (symbol == null) return;
        this.mSymbol = symbol;
        if (null != mStock) {
            mStock.copy(symbol);
        }
        if (null != mFinance) {
            mSymbol.copy(mFinance);
        }
        updateSymbolFinance(symbol, mFinance);
        // Hong Kong symbols also refresh the CAS block from the reference prices.
        if (Stocks.isHKStock(symbol.market)) {
            updateView(getCasStock(symbol));
        }
    }

    /**
     * Maps reference price, upper and lower limits and order imbalance quantity and direction onto
     * the CasStock fields after copyOnly fills the rest.
     */
    private CasStock getCasStock(Symbol symbol) {
        CasStock casStock = new CasStock();
        casStock.copyOnly(symbol);
        casStock.price = symbol.referencePrice;
        casStock.high = symbol.referenceUpperPrice;
        casStock.low = symbol.referenceLowerPrice;
        casStock.balance = symbol.orderImbQuantity;
        casStock.balanceDirection = symbol.orderImbDirection;
        return casStock;
    }

    /**
     * The warrant is merged only when mSymbol already exists; the redraw still runs either way.
     */
    public final void updateView(SymbolWarrant mWarrant) {
        this.mWarrant = mWarrant;
        if (null != mSymbol) {
            mSymbol.copy(mWarrant);
        }
        updateSymbolFinance(mSymbol, mFinance);
    }

    /**
     * A null finance clears mFinance, after which the redraw falls back to symbol.getFinance().
     */
    public final void updateView(Finance finance) {
        this.mFinance = finance;
        if (null != this.mFinance) {
            if (null != mSymbol) {
                mSymbol.copy(mFinance);
            }
        }
        updateSymbolFinance(mSymbol, mFinance);
    }

    /**
     * Runs immediately, not delayed; the base hook does nothing unless a subclass overrides it.
     */
    public final void updateView(UpDownNum upDownNum) {
        this.mUpDownNum = upDownNum;
        updateHandicapUpDownNum(upDownNum, mCommonHandicap);

    }


    /**
     * Posting to the fragment's handler defers updateCasStock to that handler's queue.
     */
    public final void updateView(CasStock casStock) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                updateCasStock(casStock);
            }
        });

    }


    /**
     * Every call posts its own redraw 500 ms later on the app handler; calls are not merged, so a
     * burst of pushes gives one redraw each. A null symbol becomes an empty Symbol so the hooks
     * never get null.
     */
    private void updateSymbolFinance(final Symbol targetSymbol, final Finance targetFinance) {
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the redraw when mActivity is null.
                if (mActivity == null) return;
                final Symbol symbol;
                if (targetSymbol != null) {
                    symbol = targetSymbol;
                } else {
                    symbol = new Symbol();
                }

                Finance finance;
                // When a finance was passed, the field value at run time is used rather than the
                // captured one.
                if (targetFinance == null) {
                    finance = symbol.getFinance();
                } else {
                    finance = mFinance;
                }
                updateView(mStock);
                updateCommonHandicap(symbol, finance, mCommonHandicap);
                // Each row's root view must carry its line view as its tag; the row index lets
                // subclasses map titles, so portrait row i holds titles 4i to 4i+3.
                final int childCount = mMoreContentLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    HandicapLineView tag = (HandicapLineView) mMoreContentLayout.getChildAt(i).getTag();
                    updateMoreHandicap(symbol, finance, tag, i);
                }
            }
        }, 500);
    }


    /**
     * Empty hook for subclasses that show up and down counts.
     */
    protected void updateHandicapUpDownNum(UpDownNum upDownNum, StockDetailView lineView) {

    }

    /**
     * Empty hook; Hong Kong subclasses fill the CAS block here.
     */
    protected void updateCasStock(CasStock casStock) {
    }

    public void updateView(BaseStock target) {

        // Not final, so subclasses may change how the header takes a stock.
        mCommonHandicap.updateStock(target);
    }

    /**
     * Returns the current field; used by initPortrait when no arguments exist.
     */
    protected int getOrientationMode() {
        return orientation;
    }

    //默认的价格信息
    protected abstract String[] getDefaultTitles();

    //更多的盘口信息
    protected abstract String[] getMoreTitles();

    //主要信息更新
    protected abstract void updateCommonHandicap(Symbol symbol, Finance finance, StockDetailView commonHandicap);

    //更多信息更新
    protected abstract void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLineView lineView, int index);


    /**
     * Latest server time push, stored only for subclasses.
     */
    protected String serverTime;

    /**
     * Decimal places for formatting, taken from the symbol or 2 before any symbol arrives.
     */
    public final int getDec() {
        if (mSymbol != null) {
            return mSymbol.getDec();
        } else {
            return 2;
        }
    }

    /**
     * Copies each matching push into mStock and mSymbol; mStock and the list must be non-null. One
     * redraw is posted for the whole list.
     */
    @Override
    public void updatePushList(List<Symbol> list) {
        for (Symbol symbol : list) {
            if (mStock.isSameAs(symbol)) {
                mStock.copyPush(symbol);
            }
            if (mSymbol != null && mSymbol.isSameAs(symbol)) {
                mSymbol.copyPush(symbol);
            }
        }
        // Runs after the current message, then updateSymbolFinance adds its own 500 ms delay.
        post(new Runnable() {
            @Override
            public void run() {
                updateSymbolFinance(mSymbol, mFinance);
                if (mSymbol != null && Stocks.isHKStock(mSymbol.market)) {
                    updateView(getCasStock(mSymbol));
                }
            }
        });


    }


    @Override
    public void updateServerTimePush(String serverTime) {
        this.serverTime = serverTime;

    }


    /**
     * The doubles are boxed into the Double fields before a redraw is queued.
     */
    public void setWeek52HighLow(double week52High, double week52Low) {
        this.week52High = week52High;
        this.week52Low = week52Low;
        updateSymbolFinance(mSymbol, mFinance);
    }
}
