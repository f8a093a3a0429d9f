/*
 * Signs in and taps "登录密码" in the security centre, then follows the started intent into
 * ForgetVerifyPhoneActivity. The SMS check is done through
 * ForgetVerifyPhoneActivityTest.verifyBySms with the "change_pwd" type, and ChangePasswordActivity
 * is expected next. The new password is entered with the same helper class. The app then starts
 * ZYTGActivity, and the server stores the new password.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Application;
import android.content.Intent;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** From the settings, "change password" verifies the number by SMS and sets the new password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Test
    public void changePasswordFromSettings() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);

            SecurityCenterActivity settings = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
            tap(settings.getWindow().getDecorView(), "登录密码");
            Intent toVerify = nextStarted(app, ForgetVerifyPhoneActivity.class);
            assertNotNull(toVerify);

            // verifyBySms goes through the SMS check and returns the intent for
            // ChangePasswordActivity.
            Intent toChange = ForgetVerifyPhoneActivityTest.verifyBySms(app, server, toVerify, "change_pwd", ChangePasswordActivity.class);
            assertNotNull(toChange);

            ForgetVerifyPhoneActivityTest.enterNewPassword(Robolectric.buildActivity(ChangePasswordActivity.class, toChange).setup().get(), "Changed99");
            // Waits until ZYTGActivity is started after the password is set.
            Intent home = waitForStarted(app, ZYTGActivity.class);
            // The server's stored password must be the one just entered.
            assertEquals("Changed99", server.store.users.get("13800138000").password);
            assertNotNull(home);
        } finally {
            server.stop();
        }
    }
}
