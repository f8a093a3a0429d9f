package com.obtato.zytg.view.activity.person;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;

/** Settings: shows the account's password state; the message pop-up switch is stored. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterActivityTest {

    @Test
    public void messagePopupSwitchIsStored() throws Exception {
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);

        SecurityCenterActivity screen = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        assertEquals("已设置", ((TextView) screen.findViewById(R.id.password_tv)).getText().toString());
        CompoundButton popups = screen.findViewById(R.id.swMessage);
        boolean before = AppConfig.showMessageDialogTips();
        assertEquals(before, popups.isChecked());
        popups.performClick();
        assertEquals(!before, AppConfig.showMessageDialogTips());
        assertEquals(!before, popups.isChecked());
        server.stop();
    }
}
