package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complaining about a chat message: pick a type, write, submit; the complaint reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    @Test
    public void submitsComplaint() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)
                .putExtra("from_source_id", "501")
                .putExtra("from_source_content", "稳赚不赔");
        ComplaintActivity screen = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        RecyclerView types = screen.findViewById(R.id.rcv_complaint);
        types.measure(0, 0);
        types.layout(0, 0, 1080, 1920);
        types.getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.et_complaint_content)).setText("承诺收益");
        assertTrue(screen.findViewById(R.id.btn_complaint_submit).isEnabled());
        screen.findViewById(R.id.btn_complaint_submit).performClick();
        for (int i = 0; i < 60 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(server.requests.contains("POST /apiv3/user/complain"));
        assertTrue(screen.isFinishing());
        server.stop();
    }
}
