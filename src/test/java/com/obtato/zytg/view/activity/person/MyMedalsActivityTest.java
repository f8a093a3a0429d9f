/*
 * Drives the medals screen against a local server in two ways. One test signs in, builds the
 * screen and waits for the held count and the group container to fill. The other stops the server
 * before building the screen, destroys the screen, then scans every thread's stack to check that
 * nothing is still running inside the screen's code.
 */
package com.obtato.zytg.view.activity.person;

import android.view.ViewGroup;
import android.widget.TextView;

import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** My medals: the count held and one block per medal group. */
@RunWith(RobolectricTestRunner.class)
public class MyMedalsActivityTest {

    @Test
    public void showsHeldCountAndGroups() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        MyMedalsActivity screen = Robolectric.buildActivity(MyMedalsActivity.class).setup().get();
        ViewGroup groups = screen.findViewById(R.id.llSystemMedalsContainer);
        TextView count = screen.findViewById(R.id.tvTotalCount);
        // The negated OR keeps polling while either part is missing: fewer than two group blocks,
        // or a count other than "1". The asserts below therefore never read a half-loaded screen.
        waitUntil(() -> !(groups.getChildCount() < 2 || !"1".equals(count.getText().toString())));
        // seed: only the first medal's threshold is reached
        assertEquals("1", count.getText().toString());
        assertEquals(2, groups.getChildCount());
        // Group order follows the container's child order, so the first block must be the seeded
        // first group.
        assertEquals("学习勋章", ((TextView) groups.getChildAt(0).findViewById(R.id.tvGroupName)).getText().toString());
        server.stop();
    }

    @Test
    public void closingBeforeTheMedalsLoadFreesItsThread() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        server.stop(); // both medal loads fail, so neither list ever arrives

        ActivityController<MyMedalsActivity> screen = Robolectric.buildActivity(MyMedalsActivity.class).setup();
        // The full lifecycle runs down to destroy while both loads are failing, so the screen goes
        // away without ever receiving its lists.
        screen.pause().stop().destroy();
        // Polls until no thread's stack shows a frame of the screen's classes; the assert below
        // fails if such a frame is still present.
        waitUntil(() -> !waitingForMedals());
        assertFalse(waitingForMedals());
    }

    /** Whether a thread still runs (waits in) the medals screen's check for both lists. */
    private static boolean waitingForMedals() {
        // Takes a snapshot of every live thread's stack, including the test thread, whose frames
        // belong to the test class and so never match.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                String name = frame.getClassName();
                // Matches the screen's class and its nested or anonymous classes, whose names
                // continue after a "$". The test class only shares the prefix without the "$", so
                // it is not matched.
                if (name.equals(MyMedalsActivity.class.getName()) || name.startsWith(MyMedalsActivity.class.getName() + "$")) return true;
            }
        }
        return false;
    }
}
