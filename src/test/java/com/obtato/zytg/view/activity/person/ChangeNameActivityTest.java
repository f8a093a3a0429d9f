/*
 * Signs in and opens ChangeNameActivity. The test checks that the field starts with the session's
 * nickname, enters a name padded with spaces and confirms. Both the session user and the server's
 * stored profile must end up with the name without the spaces.
 */
package com.obtato.zytg.view.activity.person;

import android.widget.EditText;

import com.obtato.zytg.config.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.field;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;

/** Editing the nickname: the new name reaches the backend and the stored user. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNameActivityTest {

    @Test
    public void confirmSavesNickname() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        ChangeNameActivity screen = Robolectric.buildActivity(ChangeNameActivity.class).setup().get();
        EditText name = field(screen.getWindow().getDecorView(), "请输入昵称");
        assertEquals(UserSession.getUser().getNickName(), name.getText().toString());
        // Leading and trailing spaces are added; the checks below expect " 价值投资者 " to be saved as
        // "价值投资者".
        name.setText(" 价值投资者 ");
        tap(screen.getWindow().getDecorView(), "确定");
        // The session nickname changes after the server answers, so the test polls for it.
        waitUntil(() -> "价值投资者".equals(UserSession.getUser().getNickName()));
        assertEquals("价值投资者", UserSession.getUser().getNickName());
        // The server's stored profile must hold the same name without the spaces.
        assertEquals("价值投资者", server.store.users.get("13800138000").profile.get("nickName").getAsString());
        server.stop();
    }
}
