package com.obtato.zytg.view.activity.home;

import android.content.Intent;
import android.os.Looper;

import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An advisor message: the detail is fetched, its body shows, and collecting it reaches the user's collections. */
@RunWith(RobolectricTestRunner.class)
public class TouGuMessageDetailActivityTest {

    @Test
    public void opensArticleAndCollectsIt() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        CommonJumpBean.TouguDetailBean message = new CommonJumpBean.TouguDetailBean();
        message.setArticle_id("a1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TouGuMessageDetailActivity.class)
                .putExtra("serializable", message);
        TouGuMessageDetailActivity screen = Robolectric.buildActivity(TouGuMessageDetailActivity.class, intent).setup().get();
        waitUntil(() -> server.requests.contains("GET /api/v2/client/articles/article/a1001"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(onScreen(screen.getWindow().getDecorView(), "三大主线值得关注。"));

        screen.findViewById(R.id.iv_collection).performClick();
        waitUntil(() -> server.requests.contains("POST /api/v2/client/collect"));
        assertTrue(server.requests.contains("POST /api/v2/client/collect"));
        assertEquals(1, server.store.users.get("13800138000").collections.size());
        server.stop();
    }
}
