package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.prod.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the password state and the message pop-up switch; binding WeChat from here. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterActivityTest {

    @Test
    public void messagePopupSwitchIsStored() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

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

    /** Binding WeChat: WeChat's answer comes back through the WeChat entry screen and the account gets the WeChat id. */
    @Test
    public void bindWeChat() throws Exception {
        LocalServer server = new LocalServer(0).start();
        Application app = RuntimeEnvironment.getApplication();
        signIn(server);
        // WeChat is installed, signed as WeChat.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);

        SecurityCenterActivity screen = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        screen.findViewById(R.id.wechat_relative).performClick();
        Intent[] toWeChat = new Intent[1];
        waitUntil(() -> (toWeChat[0] = nextStarted(app, "com.tencent.mm", null)) != null);
        assertNotNull(toWeChat[0]);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-test:wx10001";
        resp.state = toWeChat[0].getStringExtra("_wxapi_sendauth_req_state");
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = answer;
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted(app, null, WXEntryActivity.class)).setup();
        waitUntil(() -> server.requests.contains("POST /api/v2/uc/oauth/bind/wx"));

        assertTrue(server.requests.contains("POST /api/v2/uc/oauth/bind/wx"));
        assertEquals("wx10001", server.store.users.get("13800138000").profile.get("wxOpenId").getAsString());
        server.stop();
    }

    private static Intent nextStarted(Application app, String packageName, Class<?> type) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue;
            if (packageName != null && packageName.equals(next.getComponent().getPackageName())) return next;
            if (type != null && type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }
}
