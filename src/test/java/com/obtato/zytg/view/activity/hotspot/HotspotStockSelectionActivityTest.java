package com.obtato.zytg.view.activity.hotspot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.hotspot.HotspotStockContentFragment;
import com.obtato.zytg.view.fragment.hotspot.QuantificationPatternFragment;
import com.obtato.zytg.view.fragment.market.MarketScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hotspot sniping, from its discovery entry: the rotation page lists the sector stocks picked for the day, best first. */
@RunWith(RobolectricTestRunner.class)
public class HotspotStockSelectionActivityTest {

    @Test
    public void listsPicksOfTheDay() throws Exception {
        LocalServer server = new LocalServer(0).start();
        HotspotStockSelectionActivity screen = open(server);
        View root = screen.getWindow().getDecorView();
        RecyclerView left = root.findViewById(R.id.rv_list_left);
        String names = names(root);
        assertEquals("热点狙击", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        // the title bar: the title level with the back icon, over the tabs
        TestScreens.layout(root);
        Rect title = box(screen.findViewById(R.id.title_tv)), back = box(screen.findViewById(R.id.back_iv));
        assertTrue(title + " " + back, Math.abs(title.centerY() - back.centerY()) <= 1 && title.bottom <= box(screen.findViewById(R.id.hotspotstock_indicator)).top);
        assertTrue(server.requests.toString(), server.requests.contains("POST /api/v2/sc/assess/sectors/stocks"));
        // 全部: the seed's sector stocks, one row a stock (示例银行 and 演示医药 stand in two sectors each)
        assertEquals(left.getAdapter().getItemCount() + " rows, " + left.getHeight() + " high, shown " + left.isShown(), "样本科技;示例银行;演示医药;", names);
        // each pick's values stand under their captions, beside its name
        View rotation = page(screen, HotspotStockContentFragment.class);
        assertEquals("53.31", under(rotation, "演示医药", "现价"));
        assertEquals("-1.51%", under(rotation, "演示医药", "涨跌幅"));
        assertEquals("资金轮动", under(rotation, "演示医药", "雷达属性"));
        // the long-line period: its decision column, and no hour slots
        TestScreens.tap(root, "长线轮动");
        TestScreens.waitUntil(() -> TestScreens.find(rotation, "长线决策") != null);
        assertEquals("观望", under(rotation, "演示医药", "长线决策"));
        assertFalse(TestScreens.onScreen(root, "10:30"));
        // 战区轮动: each war zone's leader when up, over 10 days on the long line (样本科技), over 3 by the hour (演示医药)
        TestScreens.tap(root, "战区轮动");
        TestScreens.waitUntil(() -> names(rotation).equals("样本科技;"));
        assertEquals("样本科技;", names(rotation));
        TestScreens.tap(root, "小时轮动");
        TestScreens.waitUntil(() -> names(rotation).equals("演示医药;"));
        assertEquals("演示医药;", names(rotation));
        server.stop();
    }

    @Test
    public void quantificationPageShowsPicksUnderCaptions() throws Exception {
        LocalServer server = new LocalServer(0).start();
        HotspotStockSelectionActivity screen = open(server);
        View root = screen.getWindow().getDecorView();
        TestScreens.tap(root, "量化模式");
        View quant = page(screen, QuantificationPatternFragment.class);
        // the page has slid in with its strategies and 策略一's picks: a trend, above the 10-day average and up over 5 days
        TestScreens.waitUntil(() -> TestScreens.onScreen(root, "策略二") && names(quant).equals("样本科技;演示医药;"));
        assertEquals("样本科技;演示医药;", names(quant));
        // 策略三: a rebound, below the 10-day average and off less than 1% on the day
        TestScreens.tap(root, "策略三");
        TestScreens.waitUntil(() -> names(quant).equals("示例银行;"));
        assertEquals("8.95", under(quant, "示例银行", "现价"));
        assertEquals("-0.56%", under(quant, "示例银行", "涨跌幅"));
        // 策略二: strength, up more than 5% over 10 days
        TestScreens.tap(root, "策略二");
        TestScreens.waitUntil(() -> names(quant).equals("样本科技;"));
        assertEquals("样本科技;", names(quant));
        server.stop();
    }

    @Test
    public void namesSortWhenOneStartsWithAFullWidthLetter() throws Exception {
        LocalServer server = new LocalServer(0).start();
        // 示例银行 listed as Ｘ银行: its full-width first letter has no pinyin
        for (JsonElement e : server.store.seed.getAsJsonArray("stocks")) {
            if ("600001".equals(e.getAsJsonObject().get("code").getAsString())) e.getAsJsonObject().addProperty("name", "Ｘ银行");
        }
        HotspotStockSelectionActivity screen = open(server);
        View root = screen.getWindow().getDecorView();
        View rotation = page(screen, HotspotStockContentFragment.class);
        // the first tap on the name column sorts by initial, last letter first: Ｘ stands after every pinyin letter
        TestScreens.tap(root, "股票");
        TestScreens.waitUntil(() -> names(rotation).equals("Ｘ银行;样本科技;演示医药;"));
        assertEquals("Ｘ银行;样本科技;演示医药;", names(rotation));
        server.stop();
    }

    /** The picks listed on page, laid out, each name with a ';'. */
    private static String names(View page) {
        TestScreens.layout(page.getRootView());
        RecyclerView left = page.findViewById(R.id.rv_list_left);
        StringBuilder names = new StringBuilder();
        for (int j = 0; j < left.getChildCount(); j++) {
            names.append(((TextView) left.getChildAt(j).findViewById(R.id.tv_left_title)).getText()).append(';');
        }
        return names.toString();
    }

    /** The view of screen's page of type. */
    private static View page(HotspotStockSelectionActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Lays the page out at phone size: the shown texts that stand in the row of the pick name, under the column caption. */
    static String under(View page, String name, String caption) {
        TestScreens.layout(page.getRootView());
        TextView pick = TestScreens.find(page, name), head = TestScreens.find(page, caption);
        if (pick == null || head == null) return "";
        Rect row = box(listItem(pick)), column = box(listItem(head));
        List<String> found = new ArrayList<>();
        textsIn(page, row, column, found);
        return String.join("|", found);
    }

    private static View listItem(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static Rect box(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static void textsIn(View v, Rect row, Rect column, List<String> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            Rect b = box(v);
            if (b.centerY() >= row.top && b.centerY() < row.bottom && b.centerX() >= column.left && b.centerX() < column.right) {
                found.add(((TextView) v).getText().toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textsIn(((ViewGroup) v).getChildAt(i), row, column, found);
        }
    }

    /** Opens hotspot sniping by its entry on the discovery tab and waits for its picks, laid out at phone size. */
    public static HotspotStockSelectionActivity open(LocalServer server) throws Exception {
        return openController(server).get();
    }

    /** The signed-in main screen's discovery tab, a tap on 热点狙击, and the sniping screen it starts, once it shows its picks. */
    public static ActivityController<HotspotStockSelectionActivity> openController(LocalServer server) throws Exception {
        Activity main = MarketScreens.openMarket(server);
        View home = main.getWindow().getDecorView();
        TestScreens.tap(home, "发现");
        TestScreens.waitUntil(() -> TestScreens.onScreen(home, "热点狙击"));
        TestScreens.tap(home, "热点狙击");
        Intent intent = nextStarted(main.getApplication(), HotspotStockSelectionActivity.class);
        ActivityController<HotspotStockSelectionActivity> screen = Robolectric.buildActivity(HotspotStockSelectionActivity.class, intent).setup();
        waitForLeftList(screen.get());
        return screen;
    }

    /** Runs the screen on, laid out tall, until its left stock list has rows (at most 20 s of app time): their names, each with a ';'. */
    public static String waitForLeftList(Activity screen) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 200 && names.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 6000);
            RecyclerView left = root.findViewById(R.id.rv_list_left);
            for (int j = 0; left != null && j < left.getChildCount(); j++) {
                names.append(((TextView) left.getChildAt(j).findViewById(R.id.tv_left_title)).getText()).append(';');
            }
        }
        return names.toString();
    }
}
