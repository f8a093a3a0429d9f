/*
 * Tests the follow-up detail screen reached from the staff "my customers" screen. Both tests sign
 * in the customer and then the staff user through openCustomersAsStaff, switch to the follow-ups
 * tab and open a forwarded item's detail. The first test confirms the item and adds a remark that
 * must then appear on the page. The second clears the session before tapping call and expects the
 * screen to stay open. The server is stopped in finally, so a failed assertion still releases it.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static com.obtato.zytg.view.activity.person.MyCustomerActivityTest.openCustomersAsStaff;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The assistant opens the follow-ups tab of "my customers", takes on a forwarded customer and adds a remark. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpActivityTest {

    @Test
    public void confirmAndRemark() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            MyCustomerActivity customers = openCustomersAsStaff(server);
            View root = customers.getWindow().getDecorView();
            // The tab label only exists after the screen has laid out its loaded content, so each
            // poll re-runs layout before searching for the text.
            waitUntil(() -> {
                layout(root);
                return find(root, "跟进事项") != null;
            });
            tap(root, "跟进事项");
            // Waiting for both the item text and its pending status makes sure the row is loaded
            // before its detail button is tapped.
            waitUntil(() -> shows(root, "想了解一下开户流程") && shows(root, "待确认"));
            tap(root, "详情");
            // The detail tap only records an intent; FollowUpActivity is built from that intent so
            // it opens on the item that was tapped.
            Intent next = nextStarted(app, FollowUpActivity.class);
            assertNotNull(next);

            FollowUpActivity follow = Robolectric.buildActivity(FollowUpActivity.class, next).setup().get();
            View page = follow.getWindow().getDecorView();
            waitUntil(() -> shows(page, "测试用户") && shows(page, "想了解一下开户流程"));
            assertTrue(shows(page, "开户咨询"));
            tap(page, "确认跟进");
            // The remark is typed only once confirm_remake is shown, which happens after the
            // confirm tap has been handled.
            waitUntil(() -> follow.findViewById(R.id.confirm_remake).isShown());
            ((EditText) follow.findViewById(R.id.et_opinion)).setText("已电话联系，明天开户");
            tap(page, "确定");
            // The remark appears asynchronously, after the confirm dialog's 确定 is handled, so the
            // test polls for it before asserting.
            waitUntil(() -> shows(page, "已电话联系，明天开户"));
            assertTrue(shows(page, "已电话联系，明天开户"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void callTappedAfterTheSessionEndedKeepsTheScreen() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            MyCustomerActivity customers = openCustomersAsStaff(server);
            View root = customers.getWindow().getDecorView();
            waitUntil(() -> {
                layout(root);
                return find(root, "跟进事项") != null;
            });
            tap(root, "跟进事项");
            waitUntil(() -> shows(root, "想了解一下开户流程"));
            tap(root, "详情");
            FollowUpActivity follow = Robolectric.buildActivity(FollowUpActivity.class, nextStarted(app, FollowUpActivity.class)).setup().get();
            View page = follow.getWindow().getDecorView();
            waitUntil(() -> shows(page, "测试用户"));
            UserSession.clearUserData(); // the session ends while the follow-up is open
            tap(page, "打电话");
            // Checked right after the tap, with no wait: the screen must still be open when no
            // user is signed in.
            assertFalse(follow.isFinishing());
        } finally {
            server.stop();
        }
    }
}
