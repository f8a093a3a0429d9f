package com.obtato.zytg.view.fragment.zytg;

import android.app.Activity;
import android.widget.TextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.PersonCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "My" page: the signed-in user's card and the investment assistant from the person card call. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void showsUserAndAssistant() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        Activity screen = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        TextView assistant = screen.findViewById(R.id.tv_saler_name);
        waitUntil(() -> "张助理".equals(assistant.getText().toString()));
        assertEquals("张助理", assistant.getText().toString());
        assertEquals("测试用户", ((TextView) screen.findViewById(R.id.user_name_tv)).getText().toString());
        assertTrue(server.requests.contains("GET /api/v2/client/functions/user_center"));
        server.stop();
    }
}
