package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.os.Looper;
import android.widget.EditText;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Editing the nickname: the new name reaches the backend and the stored user. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNameActivityTest {

    @Test
    public void confirmSavesNickname() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);

        ChangeNameActivity screen = Robolectric.buildActivity(ChangeNameActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.name_et);
        assertEquals(UserSession.getUser().getNickName(), name.getText().toString());
        name.setText(" 价值投资者 ");
        screen.findViewById(R.id.confirm_bt).performClick();
        for (int i = 0; i < 60 && !"价值投资者".equals(UserSession.getUser().getNickName()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("价值投资者", UserSession.getUser().getNickName());
        assertEquals("价值投资者", server.store.users.get("13800138000").profile.get("nickName").getAsString());
        server.stop();
    }
}
