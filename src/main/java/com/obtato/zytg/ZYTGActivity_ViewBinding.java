/*
 * Binds the views of a ZYTGActivity to its fields by resource ID, and later releases them. The
 * constructor finds each view under source, casts it to the declared widget type and assigns it to
 * the matching target field. unbind reverses this by nulling every one of those fields and
 * dropping the target. A second unbind call throws.
 */
package com.obtato.zytg;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obtato.zytg.prod.R;

public class ZYTGActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, which sets it to null. The null value marks the bindings as
     * already cleared.
     */
    private ZYTGActivity target;

    /**
     * source must be the root view that contains every listed ID. findRequiredViewAsType throws an
     * IllegalStateException, naming the field from the description string, if an ID is absent or
     * the view is not of the requested class.
     */
    public ZYTGActivity_ViewBinding(ZYTGActivity target, View source) {
        this.target = target;

        // Each lookup searches source by ID and casts the result. The class argument must match
        // the widget type in the layout, or the bind fails at runtime.
        target.content_fl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'content_fl'", FrameLayout.class);
        target.home_icon_img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.home_icon_img, "field 'home_icon_img'", ImageView.class);
        target.home_icon_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.home_icon_tv, "field 'home_icon_tv'", TextView.class);
        target.ll_home = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_home'", LinearLayout.class);
        target.learn_icon_img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.learn_icon_img, "field 'learn_icon_img'", ImageView.class);
        target.learn_icon_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.learn_icon_tv, "field 'learn_icon_tv'", TextView.class);
        // ll_learn and ll_discovery are bound as RelativeLayout while ll_home, ll_market and
        // ll_trader are LinearLayout, so the layout must declare them with exactly these types.
        target.ll_learn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_learn, "field 'll_learn'", RelativeLayout.class);
        target.discovery_icon_img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.discovery_icon_img, "field 'discovery_icon_img'", ImageView.class);
        target.discovery_icon_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.discovery_icon_tv, "field 'discovery_icon_tv'", TextView.class);
        target.ll_discovery = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_discovery, "field 'll_discovery'", RelativeLayout.class);
        target.market_icon_img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.market_icon_img, "field 'market_icon_img'", ImageView.class);
        target.market_icon_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.market_icon_tv, "field 'market_icon_tv'", TextView.class);
        target.ll_market = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_market, "field 'll_market'", LinearLayout.class);
        target.trader_icon_img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.trader_icon_img, "field 'trader_icon_img'", ImageView.class);
        target.trader_icon_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.trader_icon_tv, "field 'trader_icon_tv'", TextView.class);
        target.ll_trader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_trader, "field 'll_trader'", LinearLayout.class);
        target.discovery_news_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.discovery_news_tv, "field 'discovery_news_tv'", TextView.class);
        target.learn_news_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.learn_news_tv, "field 'learn_news_tv'", TextView.class);

        target.helper_linear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'", LinearLayout.class);

        // This group binds the views of the order reminder banner: its container, the go-to-order
        // row and text, the hint text and the close frame.
        target.order_reminder_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_reminder_layout, "field 'order_reminder_layout'", RelativeLayout.class);
        target.rl_go_order = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_go_order, "field 'rl_go_order'", RelativeLayout.class);
        // The field name differs from its ID here: tvOrderHint is bound to R.id.order_hint_tv, and
        // the description string names the field, not the ID.
        target.tvOrderHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_hint_tv, "field 'tvOrderHint'", TextView.class);
        target.go_order_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.go_order_tv, "field 'go_order_tv'", TextView.class);
        target.close_order_reminder_frame = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.close_order_reminder_frame, "field 'close_order_reminder_frame'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ZYTGActivity target = this.target;
        // Calling unbind twice throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so the guard above rejects any later
        // call even if nulling were interrupted.
        this.target = null;

        // Nulling every bound field keeps the activity from holding views after its layout is torn
        // down. Code using these fields after unbind will see null.
        target.content_fl = null;
        target.home_icon_img = null;
        target.home_icon_tv = null;
        target.ll_home = null;
        target.learn_icon_img = null;
        target.learn_icon_tv = null;
        target.ll_learn = null;
        target.discovery_icon_img = null;
        target.discovery_icon_tv = null;
        target.ll_discovery = null;
        target.market_icon_img = null;
        target.market_icon_tv = null;
        target.ll_market = null;
        target.trader_icon_img = null;
        target.trader_icon_tv = null;
        target.ll_trader = null;
        target.discovery_news_tv = null;
        target.learn_news_tv = null;
        target.helper_linear = null;

        target.order_reminder_layout = null;
        target.rl_go_order = null;
        target.tvOrderHint = null;
        target.go_order_tv = null;
        target.close_order_reminder_frame = null;
    }
}
