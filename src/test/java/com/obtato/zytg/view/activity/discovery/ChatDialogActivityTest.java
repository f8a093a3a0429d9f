package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LiveApi;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat sheet: a room's pop-up sheet shows its title and messages, and its expand button opens the full room. */
@RunWith(RobolectricTestRunner.class)
public class ChatDialogActivityTest {

    @Test
    public void sheetShowsRoomAndExpandsToIt() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            MmkvUtils.getInstance().encode("SWITCH_CHAT_URL", LiveApi.current.chat.url());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(app);
            MyPointsActivityTest.logIn(server);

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

    private static boolean shows(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static boolean find(View v, String text) {
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
