/*
 * Walks registration of a new number. The test goes from the login screen to the register form,
 * requests an SMS code, types the code the local server stored, accepts the agreement and
 * registers. On the set-password screen it then enters a password, checks that the server saved
 * it, and checks that the main screen is started. The server's store is read directly for the SMS
 * code, the new user and the saved password.
 */
package com.obtato.zytg.view.activity.person;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.type;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new number registers with its SMS code, then sets its password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registerThenSetPassword() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            startApp(server);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            tap(login.getWindow().getDecorView(), "注册");
            Intent toRegister = shadowOf(login).getNextStartedActivity();
            // The register intent is read from the login activity's shadow and checked by
            // component name.
            assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
            View form = register.getWindow().getDecorView();
            assertTrue(onScreen(form, "注册"));
            type(form, "请输入手机号", "13900139000");
            tap(form, "获取验证码");
            // The code is not known in advance, so the test waits until the server holds one for
            // this number under the signup purpose, then types that code.
            waitUntil(() -> server.store.lastSms("13900139000", "signup") != null);
            type(form, "请输入验证码", server.store.lastSms("13900139000", "signup").code);
            tap(form, "同意相关协议");
            // Waits for the toast confirming that the code was sent before pressing register.
            waitUntil(() -> "验证码已发送到您的手机".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            tap(form, "注册");
            // peek leaves the intent queued, so the get call below takes that same intent.
            waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
            Intent next = shadowOf(register).getNextStartedActivity();
            assertTrue(server.store.users.containsKey("13900139000"));
            assertTrue(UserSession.isLogin());
            assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
            // The password screen is opened with where set to 2; a missing extra would read as the
            // default 0 and fail here.
            assertEquals(2, next.getIntExtra("where", 0));

            ChangePasswordActivity setPassword = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
            View passwords = setPassword.getWindow().getDecorView();
            // The skip option is expected on this screen when it is reached from registration.
            assertTrue(onScreen(passwords, "跳过"));
            // Reuses the forgot-password test's helper to fill in and submit the new password.
            ForgetVerifyPhoneActivityTest.enterNewPassword(setPassword, "Abc12345");
            // Waits on the server's stored password, so the assert checks where the save lands,
            // not what the form shows.
            waitUntil(() -> "Abc12345".equals(server.store.users.get("13900139000").password));
            assertEquals("Abc12345", server.store.users.get("13900139000").password);
            waitUntil(() -> shadowOf(setPassword).peekNextStartedActivity() != null);
            // Once the password is saved, the set-password screen is expected to start the main
            // screen.
            assertEquals(ZYTGActivity.class.getName(), shadowOf(setPassword).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
