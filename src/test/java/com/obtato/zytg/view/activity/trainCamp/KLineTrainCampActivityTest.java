package com.obtato.zytg.view.activity.trainCamp;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.tencent.mmkv.MMKV;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 48: the K-line training camp lists the tactics the server offers. */
@RunWith(RobolectricTestRunner.class)
public class KLineTrainCampActivityTest {

    /** The app's key-value store is a static singleton that outlives a test in this JVM: start empty. */
    @Before
    public void freshStore() {
        MmkvUtils.getInstance().remove(MMKV.mmkvWithID("ZyKv", MMKV.MULTI_PROCESS_MODE).allKeys());
    }

    @Test
    public void campListsTactics() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        try {
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(RuntimeEnvironment.getApplication());

            KLineTrainCampActivity camp = Robolectric.buildActivity(KLineTrainCampActivity.class).setup().get();
            RecyclerView list = camp.findViewById(R.id.recycle_zb);
            idle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

            assertTrue(server.requests.contains("GET /api/v2/sc/kLineTraining/tactical-task"));
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(View.GONE, camp.findViewById(R.id.loading_layout).getVisibility());
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            TextView first = list.getChildAt(0).findViewById(R.id.title_tv);
            assertEquals("均线突破", first.getText().toString());
        } finally {
            server.stop();
        }
    }

    private static void idle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
