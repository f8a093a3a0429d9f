package com.obtato.zytg.view.activity.person;

import android.content.Intent;
import android.widget.EditText;

import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback without pictures: type, text, submit; the report reaches the backend and the thank-you page opens. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void submitsTextFeedback() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        screen.findViewById(R.id.feed_functional).performClick();
        ((EditText) screen.findViewById(R.id.et_opinion)).setText("希望增加夜间模式");
        screen.findViewById(R.id.feed_submit_bt).performClick();
        waitUntil(() -> screen.isFinishing());
        assertTrue(server.requests.contains("POST /apiv3/user/report"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedBackSuccessActivity.class.getName(), next.getComponent().getClassName());
        server.stop();
    }
}
