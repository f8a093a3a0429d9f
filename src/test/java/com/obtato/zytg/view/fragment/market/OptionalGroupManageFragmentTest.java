/*
 * Opens the watch list, taps its edit button and builds the manage activity from the intent that
 * the tap asked to start. Under 管理分组 it creates a group named 短线 through the naming dialog, then
 * checks the add-group POST and that the server's store for the test user now holds two groups.
 * Under 管理本页股票 it selects all rows, copies them and picks 短线 in the target dialog. It then checks
 * that the new group in the store holds both seeded stock codes. Each step waits, relaying out the
 * screen, until its next label appears, because the screens change asynchronously.
 */
package com.obtato.zytg.view.fragment.market;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.OptionalStockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.clickableOf;
import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The watch list's manage screen adds a group, then copies the page's stocks into it. */
@RunWith(RobolectricTestRunner.class)
public class OptionalGroupManageFragmentTest {

    @Test
    public void addGroupAndCopyStocksIntoIt() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            // Waiting until 样本科技 is on the list ensures the page has stocks to copy later.
            ZYTGActivity main = MarketScreens.openWatchList(server, "样本科技");
            // Robolectric records the start rather than launching it, so nextStarted fetches the
            // intent and the activity is built by hand.
            main.findViewById(R.id.edit_container).performClick();
            Intent started = TestScreens.nextStarted(main.getApplication(), OptionalStockActivity.class);
            OptionalStockActivity manage = Robolectric.buildActivity(OptionalStockActivity.class, started).setup().get();
            View screen = manage.getWindow().getDecorView();
            idle(() -> {
                layout(screen);
                return find(screen, "管理分组") != null;
            });

            // 管理分组: 新建分组, named 短线
            clickableOf(find(screen, "管理分组")).performClick();
            idle(() -> {
                layout(screen);
                return find(screen, "新建分组") != null;
            });
            clickableOf(find(screen, "新建分组")).performClick();
            // The most recent dialog is the naming one just opened by 新建分组.
            View naming = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            EditText name = TestScreens.field(naming, "请输入分组名");
            assertNotNull(name);
            name.setText("短线");
            TestScreens.tap(naming, "确定");
            idle(() -> {
                layout(screen);
                return find(screen, "短线") != null;
            });
            assertTrue(server.requests.contains("POST /api/v2/sc/stocks/my/groups/add"));
            // The server's own store is read, so the check does not depend on what the screen
            // shows.
            JsonArray groups = server.store.users.get("13800138000").groups;
            // The seed's one group plus the new 短线 gives a total of two.
            assertEquals(2, groups.size());
            assertNotNull(find(screen, "短线"));

            // 管理本页股票: select all, copy into 短线
            clickableOf(find(screen, "管理本页股票")).performClick();
            idle(() -> {
                layout(screen);
                return find(screen, "全选") != null;
            });
            clickableOf(find(screen, "全选")).performClick();
            clickableOf(find(screen, "复制")).performClick();
            // 复制 opens a dialog listing the target groups; its decor view is searched for 短线.
            Dialog targets = ShadowDialog.getLatestDialog();
            View list = targets.getWindow().getDecorView();
            idle(() -> {
                layout(list);
                return find(list, "短线") != null;
            });
            TestScreens.tap(list, "短线");
            // First the copy request is awaited.
            idle(() -> server.requests.contains("POST /api/v2/sc/stocks/my/group/addMultiStockToGroup"));
            // The condition is never true, so idle runs out its full limit of 2, giving the server
            // time to apply the copy before the store is read.
            idle(() -> false, 2);
            // Index 1 is 短线, placed after the seeded group at index 0.
            JsonArray copied = server.store.users.get("13800138000").groups.get(1).getAsJsonObject().getAsJsonArray("stocks");
            assertEquals(2, copied.size());
            // Two stocks were selected by 全选, so both codes must be present.
            assertTrue(copied.toString().contains("600001") && copied.toString().contains("000002"));
        } finally {
            server.stop();
        }
    }
}
