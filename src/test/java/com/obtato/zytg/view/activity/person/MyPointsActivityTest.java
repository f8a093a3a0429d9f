package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.address.UserSessionRepository;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My points, from the services grid: the header shows the balance the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class MyPointsActivityTest {

    @Test
    public void showsPointBalance() throws Exception {
        LocalServer server = new LocalServer(0).start();
        startApp(server);
        logIn(server);

        MyPointsActivity screen = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        TextView total = screen.findViewById(R.id.total_score_tv);
        waitUntil(() -> "90.00".equals(total.getText().toString()));
        // seed: +10 and +100 earned, 20 staked in a bet
        assertEquals("90.00", total.getText().toString());
        // the total and the records are on the drawn screen
        View root = screen.getWindow().getDecorView();
        waitUntil(() -> onScreen(root, "完成风险测评"));
        assertTrue(onScreen(root, "90.00") && onScreen(root, "完成风险测评"));
        // earned points read as gains, the staked ones as spent
        assertTrue(onScreen(root, "+10.00") && onScreen(root, "-20.00"));
        server.stop();
    }

    /** Signs the test user in with the password, through the login screens' own request, which stores the session. */
    /** 0.29 points read as 0.29, not one hundredth less. */
    @Test
    public void showsFractionalPointsUncut() throws Exception {
        LocalServer server = new LocalServer(0).start();
        startApp(server);
        logIn(server);
        MyPointsActivity screen = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        assertEquals("0.29", screen.Change2Str(0.29));
        server.stop();
    }

    public static void logIn(LocalServer server) throws Exception {
        requestPasswordLogin("13800138000", "Test1234");
        waitUntil(() -> UserSession.isLogin());
    }

    /** Sends the login screens' password sign-in request for mobile (its answer stores the session); does not wait for it. */
    public static void requestPasswordLogin(String mobile, String password) {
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
        }).loginByPassword(mobile, password);
    }
}
