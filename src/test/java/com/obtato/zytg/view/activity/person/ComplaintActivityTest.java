/*
 * Signs in and opens ComplaintActivity for a message given by its id and content. The test picks
 * the first complaint type, writes the text and submits. It checks that the complaint POST reached
 * the server and that the screen finishes.
 */
package com.obtato.zytg.view.activity.person;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.field;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertTrue;

/** Complaining about a chat message: pick a type, write, submit; the complaint reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    @Test
    public void submitsComplaint() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        // The extras name the source message's id and its content.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)
                .putExtra("from_source_id", "501")
                .putExtra("from_source_content", "稳赚不赔");
        ComplaintActivity screen = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        RecyclerView types = screen.findViewById(R.id.rcv_complaint);
        // Nothing in the test runs a layout pass for the list, so it is measured and laid out by
        // hand to create its children; otherwise getChildAt(0) would have no row to click.
        types.measure(0, 0);
        types.layout(0, 0, 1080, 1920);
        types.getChildAt(0).performClick();
        field(screen.getWindow().getDecorView(), "请填写投诉内容").setText("承诺收益");
        // The submit button is enabled once a type is picked and text is entered.
        assertTrue(screen.findViewById(R.id.btn_complaint_submit).isEnabled());
        screen.findViewById(R.id.btn_complaint_submit).performClick();
        // The screen finishes after submitting, so the request check comes after this.
        waitUntil(() -> screen.isFinishing());
        assertTrue(server.requests.contains("POST /apiv3/user/complain"));
        assertTrue(screen.isFinishing());
        server.stop();
    }
}
