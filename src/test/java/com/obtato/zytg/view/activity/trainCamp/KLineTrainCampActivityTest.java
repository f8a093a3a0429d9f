package com.obtato.zytg.view.activity.trainCamp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.prod.R;
import com.tencent.mmkv.MMKV;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The K-line training camp lists the tactics the server offers. */
@RunWith(RobolectricTestRunner.class)
public class KLineTrainCampActivityTest {

    /** The app's key-value store is a static singleton that outlives a test in this JVM: start empty. */
    @Before
    public void freshStore() {
        MmkvUtils.getInstance().remove(MMKV.mmkvWithID("ZyKv", MMKV.MULTI_PROCESS_MODE).allKeys());
    }

    @Test
    public void campListsTactics() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            startApp(server);

            KLineTrainCampActivity camp = Robolectric.buildActivity(KLineTrainCampActivity.class).setup().get();
            RecyclerView list = camp.findViewById(R.id.recycle_zb);
            idle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

            assertTrue(server.requests.contains("GET /api/v2/sc/kLineTraining/tactical-task"));
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(View.GONE, camp.findViewById(R.id.loading_layout).getVisibility());
            layout(list);
            TextView first = list.getChildAt(0).findViewById(R.id.title_tv);
            assertEquals("均线突破", first.getText().toString());
            // at rest the page's name stands in the header at the top, the back icon over it leaves the camp
            View root = camp.getWindow().getDecorView();
            assertTrue(TestScreens.onScreen(root, "K线猎人"));
            TestScreens.tapIcon(root, R.drawable.icon_back_person);
            assertTrue(camp.isFinishing());
        } finally {
            server.stop();
        }
    }
}
