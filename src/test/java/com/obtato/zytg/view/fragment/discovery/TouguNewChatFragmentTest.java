package com.obtato.zytg.view.fragment.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.model.bean.ChatRoomUserBean;
import com.obtato.zytg.model.bean.LocalEmojiTabsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.discovery.TouGuNewChatActivity;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.view.adapter.ChatRoomUserAdapter;
import com.obtato.zytg.view.adapter.EmojiTabsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.openLink;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signInToChat;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Advisor group chat: the room link opens the room with its messages, and a message sent over the socket comes back into the room. */
@RunWith(RobolectricTestRunner.class)
public class TouguNewChatFragmentTest {

    @Test
    public void roomShowsHistoryAndSentMessageArrives() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signInToChat(server);

            Intent next = openLink("zytg-prod://app/kgs_q?room_id=kgs_q");
            assertEquals(TouGuNewChatActivity.class.getName(), next.getComponent().getClassName());
            TouGuNewChatActivity room = Robolectric.buildActivity(TouGuNewChatActivity.class, next).setup().get();
            View root = room.getWindow().getDecorView();
            waitUntil(() -> shows(root, "今天关注量能变化。"));
            assertTrue(shows(root, "今天关注量能变化。"));
            assertTrue(shows(root, "控制仓位，分批操作。"));
            // each message with the time it was sent (not the epoch), none held for review
            assertFalse(shows(root, "1970-01-01"));
            assertFalse(shows(root, "待审批"));

            ViewGroup keyboard = typeInRoom(room, "请问仓位怎么控制？");
            tap(root, "发送");
            waitUntil(() -> shows(root, "请问仓位怎么控制？") && ((EditText) keyboard.findViewById(R.id.et_input)).length() == 0);
            assertTrue(shows(root, "请问仓位怎么控制？"));

            // a room open to customer chat: a long press on 李老师's message quotes him, and the sent reply names him
            TouGuNewChatActivity talk = Robolectric.buildActivity(TouGuNewChatActivity.class, openLink("zytg-prod://app/kgs?room_id=kgs_talk")).setup().get();
            View talkRoot = talk.getWindow().getDecorView();
            waitUntil(() -> shows(talkRoot, "明天关注银行板块。"));
            avatarOf(find(talkRoot, "明天关注银行板块。")).performLongClick();
            ((EditText) talk.findViewById(R.id.et_input)).append("收到");
            tap(talkRoot, "发送");
            waitUntil(() -> shows(talkRoot, "@李老师 收到"));
            assertTrue(shows(talkRoot, "@李老师 收到"));
            assertFalse(shows(talkRoot, "@null"));

            // the room's title in the bar at the top, beside the back icon; no new-message word while none came
            assertTrue(onScreen(talkRoot, "投顾交流"));
            View title = find(talkRoot, "投顾交流"), back = talk.findViewById(R.id.back_iv);
            assertTrue(title.getParent() == back.getParent() && Math.abs(title.getTop() + title.getBottom() - back.getTop() - back.getBottom()) <= 2);
            assertTrue(talk.findViewById(R.id.head).getBottom() <= talk.findViewById(R.id.drawerlayout).getTop());
            assertFalse(onScreen(talkRoot, "确定"));
            // the teacher icon at the bar's right opens the room's teachers; push settings open and save (nothing changed: nothing sent)
            tap(talkRoot, "老师列表");
            waitUntil(() -> onScreen(talkRoot, "投顾交流老师"));
            tap(talkRoot, "消息推送设置");
            waitUntil(() -> onScreen(talkRoot, "保存"));
            tap(talkRoot, "保存");
            waitUntil(() -> onScreen(talkRoot, "消息推送设置"));
            assertFalse(server.requests.contains("POST /api/v2/tc/message/push/save"));
        } finally {
            // the chat connection is the app's singleton: close it as the app does on a failed host
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }

    /** The room's input bar: back to the keyboard at once after the emoji button, the emoji panel stays closed. */
    @Test
    public void keyboardRightAfterEmojiKeepsPanelClosed() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signInToChat(server);
            TouGuNewChatActivity room = Robolectric.buildActivity(TouGuNewChatActivity.class, openLink("zytg-prod://app/kgs_q?room_id=kgs_q")).setup().get();
            View root = room.getWindow().getDecorView();
            waitUntil(() -> shows(root, "今天关注量能变化。"));
            ViewGroup keyboard = typeInRoom(room, "好");
            // the room's bullet bar has its own 表情 and 键盘: the taps go to the input bar's
            tap(root, keyboard.findViewById(R.id.iv_chat_emoji));
            tap(root, keyboard.findViewById(R.id.iv_chat_keyboard));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(View.GONE, keyboard.findViewById(R.id.fl_emoji).getVisibility());
        } finally {
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }

    /** The room's teacher list: tapping a teacher that came without member info reaches the room's handler. */
    @Test
    public void teacherWithoutMemberInfoCanBeTapped() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatRoomUserAdapter adapter = new ChatRoomUserAdapter(host);
        List<ChatRoomUserBean.TeacherBean> teachers = new ArrayList<>();
        teachers.add(new ChatRoomUserBean.TeacherBean());
        adapter.setTeachers(teachers);
        List<ChatRoomUserBean.TeacherBean> tapped = new ArrayList<>();
        adapter.setOnTeacherClickListener((teacher, view) -> tapped.add(teacher));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.root_rl).performClick();
        assertEquals(1, tapped.size());
    }

    /** The emoji picker with two small-icon packs: a tap on the first pack's emoji picks that emoji, not one of the other pack. */
    @Test
    public void smallIconPackReportsItsOwnEmoji() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> names = Arrays.asList("[甲一]", "[乙一]", "[乙二]");
        for (String name : names) EmojiUtils.EMOJI_LOCAL_MAP_STATUS.put(name, 0);
        try {
            EmojiTabsAdapter adapter = new EmojiTabsAdapter(host);
            adapter.setTabs(Arrays.asList(smallPack("[甲一]"), smallPack("[乙一]", "[乙二]")));
            List<String> picked = new ArrayList<>();
            adapter.setOnEmojiClickListener((position, name, view) -> picked.add(name));
            RecyclerView.ViewHolder first = adapter.onCreateViewHolder(new FrameLayout(host), 1);
            adapter.onBindViewHolder(first, 0);
            adapter.onBindViewHolder(adapter.onCreateViewHolder(new FrameLayout(host), 1), 1);

            RecyclerView grid = first.itemView.findViewById(R.id.emoji_recyclerView);
            RecyclerView.Adapter<RecyclerView.ViewHolder> emojis = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
            RecyclerView.ViewHolder cell = emojis.onCreateViewHolder(new FrameLayout(host), 0);
            emojis.onBindViewHolder(cell, 0);
            cell.itemView.findViewById(R.id.imageView).performClick();
            assertEquals(Arrays.asList("[甲一]"), picked);
        } finally {
            for (String name : names) EmojiUtils.EMOJI_LOCAL_MAP_STATUS.remove(name);
        }
    }

    /** The emoji picker with two default-emoji packs: the first pack's grid shows and picks its own emoji, not the other pack's. */
    @Test
    public void defaultEmojiPackReportsItsOwnEmoji() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> names = Arrays.asList("[甲一]", "[乙一]", "[乙二]");
        for (String name : names) EmojiUtils.EMOJI_LOCAL_MAP_STATUS.put(name, 0);
        try {
            EmojiTabsAdapter adapter = new EmojiTabsAdapter(host);
            LocalEmojiTabsBean first = smallPack("[甲一]");
            LocalEmojiTabsBean second = smallPack("[乙一]", "[乙二]");
            first.setEmojiType(3);
            second.setEmojiType(3);
            adapter.setTabs(Arrays.asList(first, second));
            List<String> picked = new ArrayList<>();
            adapter.setOnEmojiClickListener((position, name, view) -> picked.add(name));
            RecyclerView.ViewHolder firstRow = adapter.onCreateViewHolder(new FrameLayout(host), 3);
            adapter.onBindViewHolder(firstRow, 0);
            adapter.onBindViewHolder(adapter.onCreateViewHolder(new FrameLayout(host), 3), 1);

            RecyclerView grid = firstRow.itemView.findViewById(R.id.emoji_recyclerView);
            RecyclerView.Adapter<RecyclerView.ViewHolder> emojis = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
            assertEquals(1, emojis.getItemCount());
            RecyclerView.ViewHolder cell = emojis.onCreateViewHolder(new FrameLayout(host), 0);
            emojis.onBindViewHolder(cell, 0);
            cell.itemView.findViewById(R.id.text_emoji).performClick();
            assertEquals(Arrays.asList("[甲一]"), picked);
        } finally {
            for (String name : names) EmojiUtils.EMOJI_LOCAL_MAP_STATUS.remove(name);
        }
    }

    private static LocalEmojiTabsBean smallPack(String... names) {
        LocalEmojiTabsBean pack = new LocalEmojiTabsBean();
        pack.setEmojiType(1);
        pack.setTabName("小表情");
        pack.setEmojiNames(new ArrayList<>(Arrays.asList(names)));
        return pack;
    }

    /** The sender's picture in the chat row that shows v. */
    private static View avatarOf(View v) {
        while (v.findViewById(R.id.iv_head) == null) v = (View) v.getParent();
        return v.findViewById(R.id.iv_head);
    }

    /** Opens the room's input bar and types text into it: the input bar. */
    public static ViewGroup typeInRoom(TouGuNewChatActivity room, String text) {
        // the input bar the fragment binds (its _ViewBinding looks it up as quote_keyboardView)
        ViewGroup keyboard = room.findViewById(R.id.quote_keyboardView);
        tap(room.getWindow().getDecorView(), "说点什么…");
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) keyboard.findViewById(R.id.et_input)).setText(text);
        return keyboard;
    }
}
