/*
 * Checks the questionnaire flow against a LocalServer, and separately checks how MyASQListAdapter
 * keeps its selection. The first test signs in and opens the empty questionnaire list. It follows
 * the notice into NewASQActivity and answers each question with "一般". It then builds
 * ASQResultActivity from the intent the questionnaire starts when it finishes, and reads the grade
 * and description. Last, it opens the pick list for surveyId "1" and checks that "填新问卷" starts a
 * new questionnaire. The second test builds adapter rows by hand, selects a row, reloads a shorter
 * list and picks again.
 */
package com.obtato.zytg.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.model.bean.SurveyResultBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.adapter.MyASQListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From My questionnaires the user fills a new risk questionnaire and sees the grade the server scored. */
@RunWith(RobolectricTestRunner.class)
public class NewASQActivityTest {

    @Test
    public void answersGiveGrade() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            // Signing in first means every screen built below loads as the signed-in user.
            signIn(server);

            MyQuestionnaireActivity list = Robolectric.buildActivity(MyQuestionnaireActivity.class).setup().get();
            // no questionnaire yet: the notice and its 前往 open a new one
            View listRoot = list.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> onScreen(listRoot, "您还没有填写过问卷"));
            tap(listRoot, "前往");
            // The questionnaire is built from the intent the list screen recorded when "前往" was
            // tapped, so it gets whatever extras that tap put on it.
            NewASQActivity asq = Robolectric.buildActivity(NewASQActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            View root = asq.getWindow().getDecorView();
            TextView next = asq.findViewById(R.id.next_tv);
            // One pass per question. The wait checks that current_number_tv shows the question's
            // number and that "一般" has loaded, so a click never lands on the previous question's
            // options.
            for (int q = 1; q <= 2; q++) {
                // The lambda can only capture an effectively final local, so q is copied into n.
                int n = q;
                // The option is clicked through the parent of its "一般" label, not the label
                // itself.
                TradeTestLogin.waitFor(() -> String.valueOf(n).equals(((TextView) asq.findViewById(R.id.current_number_tv)).getText().toString())
                        && find(root, "一般") != null);
                ((View) find(root, "一般").getParent()).performClick();
                // Moves past the answered question; after the second one the answers are submitted
                // and the activity finishes.
                next.performClick();
            }
            // The result intent is read only once the questionnaire is finishing, which is when it
            // has started the result page.
            TradeTestLogin.waitFor(asq::isFinishing);
            Intent result = shadowOf(asq).getNextStartedActivity();
            ASQResultActivity page = Robolectric.buildActivity(ASQResultActivity.class, result).setup().get();
            // two answers worth 2 each: 4 points
            assertEquals("C3", ((TextView) page.findViewById(R.id.asq_grade_tv)).getText().toString());
            assertEquals("稳健型", ((TextView) page.findViewById(R.id.survey_description_tv)).getText().toString());
            // The answers must have gone to the survey add endpoint, not only been scored on the
            // device.
            assertTrue(server.requests.contains("POST /apiv2/survey/add"));
            // the questionnaires an order's step lists (template 1): this one, 确定 in the bar, and 填新问卷 starts another
            MyASQListActivity pick = Robolectric.buildActivity(MyASQListActivity.class, new Intent().putExtra("surveyId", "1")).setup().get();
            // The pick list is opened with surveyId "1" and loads from the same server that now
            // holds the questionnaire just filled.
            View pickRoot = pick.getWindow().getDecorView();
            // Waits for at least one row, meaning the server has returned a questionnaire.
            TradeTestLogin.waitFor(() -> ((RecyclerView) pick.findViewById(R.id.my_asq_recycler)).getAdapter().getItemCount() > 0);
            assertTrue(onScreen(pickRoot, "确定"));
            tap(pickRoot, "填新问卷");
            // The component class of the started intent shows that "填新问卷" opens NewASQActivity
            // again.
            assertEquals(NewASQActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void picksASurveyAfterTheListReloadsShorter() {
        // A plain Activity only supplies a Context for the adapter and the parent layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyASQListAdapter adapter = new MyASQListAdapter(activity, true);
        // The raw Adapter view lets any ViewHolder be passed to bindViewHolder, hence the
        // suppressed raw and unchecked warnings.
        RecyclerView.Adapter rows = adapter;
        FrameLayout parent = new FrameLayout(activity);
        // Three rows let the first selection sit at position 2, past the end of the one-item list
        // loaded later.
        adapter.setData(new ArrayList<>(Arrays.asList(new SurveyResultBean(), new SurveyResultBean(), new SurveyResultBean())));
        RecyclerView.ViewHolder third = adapter.onCreateViewHolder(parent, 0);
        rows.bindViewHolder(third, 2);
        // Selects the third row, index 2.
        third.itemView.findViewById(R.id.item_relative).performClick();
        // the list reloads with a single questionnaire, and the user picks it
        SurveyResultBean only = new SurveyResultBean();
        // The reload is shorter than the old selected index, so a kept index of 2 would point past
        // its only row at 0.
        adapter.setData(new ArrayList<>(Collections.singletonList(only)));
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        rows.bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.item_relative).performClick();
        // assertSame requires the very bean now at position 0, not an equal copy and not a bean
        // from the earlier list.
        assertSame(only, adapter.getSelectedItem());
    }
}
