/*
 * Signs in, opens the member search screen for room kgs_q with a hand-built intent, and types a
 * query. It waits for the result list to fill, checks that exactly one member matches, and lays
 * the list out at a fixed size so the row view exists. Clicking that row must finish the screen
 * with RESULT_OK and return the chosen member as a parcelable AtUserBean under the message_info
 * extra. The server is stopped in finally.
 */
package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.model.bean.AtUserBean;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** @-mention: typing in the member search lists the room's matching members, and picking one hands it back. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserActivityTest {

    @Test
    public void searchListsMemberAndPickHandsItBack() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);

            Intent intent = new Intent(app, SearchUserActivity.class);
            intent.putExtra("room_code", "kgs_q");
            intent.putExtra("room_userid", -1);
            SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class, intent).setup().get();
            ((EditText) search.findViewById(R.id.edit_input)).setText("李");
            RecyclerView list = search.findViewById(R.id.recycler_view);
            // The wait covers both the list becoming visible and the adapter receiving results,
            // since either can lag behind the typed text.
            waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 0);
            // Exactly one room member matches the query, so a broader match fails here.
            assertEquals(1, list.getAdapter().getItemCount());
            // RecyclerView creates no child views until it is measured and laid out; without this
            // step, getChildAt(0) returns null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1200);
            View row = list.getChildAt(0);
            assertEquals("李老师", ((android.widget.TextView) row.findViewById(R.id.tv_nike_name)).getText().toString());

            row.performClick();
            // Picking a member must both set the result and close the search screen.
            assertTrue(search.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
            // The picked member comes back as a parcelable under message_info, and its name is
            // checked.
            AtUserBean picked = shadowOf(search).getResultIntent().getParcelableExtra("message_info");
            assertEquals("李老师", picked.getName());
        } finally {
            server.stop();
        }
    }
}
