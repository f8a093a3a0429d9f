package com.obtato.zytg.view.fragment.discovery;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.camera.CameraImageBean;
import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.person.MySendActivityTest;
import com.obtato.zytg.view.dialog.EmployeeInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.openLink;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signInToChat;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private chat with an advisor: the advisor's chat link opens the private room under the advisor's name, a message sent over the socket shows in it, and a photo taken from the input bar is sent. */
@RunWith(RobolectricTestRunner.class)
public class PrivateWorkChatFragmentTest {

    @Test
    public void advisorLinkOpensPrivateRoomAndMessageShows() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signInToChat(server);

            Intent next = openLink("zytg-prod://app/kgs_private?qyUserId=t2");
            assertEquals(PrivateWorkChatActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("t2", next.getStringExtra("toQyUserId"));
            PrivateWorkChatActivity chat = Robolectric.buildActivity(PrivateWorkChatActivity.class, next).setup().get();
            View root = chat.getWindow().getDecorView();
            idle(() -> false, 40); // the socket logs in to the new private room
            // titled with the advisor's name from the seed
            assertTrue(TestScreens.onScreen(root, "李老师"));
            View title = TestScreens.find(root, "李老师"), back = chat.findViewById(R.id.back_iv);
            assertTrue(title.getParent() == back.getParent() && Math.abs(title.getTop() + title.getBottom() - back.getTop() - back.getBottom()) <= 2);
            send(chat, "老师好，想咨询一下");
            assertTrue(shows(root, "老师好，想咨询一下"));

            // a photo taken with the camera from the input bar's panel is uploaded and sent into the chat
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            ShadowEnvironment.setExternalStorageDirectory(Paths.get(FileUtils.PICTURE.substring(0, FileUtils.PICTURE.indexOf("/Android/"))));
            TestScreens.tap(root, "更多");
            TestScreens.tap(root, "拍照");
            Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            try (OutputStream out = new FileOutputStream(CameraImageBean.getInstance().getPath().getPath())) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
            waitUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /qiniu/file/")));
            assertTrue(server.requests.contains("POST /qiniu/up"));
            // the chat shows the photo's message: its picture is fetched from where it was uploaded
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /qiniu/file/")));
            // the bar's back icon leaves the chat
            TestScreens.tapIcon(root, R.mipmap.icon_back_hei);
            assertTrue(chat.isFinishing());
        } finally {
            // the chat connection is the app's singleton: close it as the app does on a failed host
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }

    /** Choosing the keyboard right after the emoji icon leaves the emoji panel hidden. */
    @Test
    public void keyboardRightAfterEmojiKeepsPanelHidden() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signInToChat(server);
            PrivateWorkChatActivity chat = Robolectric.buildActivity(PrivateWorkChatActivity.class,
                    openLink("zytg-prod://app/kgs_private?qyUserId=t2")).setup().get();
            View root = chat.getWindow().getDecorView();
            TestScreens.tap(root, "表情");
            TestScreens.tap(root, "键盘");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(View.GONE, chat.findViewById(R.id.chat_keyboard).findViewById(R.id.fl_chat).getVisibility());
        } finally {
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }

    /** Tapping the avatars of two other senders shows each one's own card, not the first one's again. */
    @Test
    public void avatarOfSecondSenderShowsThatSendersCard() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signInToChat(server);
            PrivateWorkChatActivity chat = Robolectric.buildActivity(PrivateWorkChatActivity.class,
                    openLink("zytg-prod://app/kgs_private?qyUserId=t2")).setup().get();
            View root = chat.getWindow().getDecorView();
            idle(() -> false, 40); // the socket logs in to the new private room
            String room = "p_" + server.store.users.get("13800138000").userId + "_t2";
            MySendActivityTest.sendInRoom("s20001", room, "助理来问好");
            MySendActivityTest.sendInRoom("t30001", room, "老师来问好");
            waitUntil(() -> shows(root, "助理来问好") && shows(root, "老师来问好"));
            TestScreens.tap(root, avatarOf(root, "助理来问好"));
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof EmployeeInfoDialog);
            Dialog card = ShadowDialog.getLatestDialog();
            assertTrue(shows(card.getWindow().getDecorView(), "张助理"));
            TestScreens.tap(card.getWindow().getDecorView(), card.findViewById(R.id.fl_close));
            TestScreens.tap(root, avatarOf(root, "老师来问好"));
            waitUntil(() -> ShadowDialog.getLatestDialog() != card);
            assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "王老师"));
        } finally {
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }

    /** The sender's avatar in the chat row that shows text. */
    private static View avatarOf(View root, String text) {
        View row = TestScreens.find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row.findViewById(R.id.iv_head);
    }

    /** Types text into the private chat's input bar, taps send and waits until the chat shows it. */
    public static void send(PrivateWorkChatActivity chat, String text) throws InterruptedException {
        View root = chat.getWindow().getDecorView();
        ViewGroup keyboard = chat.findViewById(R.id.chat_keyboard);
        EditText input = keyboard.findViewById(R.id.et_chat);
        input.setText(text);
        TestScreens.tap(root, "发送");
        waitUntil(() -> shows(root, text));
    }
}
