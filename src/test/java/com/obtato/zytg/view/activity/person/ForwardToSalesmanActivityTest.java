/*
 * Drives one device through two users. The customer signs in and comments on the advisor's article
 * through MyCommentsActivityTest.commentOnArticle. The advisor then signs in by password, and the
 * test waits until UserSession holds the advisor's number. On the advisor's received-comments tab,
 * the comment row's menu dialog leads to ForwardToSalesmanActivity, where a label and a remark are
 * chosen and the forward is confirmed. The test expects the task POST on the server, the screen
 * finishing and the success toast.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.clickableOf;
import static com.obtato.zytg.TestScreens.field;
import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An advisor (王老师) gets a customer's comment on his article and forwards the customer to a salesman with a label. */
@RunWith(RobolectricTestRunner.class)
public class ForwardToSalesmanActivityTest {

    @Test
    public void advisorForwardsCommentingCustomer() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            // the customer comments on the advisor's article
            MyCommentsActivityTest.commentOnArticle(server, "想了解开户");
            // the advisor signs in on this device
            MyPointsActivityTest.requestPasswordLogin("13600136000", "Advisor1234");
            // Password login completes asynchronously; waiting for the advisor's mobile, not just
            // a non-null user, avoids acting while the customer's session is still the current
            // one.
            waitUntil(() -> UserSession.getUser() != null && "13600136000".equals(UserSession.getUser().getMobile()));

            // my comments, received: tap the customer's comment and choose forwarding
            MyCommentsActivity comments = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
            // Switches to the received tab before searching, because the customer's comment is
            // listed there for the advisor.
            comments.findViewById(R.id.receive_tv).performClick();
            View root = comments.getWindow().getDecorView();
            waitUntil(() -> shows(root, "想了解开户"));
            View row = find(root, "想了解开户");
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            // The loop above climbs from the text to the RecyclerView's direct child, the row
            // itself, so this findViewById searches only that row for ll_item_onclick.
            row.findViewById(R.id.ll_item_onclick).performClick();
            // The row tap opens a menu dialog asynchronously; ShadowDialog gives the most recent
            // dialog, which must also be showing before its entries are used.
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog menu = ShadowDialog.getLatestDialog();
            // The dialog's views are laid out first so find can locate the forwarding entry by its
            // text.
            layout(menu.getWindow().getDecorView());
            find(menu.getWindow().getDecorView(), "转发至业务员跟进").performClick();
            Intent next = nextStarted(app, ForwardToSalesmanActivity.class);
            assertNotNull(next);

            // pick a label and forward
            ForwardToSalesmanActivity forward = Robolectric.buildActivity(ForwardToSalesmanActivity.class, next).setup().get();
            View page = forward.getWindow().getDecorView();
            // The labels load from the server, so the page is polled until 开户咨询 appears before a
            // label is picked.
            waitUntil(() -> shows(page, "开户咨询"));
            assertTrue(shows(page, "想了解开户"));
            clickableOf(find(page, "开户咨询")).performClick();
            field(page, "请输入备注").setText("客户明天上午方便接电话");
            forward.findViewById(R.id.confirm_forward).performClick();
            // Both conditions sit in one wait, because the screen can be seen finishing before the
            // success toast is posted.
            waitUntil(() -> forward.isFinishing() && "转发成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(server.requests.contains("POST /apiv3/task/contact/add"));
            assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
