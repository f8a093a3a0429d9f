/*
 * Robolectric tests of the security settings screen, each starting a LocalServer and signing in
 * before SecurityCenterActivity is built, so the screen reads the signed-in account. One test
 * checks that the message pop-up switch and the stored AppConfig flag stay in step. The other
 * drives the WeChat bind round trip: a tap starts an intent toward the WeChat package, a faked
 * WeChat answer is fed back through the app, and the server's store is read to see the id saved.
 */
package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.answerWeChatSignIn;
import static com.obtato.zytg.TestScreens.installWeChat;
import static com.obtato.zytg.TestScreens.nextStartedIn;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Settings: the password state and the message pop-up switch; binding WeChat from here. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterActivityTest {

    @Test
    public void messagePopupSwitchIsStored() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        SecurityCenterActivity screen = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        assertEquals("已设置", ((TextView) screen.findViewById(R.id.password_tv)).getText().toString());
        CompoundButton popups = screen.findViewById(R.id.swMessage);
        // The stored flag is read first rather than assumed, so the test holds whatever value
        // earlier runs left; the switch must show it, and one click must flip both the switch and
        // the stored value.
        boolean before = AppConfig.showMessageDialogTips();
        assertEquals(before, popups.isChecked());
        popups.performClick();
        assertEquals(!before, AppConfig.showMessageDialogTips());
        assertEquals(!before, popups.isChecked());
        server.stop();
    }

    /** Binding WeChat: WeChat's answer comes back through the WeChat entry screen and the account gets the WeChat id. */
    @Test
    public void bindWeChat() throws Exception {
        LocalServer server = new LocalServer(0).start();
        Application app = RuntimeEnvironment.getApplication();
        signIn(server);
        // WeChat is made present before the screen is built, because the bind row's effect is
        // awaited as an intent started toward the WeChat package.
        installWeChat(app);

        SecurityCenterActivity screen = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        tap(screen.getWindow().getDecorView(), "绑定微信");
        // A one-slot array lets the lambda below keep the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] toWeChat = new Intent[1];
        waitUntil(() -> (toWeChat[0] = nextStartedIn(app, "com.tencent.mm")) != null);
        assertNotNull(toWeChat[0]);

        // The answer echoes the state extra of the request that was sent, so the app can match it
        // to its own request; the profile is then expected to hold wx10001.
        answerWeChatSignIn(app, "wx-test:wx10001", toWeChat[0].getStringExtra("_wxapi_sendauth_req_state"));
        // The bind call runs off the test thread, so the test waits for the server to log it
        // before reading the store.
        waitUntil(() -> server.requests.contains("POST /api/v2/uc/oauth/bind/wx"));

        assertTrue(server.requests.contains("POST /api/v2/uc/oauth/bind/wx"));
        assertEquals("wx10001", server.store.users.get("13800138000").profile.get("wxOpenId").getAsString());
        server.stop();
    }
}
