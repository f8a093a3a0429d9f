package com.obtato.zytg.view.fragment.zsplayer;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.SchemeActivity;
import com.obtato.zytg.view.activity.zsplayer.ZsLivePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live comments: a live link opens the room, its discussion shows, and a comment the user sends is posted and listed. */
@RunWith(RobolectricTestRunner.class)
public class ZsLiveQAFragmentTest {

    @Test
    public void roomShowsDiscussionAndSentCommentIsListed() throws Exception {
        LocalServer server = new LocalServer(0).start();
        Application app = RuntimeEnvironment.getApplication();
        signIn(server);

        Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zytg-prod://app/live_video?live_id=1"))).setup();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ZsLivePlayerActivity.class.getName(), next[0].getComponent().getClassName());
        ZsLivePlayerActivity room = Robolectric.buildActivity(ZsLivePlayerActivity.class, next[0]).setup().get();
        View root = room.getWindow().getDecorView();
        waitUntil(() -> shows(root, "欢迎来到早盘直播。"));
        assertTrue(shows(root, "欢迎来到早盘直播。"));

        ViewGroup keyboard = room.findViewById(R.id.live_keyboard);
        ((EditText) find(keyboard, "说点什么...", EditText.class)).setText("量能放大了");
        find(keyboard, "发送", TextView.class).performClick();
        waitUntil(() -> server.requests.contains("POST /api/v2/interaction/live/discuss") && shows(root, "量能放大了"));
        assertTrue(server.requests.contains("POST /api/v2/interaction/live/discuss"));
        assertTrue(shows(root, "量能放大了"));
        server.stop();
    }

    /** A view of the type whose text or hint holds the text. */
    private static View find(View v, String text, Class<? extends TextView> type) {
        if (type.isInstance(v) && (((TextView) v).getText().toString().contains(text)
                || String.valueOf(((TextView) v).getHint()).equals(text))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
