/*
 * Each case signs in, stores the local chat endpoint under SWITCH_CHAT_URL and opens advisor room
 * kgs_q the way the app does. It then waits until a known message row is laid out and the room's
 * fragment has its login answer. The case taps a reaction, or picks one from the more-emoji popup,
 * and waits until the adapter's message bean reports the vote or the row shows a count. The app's
 * chat socket singleton is shared, so each case closes it in its finally block. leaveRoom tears
 * down the open room and the stored messages after every case.
 */
package com.obtato.zytg.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.db.chatSocket.MessageDbManager;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.view.activity.discovery.TouGuNewChatActivity;
import com.zy.core.utils.mmap.MmkvUtils;

import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import localserver.LiveApi;
import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.has;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reactions in an advisor room: a thumbs-up on a message goes over the socket and the message shows the reaction's count. */
@RunWith(RobolectricTestRunner.class)
public class VoteChatAdapterTest {

    @Test
    public void thumbsUpOnMessageShowsItsCount() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            // This is written before openRoom, so the key already holds the local server's chat
            // URL when the room starts.
            MmkvUtils.getInstance().encode("SWITCH_CHAT_URL", LiveApi.current.chat.url());

            TouGuNewChatActivity room = openRoom();
            View root = room.getWindow().getDecorView();
            RecyclerView messages = room.findViewById(R.id.content_recycler);
            // A one-slot array lets the waitUntil lambda hand back the row it found, since a
            // lambda can only capture effectively final locals.
            View[] row = new View[1];
            // The wait also requires loggedIn, because rows drawn from stored messages show first
            // and are replaced by the login answer; a click on a replaced row would hit a stale
            // view.
            waitUntil(() -> (row[0] = rowShowing(root, messages, "今天关注量能变化。")) != null && loggedIn(room));
            assertTrue(row[0] != null);
            assertTrue(!has(row[0], "x1"));

            row[0].findViewById(R.id.iv_zan_status).performClick();
            // The row is looked up again after the tap, because the count only appears after the
            // socket round trip and the adapter may have rebound or replaced the view.
            waitUntil(() -> has(rowShowing(root, messages, "今天关注量能变化。"), "x1"));
            assertTrue(has(rowShowing(root, messages, "今天关注量能变化。"), "x1"));
        } finally {
            // the chat connection is the app's singleton: close it as the app does on a failed host
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }

    @Test
    public void tappingAReactionVotesThatReactionWhenAnUnknownOneComesFirst() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            MmkvUtils.getInstance().encode("SWITCH_CHAT_URL", LiveApi.current.chat.url());

            TouGuNewChatActivity room = openRoom();
            View root = room.getWindow().getDecorView();
            RecyclerView messages = room.findViewById(R.id.content_recycler);
            waitUntil(() -> rowShowing(root, messages, "控制仓位，分批操作。") != null && loggedIn(room));

            // the message already has a reaction this app version cannot draw, ahead of a thumbs-up
            VoteChatAdapter adapter = (VoteChatAdapter) messages.getAdapter();
            // Keeps the last message whose content matches; if none does, message stays null.
            MessageBean message = null;
            for (MessageBean m : adapter.getMessages()) {
                if ("控制仓位，分批操作。".equals(m.getContent())) message = m;
            }
            List<MessageBean.EmojiListVO> reactions = new ArrayList<>();
            // Both reactions start at totalUp 1 with voted unset, and the unknown name comes
            // first, so the tap has to reach the second entry by its name and not by its position.
            reactions.add(reaction("[新表情]"));
            reactions.add(reaction("\\u1f44d"));
            message.setEmojiListVOList(reactions);
            adapter.notifyDataSetChanged();

            // The tap targets the character the row draws, while the stored name keeps its escaped
            // form, so the check below looks the entry up by that escaped name.
            TestScreens.tap(rowShowing(root, messages, "控制仓位，分批操作。"), "\uD83D\uDC4D");
            MessageBean voted = message;
            // voted is an effectively final copy of message for the lambda; the vote flag changes
            // on the same bean the adapter holds.
            waitUntil(() -> votedOn(voted, "\\u1f44d"));
            assertTrue(votedOn(voted, "\\u1f44d"));
        } finally {
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }

    @Test
    public void anEmojiPickedInTheMoreEmojiPopupIsVotedOnTheMessage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            MmkvUtils.getInstance().encode("SWITCH_CHAT_URL", LiveApi.current.chat.url());
            // the main screen stores the emoji set at its start
            Robolectric.buildActivity(ZYTGActivity.class).setup();
            waitUntil(() -> !EmojiUtils.isDownLineByName("\\u1f602"));

            TouGuNewChatActivity room = openRoom();
            View root = room.getWindow().getDecorView();
            RecyclerView messages = room.findViewById(R.id.content_recycler);
            waitUntil(() -> rowShowing(root, messages, "控制仓位，分批操作。") != null && loggedIn(room));

            TestScreens.tap(rowShowing(root, messages, "控制仓位，分批操作。"), "更多表情");
            // The more-emoji popup is a PopupWindow outside the room's view tree, so it is fetched
            // as the application shadow's latest popup.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup != null && popup.isShowing());
            // Taps inside the popup's own root view, which is separate from the room's decor view.
            TestScreens.tap(popup.getContentView().getRootView(), "\uD83D\uDE02");

            VoteChatAdapter adapter = (VoteChatAdapter) messages.getAdapter();
            MessageBean message = null;
            for (MessageBean m : adapter.getMessages()) {
                if ("控制仓位，分批操作。".equals(m.getContent())) message = m;
            }
            MessageBean voted = message;
            waitUntil(() -> votedOn(voted, "\\u1f602"));
            assertTrue(votedOn(voted, "\\u1f602"));
            // A vote picked this way is also recorded among the user's recently voted emoji in
            // UserSession.
            assertTrue(UserSession.getRecentlyVoteEmoji().contains("\\u1f602"));
        } finally {
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }

    /** The room a case opened. */
    private ActivityController<TouGuNewChatActivity> opened;

    /**
     * Leaves the room as a user does, so the next case's room is the only one the chat channel logs in again, and
     * clears the stored chat as the app does on a new day, so that room shows only what its own server sends.
     */
    @After
    public void leaveRoom() {
        // Pause, stop and destroy run in the order a real exit uses; opened stays null when a case
        // failed before openRoom.
        if (opened != null) opened.pause().stop().destroy();
        MessageDbManager.deleteAll();
    }

    /** The advisor room kgs_q, opened as the app opens it. */
    private TouGuNewChatActivity openRoom() {
        // A throwaway started Activity acts as the caller; under Robolectric the start is only
        // recorded, so the intent is read back and the room is built from it with full setup.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.startTouGuNewChat(from, -1, "kgs_q", 30);
        Intent next = shadowOf(from).getNextStartedActivity();
        opened = Robolectric.buildActivity(TouGuNewChatActivity.class, next).setup();
        return opened.get();
    }

    /** True once the room has the server's login answer: rows from the stored messages show before it, and that answer replaces them. */
    private static boolean loggedIn(TouGuNewChatActivity room) {
        // The private isLoginSuccess flag of the fragment in R.id.frameLayout is read by
        // reflection on every poll, so it reflects the fragment's current state.
        return ReflectionHelpers.getField(room.getSupportFragmentManager().findFragmentById(R.id.frameLayout), "isLoginSuccess");
    }

    private static MessageBean.EmojiListVO reaction(String name) {
        MessageBean.EmojiListVO vo = new MessageBean.EmojiListVO();
        vo.setEmojiName(name);
        vo.setTotalUp(1);
        return vo;
    }

    /**
     * Returns the voted flag of the first entry with that name, or false when the list is null or
     * holds no such entry.
     */
    private static boolean votedOn(MessageBean message, String name) {
        if (message.getEmojiListVOList() == null) return false;
        for (MessageBean.EmojiListVO vo : message.getEmojiListVOList()) {
            if (name.equals(vo.getEmojiName())) return vo.getVoted();
        }
        return false;
    }

    /**
     * Lays out the whole window first so the list's children match the adapter's current data,
     * then returns the first child that contains the text, or null.
     */
    private static View rowShowing(View root, RecyclerView list, String text) {
        layout(root);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }
}
