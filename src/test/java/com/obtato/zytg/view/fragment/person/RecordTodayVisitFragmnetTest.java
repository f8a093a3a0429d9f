/*
 * Follows a staff user from the customer list into a visitor's card dialog, then to the
 * call-number dialog, and checks that tapping a masked number starts a dial intent carrying the
 * full number. openCustomersAsStaff signs in and opens the list, and the local server supplies the
 * visitor's name, code and phone. Each dialog is found as the newest one ShadowDialog recorded, so
 * the order of the waits matters: the card must be captured before the next dialog replaces it.
 */
package com.obtato.zytg.view.fragment.person;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyCustomerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static com.obtato.zytg.view.activity.person.MyCustomerActivityTest.openCustomersAsStaff;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The assistant taps today's visitor, sees the customer's card, calls and dials the number the call service gives. */
@RunWith(RobolectricTestRunner.class)
public class RecordTodayVisitFragmnetTest {

    @Test
    public void visitorCardAndCall() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            MyCustomerActivity customers = openCustomersAsStaff(server);
            View root = customers.getWindow().getDecorView();
            waitUntil(() -> shows(root, "测试用户"));
            tap(root, "测试用户");

            // Waiting for tv_call to be present, and not just for any dialog, passes over an
            // earlier dialog that lacks it.
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_call) != null);
            Dialog card = ShadowDialog.getLatestDialog();
            View cardView = card.getWindow().getDecorView();
            assertTrue(shows(cardView, "C10001"));
            card.findViewById(R.id.tv_call).performClick();

            // The card reference is kept so that this wait ends only once a different dialog has
            // become the latest.
            waitUntil(() -> ShadowDialog.getLatestDialog() != card);
            View numbers = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            waitUntil(() -> shows(numbers, "138****8000"));
            layout(numbers);
            // The list shows the number masked, while the dial intent below must carry it in full.
            find(numbers, "138****8000").performClick();

            // A one-element array lets the lambda store the intent it finds. Other started
            // activities are drained and skipped until an intent with the dial action appears.
            Intent[] dial = new Intent[1];
            waitUntil(() -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && Intent.ACTION_DIAL.equals(next.getAction())) dial[0] = next;
                return dial[0] != null;
            });
            assertNotNull(dial[0]);
            assertEquals("tel:13800138000", dial[0].getDataString());
        } finally {
            server.stop();
        }
    }
}
