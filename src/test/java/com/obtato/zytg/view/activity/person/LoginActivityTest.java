/*
 * Tests the two third-party sign-ins of LoginActivity. openLogin starts the app against the
 * server, builds the login screen, runs the main looper so its fragments attach, and clicks
 * frameCheck on the account-login page. The WeCom test sets a system property before starting the
 * server, then expects the OAuth POST, a logged-in session for that number and the main screen.
 * The WeChat test installs WeChat and catches the intent sent to it. It then answers with an auth
 * code for an account no user has yet, and follows the bind-phone screen through SMS verification
 * to ChangePasswordActivity.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.person.AccountLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.answerWeChatSignIn;
import static com.obtato.zytg.TestScreens.installWeChat;
import static com.obtato.zytg.TestScreens.nextStartedIn;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.type;
import static com.obtato.zytg.TestScreens.waitForStarted;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat and WeCom sign-in from the login screen, through their answers to the app. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void weComSignsInItsUser() throws Exception {
        // System properties are JVM-wide, so this one is set before the server starts and cleared
        // in finally, keeping it away from later tests.
        System.setProperty("stub.wecom.user", "13800138000");
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            LoginActivity login = openLogin(server, app);
            tap(login.getWindow().getDecorView(), "企业微信登录");
            // Sign-in completes asynchronously, so the test polls for ZYTGActivity before checking
            // the session.
            Intent toMain = waitForStarted(app, ZYTGActivity.class);
            assertTrue(server.requests.contains("POST /api/v2/uc/oauth/qywx"));
            assertTrue(UserSession.isLogin());
            assertEquals("13800138000", UserSession.getUser().getMobile());
            assertNotNull(toMain);
        } finally {
            System.clearProperty("stub.wecom.user");
            server.stop();
        }
    }

    @Test
    public void firstWeChatLoginBindsAPhone() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            installWeChat(app);

            LoginActivity login = openLogin(server, app);
            tap(login.getWindow().getDecorView(), "微信登录");
            // A one-element array lets the lambda store the found intent, since lambdas can only
            // capture effectively final locals.
            Intent[] toWeChat = new Intent[1];
            waitUntil(() -> (toWeChat[0] = nextStartedIn(app, "com.tencent.mm")) != null);
            // The state sent in the outgoing auth request is handed back in the answer, as a
            // WeChat auth reply carries the request's state.
            String state = toWeChat[0].getStringExtra("_wxapi_sendauth_req_state");

            // WeChat answers the app: granted, with the code of a WeChat account no user has yet.
            answerWeChatSignIn(app, "wx-test:first", state);
            Intent toBind = waitForStarted(app, BindPhoneActivity.class);
            assertTrue(server.requests.contains("POST /api/v2/uc/oauth/wx/check"));

            BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, toBind).setup().get();
            View form = bind.getWindow().getDecorView();
            assertTrue(onScreen(form, "绑定手机号"));
            assertTrue(onScreen(form, "跳过"));
            // a number no user has: the text code comes, binding creates the user, who then sets a password
            assertNull(server.store.users.get("13912345678"));
            type(form, "请输入手机号", "13912345678");
            tap(form, "获取验证码");
            // String.valueOf turns a missing toast into "null", so the wait keeps polling until a
            // toast mentioning sending appears.
            waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("发送"));
            type(form, "请输入验证码", server.store.lastSms("13912345678", "signin").code);
            tap(form, "完成");
            Intent toSetPassword = waitForStarted(app, ChangePasswordActivity.class);
            assertTrue(UserSession.isLogin());
            // The bound user's profile keeps wxOpenId "first", tying it to the answered code
            // "wx-test:first".
            assertEquals("first", server.store.users.get("13912345678").profile.get("wxOpenId").getAsString());
            assertNotNull(toSetPassword);
        } finally {
            server.stop();
        }
    }

    private static LoginActivity openLogin(LocalServer server, Application app) {
        startApp(server);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling the main looper runs pending fragment transactions, so getFragments returns the
        // pages with their views created.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            View page = f.getView();
            // Only the AccountLoginFragment page gets the frameCheck click; any other fragment is
            // passed over.
            if (f instanceof AccountLoginFragment) page.findViewById(R.id.frameCheck).performClick();
        }
        return login;
    }
}
