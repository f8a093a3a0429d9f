/*
 * Drives the medal wall against a local server. It signs in, registers WeChat as installed, opens
 * MyMedalsActivity and waits until the wall shows at least one medal. Clicking that medal opens
 * its info dialog. There the wear button must send onOffWearing and change its label, and the
 * share button opens a second dialog whose card names the medal and the user. Tapping the
 * WeChat-friend option must start an intent to the WeChat package with scene 0. The server stops
 * in finally, so a failed assertion still shuts it down.
 */
package com.obtato.zytg.view.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyMedalsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.installWeChat;
import static com.obtato.zytg.TestScreens.lastStartedIn;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An earned medal on the medal wall is worn, then shared: the card shows the medal and the user, and goes to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class MedalInfoDialogTest {

    @Test
    public void wearThenShareMedal() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            installWeChat(app);

            MyMedalsActivity screen = Robolectric.buildActivity(MyMedalsActivity.class).setup().get();
            View root = screen.getWindow().getDecorView();
            RecyclerView wall = screen.findViewById(R.id.rvMyMedals);
            // RecyclerView creates its child views only during a layout pass, so each poll lays
            // out the tree again before counting the children.
            waitUntil(() -> {
                layout(root);
                return wall.getChildCount() > 0;
            });
            wall.getChildAt(0).findViewById(R.id.iv_main).performClick();
            Dialog info = ShadowDialog.getLatestDialog();
            TextView wear = info.findViewById(R.id.wear_bt);
            assertEquals("佩戴", wear.getText().toString());

            wear.performClick();
            // The new label depends on the server's reply, so it is polled rather than read right
            // after the click.
            waitUntil(() -> "取消佩戴".equals(wear.getText().toString()));
            assertEquals("取消佩戴", wear.getText().toString());
            assertTrue(server.requests.contains("POST /api/v2/uc/medal/onOffWearing"));

            info.findViewById(R.id.share_bt).performClick();
            Dialog share = ShadowDialog.getLatestDialog();
            View card = share.getWindow().getDecorView();
            // The card fills in asynchronously; the wait covers UserSession.clientId as well as
            // both texts before the assertions below.
            waitUntil(() -> UserSession.clientId != null && shows(card, "初入股市") && shows(card, "测试用户"));
            assertTrue(shows(card, "初入股市"));
            assertTrue(shows(card, "测试用户"));

            share.findViewById(R.id.share_wx_friend_linear).performClick();
            Intent toWeChat = lastStartedIn(app, "com.tencent.mm");
            assertNotNull(toWeChat);
            // The default of -1 tells a missing extra apart from scene 0.
            assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        } finally {
            server.stop();
        }
    }
}
