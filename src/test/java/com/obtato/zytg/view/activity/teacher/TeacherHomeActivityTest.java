/*
 * Robolectric tests of the advisor home page and two of its parts. The first test opens the pages
 * of advisors t1 and t2 through JumpUtil against the LocalServer. It checks profile text, posts,
 * the back icon, and the 发消息 button that opens a private chat. The other two tests need no server.
 * They build TeacherHomePagerAdapter and TipsFoldAdapter inside bare activities, with data parsed
 * by Gson. One feeds a tab code the adapter may not know; the other feeds a bought kit followed by
 * one with no reports.
 */
package com.obtato.zytg.view.activity.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.model.bean.KitsBean;
import com.obtato.zytg.model.bean.TeacherInfoBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.view.adapter.TeacherHomePagerAdapter;
import com.obtato.zytg.view.adapter.TipsFoldAdapter;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An advisor's home page: profile and posts from the backend, and the message button opens a private chat. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeActivityTest {

    @Test
    public void homeShowsProfileAndPostsAndOpensPrivateChat() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        TeacherHomeActivity home = open("t1");
        TextView name = home.findViewById(R.id.teacher_name_tv);
        View root = home.getWindow().getDecorView();
        // The name and the post come from separate loads, so both are awaited before anything is
        // asserted.
        waitUntil(() -> "王老师".equals(name.getText().toString()) && shows(root, "今日盘面简评"));
        assertEquals("王老师", name.getText().toString());
        assertEquals("十年投研经验", ((TextView) home.findViewById(R.id.specialty_tv)).getText().toString());
        assertTrue(shows(root, "今日盘面简评"));
        // seed: 王老师 takes no private messages, so his page has no 发消息
        assertThrows(AssertionError.class, () -> TestScreens.tap(root, "发消息"));
        // at rest the back icon, tinted white, stands over the header's dark band and leaves the page
        TestScreens.tapIcon(root, R.drawable.icon_back_person);
        // Tapping the back icon must finish the page.
        assertTrue(home.isFinishing());

        // 李老师 takes them: 发消息 opens the private chat with him
        TeacherHomeActivity li = open("t2");
        View liRoot = li.getWindow().getDecorView();
        waitUntil(() -> shows(liRoot, "李老师") && shows(liRoot, "K线入门第一课"));
        TestScreens.tap(liRoot, "发消息");
        // Pending main-looper work is run so the chat start has happened before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(li).getNextStartedActivity();
        assertEquals(PrivateWorkChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by the advisor id from the page link, carried in the toQyUserId
        // extra.
        assertEquals("t2", chat.getStringExtra("toQyUserId"));
        server.stop();
    }

    @Test
    public void tabOfAKindTheAppDoesNotKnowStillOpens() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(a);
        // The pager needs a view id, because the fragment adapter adds its pages into their
        // container by id.
        pager.setId(View.generateViewId());
        a.setContentView(pager);
        // A single tab with code live, a kind the app may not handle specially.
        List<TeacherInfoBean.TabListBean> tabs = new Gson().fromJson("[{\"code\":\"live\",\"name\":\"直播\"}]",
                new TypeToken<List<TeacherInfoBean.TabListBean>>() {}.getType());
        pager.setAdapter(new TeacherHomePagerAdapter(a.getSupportFragmentManager(), tabs));
        // Layout makes the pager ask the adapter for its page, and idling commits the fragment
        // transaction; exactly one fragment is then expected.
        TestScreens.layout(a.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        // the tab gets a page of its own, empty, instead of stopping the screen
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void boughtKitOpensWithItsReportsWhenALaterBoughtKitHasNone() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        a.setContentView(list);
        TipsFoldAdapter adapter = new TipsFoldAdapter(a);
        list.setAdapter(adapter);
        // kit1 is bought and has report r1; kit2, listed after it, is also bought but has an empty
        // reports list.
        List<KitsBean> kits = new Gson().fromJson("[{\"code\":\"kit1\",\"name\":\"趋势工具包\",\"is_bought\":1,"
                        + "\"reports\":[{\"report_id\":\"r1\",\"title\":\"本周趋势报告\"}]},"
                        + "{\"code\":\"kit2\",\"name\":\"新工具包\",\"is_bought\":1,\"reports\":[]}]",
                new TypeToken<List<KitsBean>>() {}.getType());
        adapter.setItems(kits);
        // kit1's report title is expected on screen straight after setItems, even though the later
        // kit has no reports.
        assertTrue(shows(a.getWindow().getDecorView(), "本周趋势报告"));
    }

    /**
     * Unlike the helper in TeacherFollowTest, this one does not wait for loading; each caller
     * waits for what it checks.
     */
    private static TeacherHomeActivity open(String teacherId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.startTeacherHome(from, teacherId);
        return Robolectric.buildActivity(TeacherHomeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
