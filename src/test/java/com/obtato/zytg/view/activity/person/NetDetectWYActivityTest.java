/*
 * Walks from the My page through help and feedback to the network check screen, building each
 * screen from the intent the previous tap started. It then waits for the check's log to finish and
 * asserts that the log reports being online and resolving the checked host to the loopback
 * address. The server stop sits in finally, so a failing assert still stops it.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help and feedback, then the network check, which reports on the API host. */
@RunWith(RobolectricTestRunner.class)
public class NetDetectWYActivityTest {

    @Test
    public void networkCheckReportsTheApiHost() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);

            PersonCenterActivity my = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
            // Drains the main looper, so tasks posted while the My page set up have run before the
            // tap.
            shadowOf(Looper.getMainLooper()).idle();
            tap(my.getWindow().getDecorView(), "帮助与反馈");
            // Every tap is followed by reading its started intent and asserting it exists, so a
            // broken step fails where it happens.
            Intent toHelp = nextStarted(app, HelperAndBackActivity.class);
            assertNotNull(toHelp);
            HelperAndBackActivity help = Robolectric.buildActivity(HelperAndBackActivity.class, toHelp).setup().get();
            tap(help.getWindow().getDecorView(), "故障检测");
            Intent toCheck = nextStarted(app, NetDetectWYActivity.class);
            assertNotNull(toCheck);

            NetDetectWYActivity check = Robolectric.buildActivity(NetDetectWYActivity.class, toCheck).setup().get();
            TextView log = check.findViewById(R.id.text);
            // The log grows while the check runs. Waiting for its end marker means every line is
            // written before the text is read once below.
            waitUntil(() -> log.getText().toString().contains("诊断结束"));
            String shown = log.getText().toString();
            // The whole log is passed as the assert message, so a failure prints what the check
            // reported.
            assertTrue(shown, shown.contains("当前是否联网: 已联网"));
            // The checked host and its DNS result are both expected to be the loopback address the
            // local server answers on.
            assertTrue(shown, shown.contains("诊断域名: 127.0.0.1"));
            assertTrue(shown, shown.contains("DNS解析结果: 127.0.0.1"));
            assertTrue(shown, shown.contains("诊断结束"));
        } finally {
            server.stop();
        }
    }
}
