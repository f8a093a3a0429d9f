/*
 * Robolectric test of unbinding WeChat from the security settings. The server's seeded account is
 * marked bound before sign-in, the confirmation dialog raised by the bind row is accepted, and
 * both the row text and the server profile are checked. The server is stopped in finally, so a
 * failed assertion still shuts it down.
 */
package com.obtato.zytg.view.activity.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** A WeChat-bound user unbinds WeChat in the settings; the account loses the WeChat id and the row says unbound. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterUnbindWeChatTest {

    @Test
    public void unbindWeChat() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            // The profile is edited before signIn, so the account data the app loads already shows
            // WeChat bound.
            JsonObject profile = server.store.users.get("13800138000").profile;
            profile.addProperty("wxOpenId", "wx10001");
            profile.addProperty("bindWx", true);
            signIn(server);

            SecurityCenterActivity screen = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
            TextView state = screen.findViewById(R.id.wechat_tv);
            // The expected text comes from the app's own string resource, so the test follows any
            // change to its wording.
            String unbound = screen.getString(R.string.no_binding);
            assertNotEquals(unbound, state.getText().toString());

            // The same 绑定微信 row is tapped; for a bound account the test expects a confirmation
            // dialog rather than a hand-off to WeChat.
            tap(screen.getWindow().getDecorView(), "绑定微信");
            AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> unbound.equals(state.getText().toString()));

            assertEquals(unbound, state.getText().toString());
            // The server-side profile must have lost the key entirely, not just had it emptied.
            assertFalse(profile.has("wxOpenId"));
        } finally {
            server.stop();
        }
    }
}
