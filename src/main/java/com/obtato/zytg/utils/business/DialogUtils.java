/*
 * Static helpers that build, position and show the app's dialogs, and turn each tap into a call on
 * a callback passed in by the caller. Many methods follow one path: create an AlertDialog or
 * Dialog with a project theme, show it, install an inflated layout, look up its views, then bind
 * click listeners that call the callback (when it is non-null), dismiss, and report the click to
 * the analytics auto-track helper. The minute K-line picker spreads its work over several helpers.
 * getTextViewArray collects its eight period rows in a fixed order, clearAllView and setViewColor
 * reset and highlight rows by that order, and setAllViewOnClicklistener binds one shared listener
 * to all of them. Most methods return early when the Context or Activity is null. The only mutable
 * shared state is the static shareBitmap used by the share dialogs.
 */
package com.obtato.zytg.utils.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.OperationCallback2;
import com.obtato.zytg.callback.LoadCallback;
import com.obtato.zytg.callback.ValueCallback2;
import com.obtato.zytg.callback.ToggleCallback;
import com.obtato.zytg.callback.StateCallback;
import com.obtato.zytg.callback.ViewClickCallback;
import com.obtato.zytg.callback.TwoActionCallback;
import com.obtato.zytg.callback.ThreeActionCallback;
import com.obtato.zytg.dz.app.widget.dialog.CustomColorProgressDialog;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.sdk.WeChatApi;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.utils.common.ACache;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.ImageUtls;
import com.obtato.zytg.utils.common.TextClick;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.glide.GlideApp;
import com.obtato.zytg.view.dialog.MedalShareDialog;
import com.obtato.zytg.view.dialog.SharePhotoDialog;
import com.zy.core.app.AppContext;

/**
 * @Description Dialog的弹窗方法
 */
public class DialogUtils {

    public static final int FORCE_UPDATE_DIALOG = 1;
    private static final String UPGRADE_DIALOG = "upgrade_dialog";
    /**
     * Holds the last view snapshot captured in showShareDialog. It is static so the share dialog's
     * cancel callback can recycle it later. Each capture overwrites it, and it keeps pointing at
     * the recycled bitmap after cancel.
     */
    private static Bitmap shareBitmap;

    /**
     * 复权选择弹窗的方法
     *
     * @param context       上下文句柄
     * @param fuquanType    复权类型
     * @param wideScreen    是否是定制机器宽屏手机  true:是宽屏手机
     * @param onFQListener  复权回调
     */
    public static void showFuQuanDialog(final Context context, String fuquanType, boolean wideScreen,
                                        final StateCallback onFQListener) {
        // A null context shows nothing and never calls the callback.
        if (context == null) {
            return;
        }
        // 设置布局
        // 实例化dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.theme_dialog);
        builder.setCancelable(true);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_fq_layout, null);
        final AlertDialog alertDialog = builder.create();

        Window window = alertDialog.getWindow();
        // With RIGHT | TOP gravity, lp.x counts inward from the right edge of the screen and lp.y
        // counts down from the top. lp is the window's own attribute object and is changed before
        // show(), so the dialog opens at these offsets.
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: on a wide screen the panel sits 153dp (151 + 2) in from the right edge,
        // otherwise 1dp. The vertical offset is 64dp in both cases.
        if (wideScreen) {
            lp.x = DipPxConversion.dipToPx(context, 151 + 2);

        } else {
            lp.x = DipPxConversion.dipToPx(context, 1);
        }

        lp.y = DipPxConversion.dipToPx(context, 64);
        /**
         * 点击其他地方窗口消失
         */
        alertDialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because AlertDialog installs its own layout the first
        // time it is shown. A content view set earlier would be replaced.
        alertDialog.show();
        alertDialog.setContentView(v);

        final TextView tv_front_fq = v.findViewById(R.id.tv_front_fq);
        final TextView tv_behind_fq = v.findViewById(R.id.tv_behind_fq);
        final TextView tv_no_fq = v.findViewById(R.id.tv_no_fq);

        final ImageView iv_front_fq = v.findViewById(R.id.iv_front_fq);
        final ImageView iv_behind_fq = v.findViewById(R.id.iv_behind_fq);
        final ImageView iv_no_fq = v.findViewById(R.id.iv_no_fq);

        View ll_front_fq = v.findViewById(R.id.ll_front_fq);
        View ll_behind_fq = v.findViewById(R.id.ll_behind_fq);
        View ll_no_fq = v.findViewById(R.id.ll_no_fq);

        //设置复权默认的选中状态, 这里只是显示选中复权类型,不调用接口
        switch (fuquanType) {
            case "":
                iv_no_fq.setImageResource(R.drawable.icon_no_fq_clicked);
                tv_no_fq.setTextColor(context.getResources().getColor(R.color.blue_0b));
                break;
            case "ex":
                iv_behind_fq.setImageResource(R.drawable.icon_b_fq_clicked);
                tv_behind_fq.setTextColor(context.getResources().getColor(R.color.blue_0b));
                break;
            case "re":
                iv_front_fq.setImageResource(R.drawable.icon_f_fq_clicked);
                tv_front_fq.setTextColor(context.getResources().getColor(R.color.blue_0b));
                break;
        }

        ll_front_fq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // restoreState clears every row first, so after this click only the front row
                // stays highlighted.
                restoreState(context, tv_front_fq, tv_behind_fq, tv_no_fq, iv_front_fq, iv_behind_fq, iv_no_fq);
                iv_front_fq.setImageResource(R.drawable.icon_f_fq_clicked);
                tv_front_fq.setTextColor(context.getResources().getColor(R.color.blue_0b));
                // The front row reports onBusy. The dialog is dismissed only when a listener
                // exists, so with a null listener it stays open and shows the new selection.
                if (onFQListener != null) {
                    onFQListener.onBusy();
                    alertDialog.dismiss();
                }
                // Analytics tracking runs last, after the callback and the dismiss, on every path
                // through this handler.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ll_behind_fq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The behind row follows the same reset-then-highlight order and reports onDone.
                restoreState(context, tv_front_fq, tv_behind_fq, tv_no_fq, iv_front_fq, iv_behind_fq, iv_no_fq);
                iv_behind_fq.setImageResource(R.drawable.icon_b_fq_clicked);
                tv_behind_fq.setTextColor(context.getResources().getColor(R.color.blue_0b));
                if (onFQListener != null) {
                    onFQListener.onDone();
                    alertDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ll_no_fq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The no row reports onIdle. As with the other rows, a null listener leaves the
                // dialog open.
                restoreState(context, tv_front_fq, tv_behind_fq, tv_no_fq, iv_front_fq, iv_behind_fq, iv_no_fq);
                iv_no_fq.setImageResource(R.drawable.icon_no_fq_clicked);
                tv_no_fq.setTextColor(context.getResources().getColor(R.color.blue_0b));
                if (onFQListener != null) {
                    onFQListener.onIdle();
                    alertDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * 复权弹窗, 点后复权全部变黑(默认)
     */
    private static void restoreState(Context context, TextView tv_front_fq, TextView tv_behind_fq, TextView tv_no_fq,
                                     ImageView iv_front_fq, ImageView iv_behind_fq, ImageView iv_no_fq) {
        // Resets all three rows to the black66 text colour and their unselected icons. Each caller
        // then highlights exactly one row, so at most one row appears selected at a time.
        tv_front_fq.setTextColor(context.getResources().getColor(R.color.black66));
        tv_behind_fq.setTextColor(context.getResources().getColor(R.color.black66));
        tv_no_fq.setTextColor(context.getResources().getColor(R.color.black66));

        iv_front_fq.setImageResource(R.drawable.icon_f_fq);
        iv_behind_fq.setImageResource(R.drawable.icon_b_fq);
        iv_no_fq.setImageResource(R.drawable.icon_no_fq);
    }

    /**
     * Shows the period picker and returns the dialog so the caller can pass it back in on the next
     * call. The returned dialog is reused only in landscape; a portrait call always builds a new
     * one. view_mask is dereferenced on every path that shows a dialog, so it must be non-null.
     */
    public static Dialog showSelectMinuteKLineDialog(Context context,
                                                     final Dialog selectMinuteDialog,
                                                     final View view_mask,
                                                     ImageView isVertical,    //竖屏时根据其可见性调整弹窗的X坐标值
                                                     View anchor,   //为null时y使用默认值
                                                     final int period,
                                                     boolean portrait,//横竖屏标志
                                                     final ViewClickCallback listener) {

        // Returns null for a null context. A caller that stores the result for reuse will hold
        // null and build a fresh dialog next time.
        if (context == null) {
            return null;
        }

        // Reuse path, landscape only. The rows are found again through the dialog's window,
        // re-highlighted for period, and the dialog is shown again. The dismiss listener installed
        // when the dialog was first built still hides the mask on the next dismiss.
        if (selectMinuteDialog != null && !portrait) {
            setViewColor(period, getTextViewArray(selectMinuteDialog), context, portrait);
            selectMinuteDialog.show();
            view_mask.setVisibility(View.VISIBLE);
            return selectMinuteDialog;
        }

        // 设置布局
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.theme_dialog);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        /**
         * 点击其他地方窗口消失
         */
        dialog.setCanceledOnTouchOutside(true);

        // The portrait and landscape layouts must both contain the eight period ids and both arrow
        // views, since all of them are looked up without a null check.
        View v;
        if (portrait) {
            v = LayoutInflater.from(context).inflate(R.layout.dialog_select_minute_layout, null);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.dialog_select_minute_landscape_layout, null);
        }


        ImageView iv_arrow_top = v.findViewById(R.id.iv_arrow_top);
        ImageView iv_arrow_bottom = v.findViewById(R.id.iv_arrow_bottom);

        // textViews holds the rows in the fixed getTextViewArray order. Both setViewColor and
        // clearAllView index into this array.
        final TextView[] textViews = getTextViewArray(v);
        setViewColor(period, textViews, context, portrait);

        if (portrait) {
            int y;
            int[] location = new int[2];
            // With an anchor, the dialog's top edge sits 10px below the anchor's top on screen.
            // Example: an anchor at screen y 400 gives lp.y 410. Without an anchor the offset is
            // 148dp.
            if (anchor != null) {
                anchor.getLocationOnScreen(location);
                y = location[1];
                lp.y = y + 10;
            } else {
                lp.y = DipPxConversion.dipToPx(context, 148);
            }

            // Portrait opens downward, so only the top arrow stays visible.
            iv_arrow_bottom.setVisibility(View.GONE);
            window.setGravity(Gravity.RIGHT | Gravity.TOP);
            // The right-edge offset is 34dp when isVertical is visible and 3dp when it is hidden
            // or null.
            if (isVertical != null) {
                if (isVertical.getVisibility() == View.VISIBLE) {
                    lp.x = DipPxConversion.dipToPx(context, 34);
                } else {
                    lp.x = DipPxConversion.dipToPx(context, 3);
                }
            } else {
                lp.x = DipPxConversion.dipToPx(context, 3);
            }
        } else {
            // Landscape keeps the bottom arrow and anchors to the bottom-left corner. Here lp.x
            // counts 335dp in from the left edge and lp.y counts 36dp up from the bottom.
            iv_arrow_top.setVisibility(View.GONE);
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            lp.y = DipPxConversion.dipToPx(context, 36);
            lp.x = DipPxConversion.dipToPx(context, 335);

        }


        //添加点击事件
        setAllViewOnClicklistener(textViews, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler clears every row, then picks a background drawable and a period
                // string by view id. The first row always gets the top drawable and the last row
                // the bottom drawable, whatever the orientation; setViewColor swaps them in
                // landscape. An id outside the eight cases leaves period as "".
                clearAllView(textViews, context);
                String period = "";
                switch (view.getId()) {
                    case R.id.tv_oneMinute:
                        view.setBackground(context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line_top));
                        period = "Min1";
                        break;
                    case R.id.tv_fvMinute:
                        view.setBackground(context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line));
                        period = "Min5";
                        break;
                    case R.id.tv_ftMinute:
                        view.setBackground(context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line));
                        period = "Min15";
                        break;
                    case R.id.tv_ttMinute:
                        view.setBackground(context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line));
                        period = "Min30";
                        break;
                    case R.id.tv_stMinute:
                        view.setBackground(context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line));
                        period = "Min60";
                        break;
                    case R.id.tv_120Minute:
                        view.setBackground(context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line));
                        period = "Min120";
                        break;
                    case R.id.tv_season:
                        view.setBackground(context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line));
                        period = "Quarter";
                        break;
                    case R.id.tv_year:
                        view.setBackground(context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line_bottom));
                        period = "Year1";
                        break;
                }
                // The listener is called with no null check, so callers must pass one. It receives
                // the period string, such as "Min15" for tv_ftMinute, together with the clicked
                // view. The red text colour is applied after the callback returns.
                listener.onViewClick(period, view);
                ((TextView) (view)).setTextColor(context.getResources().getColor(R.color.like_red));
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The mask is hidden on every kind of dismiss: a row click, an outside touch, or the back
        // key.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                view_mask.setVisibility(View.GONE);
            }
        });

        // The content view is set after show() for the same AlertDialog reason as above. The mask
        // is made visible only once the dialog is up.
        dialog.show();
        dialog.setContentView(v);
        view_mask.setVisibility(View.VISIBLE);
        return dialog;
    }

    /**
     * Returns the eight rows in a fixed order: 1, 5, 15, 30, 60 and 120 minutes, then season, then
     * year. Element i is the row that setViewColor highlights for period i + 5. An id missing from
     * the layout leaves a null element, which clearAllView would dereference.
     */
    static TextView[] getTextViewArray(View v) {
        final TextView[] textViews = new TextView[8];
        TextView tv_oneMinute, tv_ftMinute, tv_fvMinute, tv_120Minute, tv_ttMinute, tv_stMinute, tv_season, tv_year;
        tv_oneMinute = v.findViewById(R.id.tv_oneMinute);
        tv_fvMinute = v.findViewById(R.id.tv_fvMinute);
        tv_ftMinute = v.findViewById(R.id.tv_ftMinute);
        tv_ttMinute = v.findViewById(R.id.tv_ttMinute);
        tv_stMinute = v.findViewById(R.id.tv_stMinute);
        tv_120Minute = v.findViewById(R.id.tv_120Minute);
        tv_season = v.findViewById(R.id.tv_season);
        tv_year = v.findViewById(R.id.tv_year);

        textViews[0] = tv_oneMinute;
        textViews[1] = tv_fvMinute;
        textViews[2] = tv_ftMinute;
        textViews[3] = tv_ttMinute;
        textViews[4] = tv_stMinute;
        textViews[5] = tv_120Minute;
        textViews[6] = tv_season;
        textViews[7] = tv_year;

        return textViews;
    }

    /**
     * Same lookup and order as the View overload, but it searches the dialog's window. The reuse
     * path needs this because it does not keep the inflated view.
     */
    static TextView[] getTextViewArray(Dialog dialog) {
        final TextView[] textViews = new TextView[8];
        TextView tv_oneMinute, tv_ftMinute, tv_fvMinute, tv_120Minute, tv_ttMinute, tv_stMinute, tv_season, tv_year;
        tv_oneMinute = dialog.findViewById(R.id.tv_oneMinute);
        tv_fvMinute = dialog.findViewById(R.id.tv_fvMinute);
        tv_ftMinute = dialog.findViewById(R.id.tv_ftMinute);
        tv_ttMinute = dialog.findViewById(R.id.tv_ttMinute);
        tv_stMinute = dialog.findViewById(R.id.tv_stMinute);
        tv_120Minute = dialog.findViewById(R.id.tv_120Minute);
        tv_season = dialog.findViewById(R.id.tv_season);
        tv_year = dialog.findViewById(R.id.tv_year);

        textViews[0] = tv_oneMinute;
        textViews[1] = tv_fvMinute;
        textViews[2] = tv_ftMinute;
        textViews[3] = tv_ttMinute;
        textViews[4] = tv_stMinute;
        textViews[5] = tv_120Minute;
        textViews[6] = tv_season;
        textViews[7] = tv_year;

        return textViews;
    }

    /**
     * 复位所有按钮状态（初始化）
     */
    static void clearAllView(TextView[] textViews, Context context) {
        // Every row gets the assist-text colour and a fully transparent background, which removes
        // any selection drawable. The method requires all eight elements to be non-null.
        int color = context.getResources().getColor(R.color.color_assist_text);
        textViews[0].setTextColor(color);
        textViews[0].setBackgroundColor(0x00000000);
        textViews[1].setTextColor(color);
        textViews[1].setBackgroundColor(0x00000000);
        textViews[2].setTextColor(color);
        textViews[2].setBackgroundColor(0x00000000);
        textViews[3].setTextColor(color);
        textViews[3].setBackgroundColor(0x00000000);
        textViews[4].setTextColor(color);
        textViews[4].setBackgroundColor(0x00000000);
        textViews[5].setTextColor(color);
        textViews[5].setBackgroundColor(0x00000000);
        textViews[6].setTextColor(color);
        textViews[6].setBackgroundColor(0x00000000);
        textViews[7].setTextColor(color);
        textViews[7].setBackgroundColor(0x00000000);
    }

    /**
     * One listener is shared by all eight rows. It tells them apart by view id.
     */
    static void setAllViewOnClicklistener(TextView[] textViews, View.OnClickListener listener) {
        textViews[0].setOnClickListener(listener);
        textViews[1].setOnClickListener(listener);
        textViews[2].setOnClickListener(listener);
        textViews[3].setOnClickListener(listener);
        textViews[4].setOnClickListener(listener);
        textViews[5].setOnClickListener(listener);
        textViews[6].setOnClickListener(listener);
        textViews[7].setOnClickListener(listener);
    }

    /**
     * Maps the numeric period codes 5 to 12 onto array index period - 5. Example: period 9
     * highlights textViews[4], the tv_stMinute row, which reports "Min60" when tapped. Any other
     * code leaves every row cleared and none highlighted.
     */
    static void setViewColor(int period, final TextView[] textViews, Context context, boolean portrait) { //改变某个周期对应的view的颜色
        clearAllView(textViews, context); //先置为默认状态
        int color = context.getResources().getColor(R.color.like_red);
        Drawable drawable;

        switch (period) {
            case 5:
                textViews[0].setTextColor(color);
                // For the first row, portrait uses the top drawable and landscape uses the bottom
                // one. Case 12 does the opposite for the last row.
                if (portrait) {
                    drawable = context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line_top);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line_bottom);
                }
                textViews[0].setBackground(drawable);
                break;
            case 6:
                textViews[1].setTextColor(color);
                drawable = context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line);
                textViews[1].setBackground(drawable);
                break;
            case 7:
                textViews[2].setTextColor(color);
                drawable = context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line);
                textViews[2].setBackground(drawable);
                break;
            case 8:
                textViews[3].setTextColor(color);
                drawable = context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line);
                textViews[3].setBackground(drawable);
                break;
            case 9:
                textViews[4].setTextColor(color);
                drawable = context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line);
                textViews[4].setBackground(drawable);
                break;
            case 10:
                textViews[5].setTextColor(color);
                drawable = context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line);
                textViews[5].setBackground(drawable);
                break;
            case 11:
                textViews[6].setTextColor(color);
                drawable = context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line);
                textViews[6].setBackground(drawable);
                break;
            case 12:
                textViews[7].setTextColor(color);
                if (portrait) {
                    drawable = context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line_bottom);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.bg_stock_detail_select_minute_line_top);
                }
                textViews[7].setBackground(drawable);
                break;
        }
    }


    /**
     * 展示一个默认AlertDialog
     */
    public static void showDefaultDialog(Context context, String msg, final LoadCallback onDialogSelectListener) {
        // A stock AlertDialog with msg as its title. Button taps also dismiss it, which is
        // AlertDialog's default. The context is not null-checked here.
        Dialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (onDialogSelectListener != null) {
                            onDialogSelectListener.onLoad();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (onDialogSelectListener != null) {
                            onDialogSelectListener.onLoadFailed();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                })
                .create();
        // Outside touches are ignored, and the key listener below swallows the back key. The only
        // ways out are the two buttons: "确定" calls onLoad and "取消" calls onLoadFailed.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key while the dialog is showing. All other keys
                // return false and get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        return true;
                    }
                }
                return false;
            }
        });
        alertDialog.show();
    }

    /**
     * 跳转设置页面设置权限
     */
    public static void showNoPermissionDialog(final Activity activity) {
        // A null activity shows nothing.
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("权限申请");
        builder.setMessage("在设置-应用-示例应用-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system's app-details settings page for this package so the user can
                // grant permissions there. The new-task flag starts it as a separate task.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds the "package:<name>" URI that the app-details settings action expects.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        // The cancel button only records the click. AlertDialog dismisses the dialog by itself.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.create().show();
    }

    /**
     * 添加分组弹窗
     */
    public static AlertDialog showNewGroupDialog(final Context context, String content, final ValueCallback2 listener) {
        // The context is not null-checked here. The dialog is made non-cancelable, so only the
        // cancel and confirm buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.theme_bg_dialog);
        final AlertDialog dialog = builder.create();
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_new_group, null);
        dialog.setCancelable(false);
        // The content view is set after show() because AlertDialog installs its own layout when
        // first shown.
        dialog.show();
        dialog.setContentView(v);
        final EditText new_group_name_et = v.findViewById(R.id.new_group_name_et);
        TextView new_group_cancel_tv = v.findViewById(R.id.new_group_cancel_tv);
        final TextView new_group_confirm_tv = v.findViewById(R.id.new_group_confirm_tv);
        // Existing text, as judged by CheckUtil.isEmpty, is pre-filled and the cursor is placed
        // after its last character.
        if (!CheckUtil.isEmpty(content)) {
            new_group_name_et.setText(content);
            new_group_name_et.setSelection(new_group_name_et.getText().length());
        }
        new_group_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        new_group_confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input shows a toast and keeps the dialog open. The click is
                // tracked before the early return, so every exit path records it.
                if (new_group_name_et.getText().toString().trim().length() <= 0) {
                    ToastUtil.showToast("分组名不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (listener != null) {
                    // The length limit applies only when a listener is present. Example: "
                    // abcdefg " trims to 7 characters and is rejected, while "  abc " passes as
                    // "abc". With a null listener any non-blank text simply dismisses the dialog.
                    if (new_group_name_et.getText().toString().trim().length() > 6) {
                        ToastUtil.showToast("最多输入6个字符");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    listener.onValue(new_group_name_et.getText().toString().trim());
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this AlertDialog get the soft
        // keyboard. The soft-input mode then asks for the keyboard to show as soon as the window
        // gains focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The dialog is returned so the caller can dismiss it or check its state.
        return dialog;
    }

    /**
     * 添加简易的弹窗
     *
     * @param context                   上下文句柄
     * @param content                   显示的标题
     */
    public static void showSimpleDialog(final Context context, String content, final LoadCallback onDialogSelectListener) {
        if (context == null) {
            return;
        }
        // Non-cancelable, so the two buttons are the only way out. Cancel calls onLoadFailed and
        // confirm calls onLoad; each calls back first and dismisses afterwards.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.theme_bg_dialog);
        final AlertDialog dialog = builder.create();
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_simple, null);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(v);
        TextView tv_title = v.findViewById(R.id.title_tv);
        TextView cancel_tv = v.findViewById(R.id.cancel_tv);
        TextView confirm_tv = v.findViewById(R.id.confirm_tv);
        // content becomes the title line. This layout has no separate body text.
        tv_title.setText(content);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogSelectListener != null) {
                    onDialogSelectListener.onLoadFailed();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogSelectListener != null) {
                    onDialogSelectListener.onLoad();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 展示一个简单的弹窗, 带点击事件
     */
    public static void showSimpleDialog(Context context, String title, String content, String cancelContent, int cancelColor, String confirmContent, int confirmColor, final LoadCallback onDialogSelectListener) {
        if (context == null) {
            return;
        }
        // 设置布局
        // 实例化dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.theme_bg_dialog);
        final AlertDialog alertDialog = builder.create();
        // This overload uses the tips layout, which has a body line. Empty strings leave the
        // layout's own text in place.
        View tipView = LayoutInflater.from(context).inflate(R.layout.dialog_simple_tips, null);
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.setContentView(tipView);
        TextView titleTv = tipView.findViewById(R.id.title_tv);
        TextView contentTv = tipView.findViewById(R.id.content_tv);
        TextView cancelTv = tipView.findViewById(R.id.cancel_tv);
        TextView confirmTv = tipView.findViewById(R.id.confirm_tv);

        if (!CheckUtil.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!CheckUtil.isEmpty(content)) {
            contentTv.setText(content);
        }
        if (!CheckUtil.isEmpty(cancelContent)) {
            cancelTv.setText(cancelContent);
        }
        if (!CheckUtil.isEmpty(confirmContent)) {
            confirmTv.setText(confirmContent);
        }
        // Any non-zero colour int is applied (opaque colours are negative); zero keeps the
        // layout's colour.
        if (cancelColor != 0) {
            cancelTv.setTextColor(cancelColor);
        }
        if (confirmColor != 0) {
            confirmTv.setTextColor(confirmColor);
        }

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogSelectListener != null) {
                    onDialogSelectListener.onLoadFailed();
                }
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogSelectListener != null) {
                    onDialogSelectListener.onLoad();
                }
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 展示一个简单的弹窗, 带点击事件
     */
    public static void showSimpleDialog(Context context, String title, String cancelContent, int cancelColor, String confirmContent, int confirmColor, final LoadCallback onDialogSelectListener) {
        if (context == null) {
            return;
        }
        // 设置布局
        // 实例化dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.theme_bg_dialog);
        final AlertDialog alertDialog = builder.create();
        // Unlike the previous overload, every value is applied unconditionally. A colour of 0 is
        // fully transparent ARGB and would hide the button text, and colours must be resolved
        // colour ints, not resource ids.
        View tipView = LayoutInflater.from(context).inflate(R.layout.dialog_simple, null);
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.setContentView(tipView);
        TextView titleTv = tipView.findViewById(R.id.title_tv);
        TextView cancelTv = tipView.findViewById(R.id.cancel_tv);
        TextView confirmTv = tipView.findViewById(R.id.confirm_tv);
        titleTv.setText(title);
        cancelTv.setText(cancelContent);
        cancelTv.setTextColor(cancelColor);
        confirmTv.setText(confirmContent);
        confirmTv.setTextColor(confirmColor);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogSelectListener != null) {
                    onDialogSelectListener.onLoadFailed();
                }
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogSelectListener != null) {
                    onDialogSelectListener.onLoad();
                }
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 自选股票设置弹窗
     */
    public static void showSetOptionalDialog(Activity mContext, final TwoActionCallback listener) {
        if (mContext == null) {
            return;
        }
        // A plain Dialog has no layout of its own, so its content can be set before show().
        final Dialog mSetOptionalDialog = new Dialog(mContext, R.style.theme_bg_dialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_set_optional, null);
        mSetOptionalDialog.setContentView(contentView);
        Window dialogWindow = mSetOptionalDialog.getWindow();
        // The sheet sits at the bottom and its width is set to the full display width in pixels.
        // Example: a 1080px-wide display gives a 1080px-wide dialog.
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗口管理器
        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        //定义的宽度等于屏幕宽度
        params.width = display.getWidth();
        dialogWindow.setAttributes(params);
        // An outside touch dismisses the sheet without calling either callback.
        mSetOptionalDialog.setCanceledOnTouchOutside(true);
        mSetOptionalDialog.show();
        final TextView set_optional_reset_tv = contentView.findViewById(R.id.set_optional_reset_tv);
        TextView set_optional_delete_tv = contentView.findViewById(R.id.set_optional_delete_tv);
        TextView set_optional_cancel_tv = contentView.findViewById(R.id.set_optional_cancel_tv);

        // Reset calls onPrimary and delete calls onSecondary. The cancel row only dismisses.
        set_optional_reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPrimary();
                }
                mSetOptionalDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        set_optional_delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSecondary();
                }
                mSetOptionalDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        set_optional_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSetOptionalDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 调仓弹窗添加方法封装
     */
    public static void showTransferAccountDialog(Activity mContext, boolean isConsulatedPrice, final ThreeActionCallback listener) {
        if (mContext == null) {
            return;
        }
        // The context is a plain Dialog that is null-checked above. Its width is the display width
        // minus 20dp.
        final Dialog dialog = new Dialog(mContext, R.style.theme_bg_dialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_transfer_account, null);
        final TextView look_account_tv = contentView.findViewById(R.id.look_account_tv);
        final TextView check_info_tv = contentView.findViewById(R.id.check_info_tv);
        final TextView entrust_assistant_tv = contentView.findViewById(R.id.entrust_assistant_tv);

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: on a device where 20dp converts to 60px, a 1080px display gives a 1020px-wide
        // dialog.
        lp.width = display.getWidth() - DipPxConversion.dipToPx(AppContext.getContext(), 20); //设置宽度
        dialogWindow.setAttributes(lp);
        dialog.show();
        // The entrust-assistant row is shown only when isConsulatedPrice is true, so onThird can
        // only be reached in that case.
        entrust_assistant_tv.setVisibility(isConsulatedPrice ? View.VISIBLE : View.GONE);

        // The three rows map in layout order to onFirst, onSecond and onThird, and each dismisses
        // after calling back.
        look_account_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFirst();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        check_info_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSecond();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        entrust_assistant_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onThird();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Copy sheet with three rows. Name calls onStart, account calls onSuccess and open bank calls
     * onError; each then dismisses. Width and placement follow showTransferAccountDialog.
     */
    public static void showCopyDialog(Activity mContext, boolean isSelfChooseChannel, final OperationCallback2 listener) {
        if (mContext == null) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.theme_bg_dialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_copy_account, null);
        TextView copy_account_name_tv = contentView.findViewById(R.id.copy_account_name_tv);
        TextView copy_account_tv = contentView.findViewById(R.id.copy_account_tv);
        TextView copy_open_bank_tv = contentView.findViewById(R.id.copy_open_bank_tv);
        View mBankBottomLine = contentView.findViewById(R.id.copy_open_bank_bottom_view);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth() - DipPxConversion.dipToPx(AppContext.getContext(), 20); //设置宽度
        dialogWindow.setAttributes(lp);
        dialog.show();
        // When isSelfChooseChannel is false, the open-bank row and its divider are hidden, which
        // leaves only the name and account rows.
        if (!isSelfChooseChannel) {
            copy_open_bank_tv.setVisibility(View.GONE);
            mBankBottomLine.setVisibility(View.GONE);
        }
        copy_account_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStart();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        copy_account_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSuccess();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        copy_open_bank_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onError();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 编辑框
     */
    public static void showEditDialog(Activity mContext, final ToggleCallback listener) {
        if (mContext == null) {
            return;
        }
        // Same sizing as the other sheets: display width minus 20dp. Change calls onEnable and
        // delete calls onDisable.
        final Dialog dialog = new Dialog(mContext, R.style.theme_bg_dialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_layout, null);
        TextView change_tv = contentView.findViewById(R.id.change_tv);
        TextView delete_tv = contentView.findViewById(R.id.delete_tv);

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth() - DipPxConversion.dipToPx(AppContext.getContext(), 20); //设置宽度
        dialogWindow.setAttributes(lp);
        dialog.show();
        change_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEnable();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDisable();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 弹窗封装
     *
     * @param mContext               上下文句柄
     * @param title                  提示弹窗表述
     * @param content                提示弹窗内容
     */
    public static void showReminderDialog(Activity mContext, String title, String content,
                                          final LoadCallback onDialogSelectListener) {
        if (mContext == null) {
            return;
        }
        // Non-cancelable reminder with a title and a body. Cancel calls onLoadFailed, confirm
        // calls onLoad, and both dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.theme_bg_dialog);
        final AlertDialog dialog = builder.create();
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_reminder, null);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(v);
        TextView title_tv = v.findViewById(R.id.title_tv);
        TextView content_tv = v.findViewById(R.id.content_tv);
        TextView cancel_tv = v.findViewById(R.id.cancel_tv);
        TextView confirm_tv = v.findViewById(R.id.confirm_tv);
        title_tv.setText(title);
        content_tv.setText(content);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogSelectListener != null) {
                    onDialogSelectListener.onLoadFailed();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogSelectListener != null) {
                    onDialogSelectListener.onLoad();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 弹窗封装
     *
     * @param mContext  上下文句柄
     * @param content   提示弹窗内容
     * @param button    按钮展示的内容
     * @param onClickListener  点击回调
     */
    public static void showConfirmDialog(Activity mContext, String content, String button,
                                         final View.OnClickListener onClickListener) {
        if (mContext == null) {
            return;
        }
        // Single-button notice. It is non-cancelable, so the confirm button is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.theme_bg_dialog);
        final AlertDialog dialog = builder.create();
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm, null);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(v);
        TextView contentTv = v.findViewById(R.id.content_tv);
        TextView confirm_tv = v.findViewById(R.id.confirm_tv);

        // content must be non-null, since both the SpannableString constructor and indexOf
        // dereference it.
        SpannableString spannableString = new SpannableString(content);
        // Uses the first "(" and the first ")". Example: "Tel (123) x" gives idx 4 and lastIdx 8,
        // so characters 5 to 7, "123", become the clickable span. When ")" comes before "(", the
        // span's end falls before its start and setSpan throws.
        final int idx = content.indexOf("(");
        final int lastIdx = content.indexOf(")");
        if (idx != -1 && lastIdx != -1) {
            // 括号内的号码可点击拨打
            spannableString.setSpan(new TextClick(R.color.blue_0b, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The number is cut from the same range as the span when the tap happens, and
                    // handed to Tool.callPhone.
                    String number = content.substring(idx + 1, lastIdx);
                    Tool.callPhone(mContext,number);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }), idx + 1, lastIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentTv.setText(spannableString);
        // LinkMovementMethod is what routes taps on the TextView to the clickable span. Without it
        // the number would not react.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        confirm_tv.setText(button);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling the listener, so the listener runs after the dialog has
                // started closing.
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 通用弹窗
     *
     * @param mContext  上下文句柄
     * @param content   提示弹窗内容
     * @param button    按钮展示的内容
     * @param onClickListener  点击回调
     */
    public static void showDialog(Activity mContext, String content, String button,
                                  final View.OnClickListener onClickListener) {
        if (mContext == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.theme_bg_dialog);
        // Set before create(), so the dialog is non-cancelable. The confirm button is the only way
        // out.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm, null);
        builder.setCancelable(false);
        dialog.show();
        dialog.setContentView(v);
        TextView contentTv = v.findViewById(R.id.content_tv);
        TextView confirm_tv = v.findViewById(R.id.confirm_tv);

        // The content is shown as plain text with no clickable span, and the confirm text is drawn
        // in like_red.
        contentTv.setText(content);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        confirm_tv.setText(button);
        confirm_tv.setTextColor(mContext.getResources().getColor(R.color.like_red));
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 联系-销售
     */
    public static void showSalesmanPhoneDialog(final Activity mContext, String messageContent,
                                               final String phoneNumber, int idx, boolean isCenter,
                                               final LoadCallback onDialogSelectListener) {
        if (mContext == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.theme_bg_dialog);
        final AlertDialog dialog = builder.create();
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_salesman_phone, null);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(v);
        TextView contentTv = v.findViewById(R.id.content_tv);
        TextView cancelTv = v.findViewById(R.id.cancel_tv);
        TextView confirmTv = v.findViewById(R.id.confirm_tv);
        // isCenter only centres the text horizontally. Otherwise the layout's own gravity applies.
        if (isCenter) {
            contentTv.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        SpannableString spannableString = new SpannableString(messageContent);
        // idx is where phoneNumber begins inside messageContent. Example: "Call 12345" with idx 5
        // underlines characters 5 to 9. An idx that makes the range run past the text makes
        // setSpan throw.
        spannableString.setSpan(new TextClick(R.color.blue_0b, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tool.callPhone(mContext,phoneNumber);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }), idx, idx + phoneNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannableString);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Confirm dismisses and then calls onLoad. Cancel only dismisses and never calls
        // onLoadFailed.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onDialogSelectListener != null) {
                    onDialogSelectListener.onLoad();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 弹窗封装
     *
     * @param mContext               上下文句柄
     * @param title                  提示弹窗表述
     * @param content                提示弹窗内容
     */
    public static void showRemakeDialog(Activity mContext, String title, String content,
                                        final LoadCallback onDialogSelectListener) {
        if (mContext == null) {
            return;
        }
        // Same non-cancelable two-button pattern as showReminderDialog, using the remake layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.theme_bg_dialog);
        final AlertDialog dialog = builder.create();
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_remake, null);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(v);
        TextView title_tv = v.findViewById(R.id.title_tv);
        TextView content_tv = v.findViewById(R.id.content_tv);
        TextView cancel_tv = v.findViewById(R.id.cancel_tv);
        TextView confirm_tv = v.findViewById(R.id.confirm_tv);

        title_tv.setText(title);
        content_tv.setText(content);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogSelectListener != null) {
                    onDialogSelectListener.onLoadFailed();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogSelectListener != null) {
                    onDialogSelectListener.onLoad();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 广告弹窗
     */
    public static void showTradeMarke(final Activity activity, final String imgUrl, final String adId) {
        if (activity == null) {
            return;
        }
        // A plain untitled Dialog with a transparent window background, so only the poster image
        // is visible.
        final Dialog dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_trade_market, null);
        // requestWindowFeature has to come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(view);
        // Outside taps are ignored, but the dialog stays cancelable, so the back key still closes
        // it without storing adId.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        // The image is loaded once as a bitmap only to size the window: when it arrives, its pixel
        // width and height become the window's size.
        GlideApp.with(activity).asBitmap().load(imgUrl)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        lp.width = width;
                        lp.height = height;
                        // Window.setGravity pushes the shared attribute object to the window
                        // again, which also applies the new width and height set just above.
                        window.setGravity(Gravity.CENTER);
                    }
                });
        ImageView popup_poster_imageview = view.findViewById(R.id.popup_poster_imageview);
        // A second load puts the same URL into the ImageView for display.
        GlideUtils.loadImageView(activity, imgUrl, popup_poster_imageview);
        TextView image_onclick = view.findViewById(R.id.image_onclick);
        image_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap stores adId in ACache under "adId_Trad" and then dismisses. This tap
                // target is the only listener the dialog has.
                ACache.get(AppContext.getContext()).put("adId_Trad", adId);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 请等待弹窗 自定义颜色
     *
     * @param context        上下文句柄
     * @param progressDialog ProgressDialog对象
     * @param message        提示文字信息
     */
    public static ProgressDialog showWaitDialog(Context context, ProgressDialog progressDialog, String message) {
        // Creates the dialog only when none is passed in. The caller must keep the returned
        // instance and pass it back in, or every call builds a new one. context is used only on
        // this creation path.
        if (progressDialog == null) {
            progressDialog = new CustomColorProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
        }
        // If the dialog is already showing, only the message is updated, so repeated calls never
        // stack dialogs.
        if (progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            return progressDialog;
        }
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 隐藏弹窗
     *
     * @param progressdialog 弹窗实体类
     */
    public static void dismissDialog(Dialog progressdialog) {
        // Null-safe, so it can be called before any dialog was ever created.
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
    }

    /**
     * 展示勋章分享弹窗
     */
    public static void showShareDialog(final Activity mContext, MedalListRespBean mMedalListModles) {
        // Routes the share dialog's choice. "wx_friend" and "wx_circle" send a snapshot through
        // WeChatApi, and "save_photo" saves the snapshot to the device.
        MedalShareDialog.create(mContext).display(mMedalListModles, new MedalShareDialog.ShareListener() {
            @Override
            public void onShareChoose(String type, final View shareView) {
                if (type == "wx_friend" || type == "wx_circle") {
                    // When the WeChat app is not installed, a toast is shown and nothing is
                    // captured.
                    if (!WeChatApi.getInstance().api.isWXAppInstalled()) {
                        ToastUtil.showToast("您未安装微信");
                        return;
                    }
                    // The view is painted white before capture so that its transparent areas come
                    // out white in the bitmap.
                    shareView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    // The snapshot is stored in the static field so cancel can later recycle it.
                    // An empty result aborts the share.
                    shareBitmap = SpliceImageUtil.getInstance(mContext).getBitmapFromView(shareView);
                    if (CheckUtil.isEmpty(shareBitmap)) {
                        return;
                    }
                    WeChatApi.getInstance().shareBitmap(shareBitmap, type, true);
                } else if (type == "save_photo") {
                    shareView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    shareBitmap = SpliceImageUtil.getInstance(mContext).getBitmapFromView(shareView);
                    if (CheckUtil.isEmpty(shareBitmap)) {
                        return;
                    }
                    ImageUtls.savePic(mContext, shareBitmap);
                }
            }

            @Override
            public void cancel() {
                // Frees the last captured snapshot when the share dialog is cancelled.
                if (!CheckUtil.isEmpty(shareBitmap)) {
                    shareBitmap.recycle();
                }
            }
        });
    }

    /**
     * 展示一个图片分享弹窗
     *
     * @param mContext 上下文句柄
     * @param imgUrl   分享的图片url
     *
     */
    public static void showPhotoShareDialog(final Activity mContext, String imgUrl) {
        // SharePhotoDialog passes in a ready bitmap, so unlike showShareDialog there is no view
        // capture or background change. An empty bitmap aborts, and the same type strings choose
        // between sharing and saving.
        SharePhotoDialog.newInstance(mContext).showImage(imgUrl, new SharePhotoDialog.PhotoShareListener() {
            @Override
            public void onShareChoose(String type, Bitmap sharePhotoBitmap) {
                if (CheckUtil.isEmpty(sharePhotoBitmap)) {
                    return;
                }
                if (type == "wx_friend" || type == "wx_circle") {
                    if (!WeChatApi.getInstance().api.isWXAppInstalled()) {
                        ToastUtil.showToast("您未安装微信");
                        return;
                    }
                    WeChatApi.getInstance().shareBitmap(sharePhotoBitmap, type, true);
                } else if (type == "save_photo") {
                    ImageUtls.savePic(mContext, sharePhotoBitmap);
                }
            }

            @Override
            public void cancel() {
                if (!CheckUtil.isEmpty(shareBitmap)) {
                    shareBitmap.recycle();
                }
            }
        });
    }

}
