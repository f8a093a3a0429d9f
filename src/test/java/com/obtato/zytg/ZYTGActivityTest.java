/*
 * Robolectric tests that drive the signed-in main activity against a local server and check what
 * it loads, shows and starts. Each test starts the server, signs in, builds the activity, and then
 * polls the main looper until an expected request appears in server.requests or a view reaches the
 * expected state. It then asserts on the shown fragment, on a view's measured width, or on the
 * intent the activity started. Every server is stopped in a finally block, so a failed assertion
 * still shuts it down.
 */
package com.obtato.zytg;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.gson.JsonObject;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;
import com.obtato.zytg.view.activity.web.WebActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.shown;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in main screen loads its start-up data, its bottom buttons switch the pages, and it shows the user's to-do reminder. */
@RunWith(RobolectricTestRunner.class)
public class ZYTGActivityTest {

    @Test
    public void tabsSwitchPages() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);

            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            // The home page is checked only after the common config list has been requested, so
            // the check runs once start-up loading has begun.
            idle(() -> server.requests.contains("POST /api/v2/uc/config/common/list"));
            // Fragments are compared by simple class name, so the test never references their
            // classes.
            assertEquals("NewHomeFragment", shown(main).getClass().getSimpleName());
            // the home banner's programme on air shows 直播中 whole: its view is as wide as the dot at a
            // fifth of its width, 4dp on, and three 10sp glyphs
            idle(() -> {
                // Views report a width of 0 until they are laid out, so each poll lays out the
                // window again before it reads the banner view.
                layout(main.getWindow().getDecorView());
                View v = main.findViewById(R.id.anim_live);
                return v != null && v.getVisibility() == View.VISIBLE && v.getWidth() > 0;
            });
            View onAir = main.findViewById(R.id.anim_live);
            DisplayMetrics screen = main.getResources().getDisplayMetrics();
            // The dot takes a fifth of the width, which leaves 0.8 for the gap and the text. At
            // density 1 and scaledDensity 1, the right side is 4 + 30 = 34 px, so the view must be
            // at least 42.5 px wide.
            assertTrue(onAir.getWidth() * 0.8f >= 4 * screen.density + 3 * 10 * screen.scaledDensity);

            tap(main.getWindow().getDecorView(), "学习");
            // The condition is never true, so this wait only ends at its limit of 20, which gives
            // the tab switch time to finish.
            idle(() -> false, 20);
            assertEquals("LearnFragment", shown(main).getClass().getSimpleName());

            tap(main.getWindow().getDecorView(), "发现");
            idle(() -> false, 20);
            assertEquals("DiscoveryFragment", shown(main).getClass().getSimpleName());

            tap(main.getWindow().getDecorView(), "首页");
            idle(() -> false, 20);
            assertEquals("NewHomeFragment", shown(main).getClass().getSimpleName());
            // The splash ad request is checked only at the end, so it counts if it was sent at any
            // point during the test.
            assertTrue(server.requests.contains("GET /api/v2/client/ad/ad_splash_screen"));
        } finally {
            server.stop();
        }
    }

    /** A to-do the backend holds for the user shows as the home reminder bar; its button opens the to-do page. */
    @Test
    public void todoReminderOpensItsPage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            startApp(server);
            JsonObject todo = new JsonObject();
            todo.addProperty("noticeCode", "indexBottomNotice");
            todo.addProperty("type", "web");
            todo.addProperty("title", "待办事项");
            todo.addProperty("url", server.baseUrl() + "/h5/todo.html");
            // The notice goes into the store under the user's phone number before login and before
            // the activity is built, so the notice list the screen requests already holds it.
            server.store.users.get("13800138000").notices.add(todo);
            MyPointsActivityTest.logIn(server);

            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            View reminder = main.findViewById(R.id.order_reminder_layout);
            // The view is looked up once before polling. Only its visibility is awaited, because
            // the notice request is asynchronous.
            idle(() -> reminder.getVisibility() == View.VISIBLE);
            assertTrue(server.requests.contains("GET /api/v2/uc/notice/list"));
            assertEquals(View.VISIBLE, reminder.getVisibility());

            tap(main.getWindow().getDecorView(), "立即查看");
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActvity.class.getName(), page.getComponent().getClassName());
            // The web page receives the notice's own url unchanged as its "url" extra.
            assertEquals(server.baseUrl() + "/h5/todo.html", page.getStringExtra("url"));
        } finally {
            server.stop();
        }
    }
}
