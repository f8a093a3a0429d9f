package com.obtato.zytg.init;

import android.app.Dialog;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.guide.SplashActivity;
import com.pelvador.business.PelvadorSDK;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.freshDevice;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** On first start the live SDK is started only once the user accepts the agreement, by the app's start-up tasks. */
@RunWith(RobolectricTestRunner.class)
public class PelvadorInitTest {

    @Test
    public void agreeingAtFirstStartInitialisesLiveSdk() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            freshDevice();
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            MmkvUtils.getInstance().encode("SWITCH_UPLOAD_URL", server.baseUrl() + "/qiniu/up");
            Robolectric.buildActivity(SplashActivity.class).setup();
            idle(() -> false, 5);
            Dialog agreement = ShadowDialog.getLatestDialog();
            assertTrue(agreement.isShowing());
            long before = sdkInits();

            agreement.findViewById(R.id.tv_agree).performClick();
            waitUntil(() -> sdkInits() > before);
            assertEquals(before + 1, sdkInits());
            assertTrue(PelvadorSDK.isInit());
        } finally {
            server.stop();
        }
    }

    /** How often the live SDK logged its init in this test (its log names the app key it was given). */
    private static long sdkInits() {
        return ShadowLog.getLogsForTag("PelvadorSDK").stream().filter(l -> l.msg.startsWith("init ")).count();
    }
}
