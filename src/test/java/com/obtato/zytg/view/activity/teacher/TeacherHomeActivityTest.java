package com.obtato.zytg.view.activity.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An advisor's home page: profile and posts from the backend, and the message button opens a private chat. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeActivityTest {

    @Test
    public void homeShowsProfileAndPostsAndOpensPrivateChat() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.startTeacherHome(from, "t1");
        Intent next = shadowOf(from).getNextStartedActivity();
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class, next).setup().get();
        TextView name = home.findViewById(R.id.teacher_name_tv);
        View root = home.getWindow().getDecorView();
        waitUntil(() -> "王老师".equals(name.getText().toString()) && shows(root, "今日盘面简评"));
        assertEquals("王老师", name.getText().toString());
        assertEquals("十年投研经验", ((TextView) home.findViewById(R.id.specialty_tv)).getText().toString());
        assertTrue(shows(root, "今日盘面简评"));

        home.findViewById(R.id.chat_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivateWorkChatActivity.class.getName(), chat.getComponent().getClassName());
        server.stop();
    }

    private static boolean shows(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static boolean find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
