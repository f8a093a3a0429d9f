/*
 * Hosts the order screen: three titled pages in a ViewPager, driven by MyOrderPagerAdapter and
 * mirrored by a MagicIndicator tab strip, plus a customer service button at the top right. The
 * activity is registered on EventBus from initViews until onDestroy, and in that time an
 * IntValueEvent switches the visible page. Back posts a BadgeCountEvent carrying the inboxId extra
 * before finishing, but only when that extra was supplied. The same titles list feeds both the
 * pager and the indicator, so pages and tabs stay in step.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.event.BadgeCountEvent;
import com.obtato.zytg.event.IntValueEvent;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.adapter.MyOrderPagerAdapter;
import com.obtato.zytg.view.adapter.TeacherHomeIndicatorAdapter;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataFragmentTitle(title = "我的订单")
public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_rl)
    RelativeLayout right_rl;
    @BindView(R.id.right_img)
    ImageView right_img;
    @BindView(R.id.my_order_indicator)
    MagicIndicator my_order_indicator;
    @BindView(R.id.my_order_viewpager)
    ViewPager my_order_viewpager;
    @BindView(R.id.helper_linear)
    LinearLayout helper_linear;
    private LoadViewHelper helper;
    /**
     * One fixed-size list sets both the page count and the tab labels. Changing its length changes
     * both adapters together.
     */
    private List<String> titles = Arrays.asList("待处理", "已完成", "已过期");

    private MyOrderPagerAdapter myOrderPagerAdapter;

    /**
     * -1 is the default when no inboxId extra is present, and it disables the badge event on back.
     */
    private int inboxId;

    @Override
    public void initViews() {
        helper = new LoadViewHelper(new VaryViewHelperX(helper_linear));
        // This registration is paired with unregister in onDestroy, which releases the activity
        // from the default bus.
        EventBus.getDefault().register(this);
        initKfyy();
        initViewPager();
        initIndicator();
    }


    private void initKfyy() {
        // The cast assumes right_img sits in a RelativeLayout. The icon is resized to 26dp on each
        // side, converted to pixels for this device.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) right_img.getLayoutParams();
        layoutParams.width = DipPxConversion.dip2px(getApplicationContext(), 26f);
        layoutParams.height = DipPxConversion.dip2px(getApplicationContext(), 26f);
        right_img.setLayoutParams(layoutParams);
        right_img.setImageResource(R.drawable.customer_service_black);
    }

    private void initViewPager() {
        myOrderPagerAdapter = new MyOrderPagerAdapter(getSupportFragmentManager(), titles);
        my_order_viewpager.setAdapter(myOrderPagerAdapter);
        // With three pages, a limit of 3 keeps every page alive whichever one is shown.
        my_order_viewpager.setOffscreenPageLimit(3);
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.15f);
        // Adjust mode spreads the tabs across the indicator's width instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TeacherHomeIndicatorAdapter(titles, my_order_viewpager));
        my_order_indicator.setNavigator(commonNavigator);
        // Links the strip to the pager so swipes move the tab highlight and tab taps change the
        // page.
        ViewPagerHelper.bind(my_order_indicator, my_order_viewpager);
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(right_rl);
    }

    @Override
    public void initData() {
        title_tv.setText("我的订单");
        inboxId = getIntent().getIntExtra("inboxId", -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPagerEvent(IntValueEvent event) {
        if (my_order_viewpager != null) {
            my_order_viewpager.setCurrentItem(event.getValue().intValue());
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                if (inboxId != -1) {
                    EventBus.getDefault().post(new BadgeCountEvent(inboxId));
                }
                finish();
                break;
            case R.id.right_rl:
                openKfyy();
                break;
            default:
                break;
        }
    }

    private void openKfyy() {
        // The chat opens only when JumpUtil.startLogin returns true.
        if (JumpUtil.startLogin(this)) {
            PrivateWorkChatActivity.startPrivateWorkChat(this, -1, null, 10);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "个人中心");//页面名称
        return properties;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }
}
