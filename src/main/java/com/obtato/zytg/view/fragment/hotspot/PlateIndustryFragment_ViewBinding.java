/*
 * Looks up the views of an inflated layout by resource id and stores them, type-checked, into
 * fields of a PlateIndustryFragment, then clears those fields again in unbind(). The constructor
 * does every lookup at once against the given root view, so it can only run once that layout
 * exists. unbind() is the matching teardown and works once per instance, because it clears the
 * stored target and throws on any later call.
 */
package com.obtato.zytg.view.fragment.hotspot;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.scrollviewhorizontal.MyHorizontalScrollView;

public class PlateIndustryFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields get filled. It is set in the constructor and reset to null by
     * unbind(), and that null is how a repeated unbind is detected.
     */
    private PlateIndustryFragment target;

    /**
     * source is the root of the layout, which must already be inflated. Every id below must
     * resolve inside it, so a layout that lacks any one of them makes construction fail.
     */
    public PlateIndustryFragment_ViewBinding(PlateIndustryFragment target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the given class. If the id is absent or
        // the view has another type, Utils throws an exception whose message includes the quoted
        // field description. Fields assigned before that point stay set.
        target.left_container_listview = Utils.findRequiredViewAsType(source, R.id.left_container_listview, "field 'left_container_listview'", ListView.class);
        target.left_container = Utils.findRequiredViewAsType(source, R.id.left_container, "field 'left_container'", LinearLayout.class);
        target.right_container_listview = Utils.findRequiredViewAsType(source, R.id.right_container_listview, "field 'right_container_listview'", ListView.class);
        // title_horsv and content_horsv are two separate MyHorizontalScrollView instances. The
        // layout must declare both ids with that class or a subclass of it, or the cast fails.
        target.title_horsv = Utils.findRequiredViewAsType(source, R.id.title_horsv, "field 'title_horsv'", MyHorizontalScrollView.class);
        target.content_horsv = Utils.findRequiredViewAsType(source, R.id.content_horsv, "field 'content_horsv'", MyHorizontalScrollView.class);
        target.right_rotation = Utils.findRequiredViewAsType(source, R.id.right_rotation, "field 'right_rotation'", TextView.class);
        target.image_right_rotation = Utils.findRequiredViewAsType(source, R.id.image_right_rotation, "field 'image_right_rotation'", ImageView.class);
        target.right_policy_decision = Utils.findRequiredViewAsType(source, R.id.right_policy_decision, "field 'right_policy_decision'", TextView.class);
        target.image_policy_decision = Utils.findRequiredViewAsType(source, R.id.image_policy_decision, "field 'image_policy_decision'", ImageView.class);
        target.monitor_select_all = Utils.findRequiredViewAsType(source, R.id.monitor_select_all, "field 'monitor_select_all'", CheckBox.class);
        target.monitor_select_zhanqu = Utils.findRequiredViewAsType(source, R.id.monitor_select_zhanqu, "field 'monitor_select_zhanqu'", CheckBox.class);
        target.monitor_select_position_decision = Utils.findRequiredViewAsType(source, R.id.monitor_select_position_decision, "field 'monitor_select_position_decision'", CheckBox.class);
        target.hanye_name = Utils.findRequiredViewAsType(source, R.id.hanye_name, "field 'hanye_name'", TextView.class);
        target.image_toptabs_symbol = Utils.findRequiredViewAsType(source, R.id.image_toptabs_symbol, "field 'image_toptabs_symbol'", ImageView.class);
        target.right_stock_price_active = Utils.findRequiredViewAsType(source, R.id.right_stock_price_active, "field 'right_stock_price_active'", TextView.class);
        target.image_right_stock_price_active = Utils.findRequiredViewAsType(source, R.id.image_right_stock_price_active, "field 'image_right_stock_price_active'", ImageView.class);
        target.right_present_price = Utils.findRequiredViewAsType(source, R.id.right_present_price, "field 'right_present_price'", TextView.class);
        target.image_right_present_price = Utils.findRequiredViewAsType(source, R.id.image_right_present_price, "field 'image_right_present_price'", ImageView.class);
        target.right_up_down = Utils.findRequiredViewAsType(source, R.id.right_up_down, "field 'right_up_down'", TextView.class);
        target.image_right_up_down = Utils.findRequiredViewAsType(source, R.id.image_right_up_down, "field 'image_right_up_down'", ImageView.class);
        target.ll_tips_no_data = Utils.findRequiredViewAsType(source, R.id.ll_tips_no_data, "field 'll_tips_no_data'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be cleared first while the view fields
        // are still reachable. The null check turns a second call into an IllegalStateException
        // instead of a NullPointerException on the writes below.
        PlateIndustryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the fragment's references to this view tree, so the views can
        // be freed while the fragment object stays alive. Any field added to the constructor needs
        // a matching line here.
        target.left_container_listview = null;
        target.left_container = null;
        target.right_container_listview = null;
        target.title_horsv = null;
        target.content_horsv = null;
        target.right_rotation = null;
        target.image_right_rotation = null;
        target.right_policy_decision = null;
        target.image_policy_decision = null;
        target.monitor_select_all = null;
        target.monitor_select_zhanqu = null;
        target.monitor_select_position_decision = null;
        target.hanye_name = null;
        target.image_toptabs_symbol = null;
        target.right_stock_price_active = null;
        target.image_right_stock_price_active = null;
        target.right_present_price = null;
        target.image_right_present_price = null;
        target.right_up_down = null;
        target.image_right_up_down = null;
        target.ll_tips_no_data = null;
    }
}
