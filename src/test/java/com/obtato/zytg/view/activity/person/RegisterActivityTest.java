package com.obtato.zytg.view.activity.person;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 20: a new number registers with its SMS code, then sets its password. */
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
            assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
            ((EditText) register.findViewById(R.id.phone_et)).setText("13900139000");
            register.findViewById(R.id.get_code_tv).performClick();
            waitUntil(() -> server.store.lastSms("13900139000", "signup") != null);
            ((EditText) register.findViewById(R.id.code_et)).setText(server.store.lastSms("13900139000", "signup").code);
            register.findViewById(R.id.check_box).performClick();
            waitUntil(() -> "验证码已发送到您的手机".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            register.findViewById(R.id.register_bt).performClick();
            waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
            Intent next = shadowOf(register).getNextStartedActivity();
            assertTrue(server.store.users.containsKey("13900139000"));
            assertTrue(UserSession.isLogin());
            assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(2, next.getIntExtra("where", 0));

            ChangePasswordActivity setPassword = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
            ((EditText) setPassword.findViewById(R.id.password_et)).setText("Abc12345");
            ((EditText) setPassword.findViewById(R.id.again_password_et)).setText("Abc12345");
            setPassword.findViewById(R.id.complete_bt).performClick();
            waitUntil(() -> "Abc12345".equals(server.store.users.get("13900139000").password));
            assertEquals("Abc12345", server.store.users.get("13900139000").password);
            waitUntil(() -> shadowOf(setPassword).peekNextStartedActivity() != null);
            assertEquals(ZYTGActivity.class.getName(), shadowOf(setPassword).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
