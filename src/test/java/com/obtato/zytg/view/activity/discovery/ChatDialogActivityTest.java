package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LiveApi;
import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat sheet: a room's pop-up sheet shows its title and messages, and its expand button opens the full room. */
@RunWith(RobolectricTestRunner.class)
public class ChatDialogActivityTest {

    @Test
    public void sheetShowsRoomAndExpandsToIt() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            MmkvUtils.getInstance().encode("SWITCH_CHAT_URL", LiveApi.current.chat.url());

            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ChatDialogActivity.start(from, -1, "kgs_q", 30, "投顾问答", null);
            Intent next = shadowOf(from).getNextStartedActivity();
            ChatDialogActivity sheet = Robolectric.buildActivity(ChatDialogActivity.class, next).setup().get();
            View root = sheet.getWindow().getDecorView();
            // the sheet is shorter than the room: it shows the newest messages
            waitUntil(() -> shows(root, "控制仓位，分批操作。"));
            assertEquals("投顾问答", ((TextView) sheet.findViewById(R.id.tv_bottom_dialog_title)).getText().toString());
            assertTrue(shows(root, "控制仓位，分批操作。"));
            assertTrue(shows(root, "明天大盘怎么走？"));

            sheet.findViewById(R.id.iv_expand).performClick();
            Intent room = shadowOf(sheet).getNextStartedActivity();
            assertEquals(TouGuNewChatActivity.class.getName(), room.getComponent().getClassName());
            assertEquals("kgs_q", room.getStringExtra("roomId"));
        } finally {
            // the chat connection is the app's singleton: close it as the app does on a failed host
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }
}
