/*
 * Drives the text-only feedback flow against a local server: sign in, open the help screen, follow
 * its feedback entry into FeedBackActivity, then pick a type, type a description and submit.
 * Afterwards it checks the server's recorded request list for the report POST and the screen's
 * next started activity for the success page.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.type;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback without pictures, from help and feedback: type, text, submit; the report reaches the backend and the thank-you page opens. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void submitsTextFeedback() throws Exception {
        LocalServer server = new LocalServer(0).start();
        Application app = RuntimeEnvironment.getApplication();
        signIn(server);

        HelperAndBackActivity help = Robolectric.buildActivity(HelperAndBackActivity.class).setup().get();
        tap(help.getWindow().getDecorView(), "意见反馈");
        // Robolectric records the started activity but does not launch it, so the intent
        // nextStarted returns is used to build FeedBackActivity by hand with whatever the tap put
        // in it.
        Intent toFeedBack = nextStarted(app, FeedBackActivity.class);
        assertNotNull(toFeedBack);

        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, toFeedBack).setup().get();
        View root = screen.getWindow().getDecorView();
        tap(root, "出现异常");
        type(root, "非常抱歉，请简要描述下您遇到的问题，上传相关页面截图能帮助工程师更快排查问题", "行情页打开后一直转圈");
        tap(root, "提交");
        // Submitting completes asynchronously, so the assertions wait until the screen finishes;
        // checking the request list earlier could miss the report POST.
        waitUntil(() -> screen.isFinishing());
        assertTrue(server.requests.contains("POST /apiv3/user/report"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedBackSuccessActivity.class.getName(), next.getComponent().getClassName());
        server.stop();
    }
}
