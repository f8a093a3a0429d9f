package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.os.Looper;
import android.widget.TextView;

import com.obtato.zytg.address.UserSessionRepository;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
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

/** My points, from the services grid: the header shows the balance the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class MyPointsActivityTest {

    @Test
    public void showsPointBalance() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        logIn(server);

        MyPointsActivity screen = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        TextView total = screen.findViewById(R.id.total_score_tv);
        for (int i = 0; i < 60 && !"90.00".equals(total.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // seed: +10 and +100 earned, 20 staked in a bet
        assertEquals("90.00", total.getText().toString());
        server.stop();
    }

    /** Signs the test user in with the password, through the login screens' own request, which stores the session. */
    public static void logIn(LocalServer server) throws Exception {
        new UserSessionRepository(RuntimeEnvironment.getApplication(), new LoginCallback() {
            @Override
            public void getLoginResult(LoginSessionBean bean) {
            }

            @Override
            public void getCancelResult(LoginSessionEntity data) {
            }

            @Override
            public void getFair(int code, String msg) {
            }
        }).loginByPassword("13800138000", "Test1234");
        for (int i = 0; i < 60 && !UserSession.isLogin(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
