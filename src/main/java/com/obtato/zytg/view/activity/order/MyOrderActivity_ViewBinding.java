/*
 * Looks up the seven views of the order screen and assigns them to MyOrderActivity's fields when
 * constructed, including the indicator and pager. The right-hand icon and its container are bound
 * separately. A missing id, or a view of another type, makes construction fail, and the message
 * names the field. unbind nulls target first and then every field, so a second call throws instead
 * of clearing again.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyOrderActivity_ViewBinding implements Unbinder {
    private MyOrderActivity target;

    public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
        this.target = target;

        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
        // right_rl receives the click listener in the activity, while right_img only has its size
        // and image set there.
        target.right_rl = Utils.findRequiredViewAsType(source, R.id.right_rl, "field 'right_rl'", RelativeLayout.class);
        target.my_order_indicator = Utils.findRequiredViewAsType(source, R.id.my_order_indicator, "field 'my_order_indicator'", MagicIndicator.class);
        target.my_order_viewpager = Utils.findRequiredViewAsType(source, R.id.my_order_viewpager, "field 'my_order_viewpager'", ViewPager.class);
        target.helper_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target before clearing the fields is what lets the guard above reject a
        // repeated unbind.
        this.target = null;

        target.back_iv = null;
        target.title_tv = null;
        target.right_img = null;
        target.right_rl = null;
        target.my_order_indicator = null;
        target.my_order_viewpager = null;
        target.helper_linear = null;
    }
}
