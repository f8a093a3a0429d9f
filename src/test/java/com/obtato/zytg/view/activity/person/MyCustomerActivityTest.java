package com.obtato.zytg.view.activity.person;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A customer signs in today; the assistant (a staff user) opens "my customers" from the services grid and sees that visit. */
@RunWith(RobolectricTestRunner.class)
public class MyCustomerActivityTest {

    @Test
    public void staffSeesTodaysVisitor() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            staffSignIn(server);

            PersonCenterActivity my = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
            View page = my.getWindow().getDecorView();
            waitUntil(() -> {
                layout(page);
                return find(page, "我的客户") != null;
            });
            tap(page, "我的客户");
            Intent next = nextStarted(app, MyCustomerActivity.class);
            assertNotNull(next);

            MyCustomerActivity customers = Robolectric.buildActivity(MyCustomerActivity.class, next).setup().get();
            View root = customers.getWindow().getDecorView();
            waitUntil(() -> shows(root, "测试用户") && shows(root, "C10001"));
            assertTrue(shows(root, "测试用户"));
            assertTrue(shows(root, "C10001"));
            assertTrue(shows(root, "138****8000"));
            // titled at the top; the visitor's code and phone stand on one row of the visit log
            assertTrue(onScreen(root, "我的客户"));
            assertEquals(rowTop(find(root, "C10001")), rowTop(find(root, "138****8000")));
            // the search in the title bar opens the customer search
            tap(root, "搜索");
            Intent search = nextStarted(app, SearchCustomerActivity.class);
            assertNotNull(search);
        } finally {
            server.stop();
        }
    }

    @Test
    public void searchWithNoUserSignedInKeepsTheScreen() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            startApp(server); // no one signed in
            SearchCustomerActivity search = Robolectric.buildActivity(SearchCustomerActivity.class).setup().get();
            View root = search.getWindow().getDecorView();
            ((EditText) search.findViewById(R.id.search_et)).setText("C10001");
            tap(root, "搜索");
            assertFalse(search.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** Where v's row starts on the screen. */
    private static int rowTop(View v) {
        int[] at = new int[2];
        ((View) v.getParent()).getLocationInWindow(at);
        return at[1];
    }

    /** The test customer signs in (a visit today), then the assistant (a staff user) signs in on this device. */
    public static void staffSignIn(LocalServer server) throws Exception {
        signIn(server); // the customer's visit today
        // the assistant signs in on this device: the backend marks this user as staff
        MyPointsActivityTest.requestPasswordLogin("13700137000", "Staff1234");
        waitUntil(() -> UserSession.getUser() != null && "13700137000".equals(UserSession.getUser().getMobile()));
    }

    /** staffSignIn, then the assistant's "my customers" screen. */
    public static MyCustomerActivity openCustomersAsStaff(LocalServer server) throws Exception {
        staffSignIn(server);
        return Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
    }
}
