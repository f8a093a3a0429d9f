/*
 * Lets the user write a message, attach up to nine images and mention users, then sends it to a
 * chat room through the channel returned by QuotePushManager.getInstance().getOtherChannel().
 * start() packs the launch extras; initViews reads them, pre-fills the editor with highlighted
 * mentions and binds this screen as the room listener, and initListener wires clicks, the text
 * watcher and the photo-picker callbacks. With images attached, publishing compresses them,
 * uploads them through the Qiniu uploader and sends the returned tokens with the text in
 * getQiniuUploadResult; with no images it sends the trimmed text directly. Before either send,
 * each "@name" is rewritten to "{id}" and a matching AtUserRequest list is built. A send success
 * closes the screen, and error or rate-limit callbacks only clear the loading dialog.
 */
package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obtato.zytg.callback.ChatMessageCallback;
import com.obtato.zytg.callback.QiniuUploadCallback;
import com.obtato.zytg.chat.ChannelSubscription;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.db.chatSocket.RoomMemberBean;
import com.obtato.zytg.model.bean.AtMsgListBean;
import com.obtato.zytg.model.bean.AtUserBean;
import com.obtato.zytg.model.bean.AtUserRequest;
import com.obtato.zytg.model.bean.ChatCheckMessageResponse;
import com.obtato.zytg.model.bean.ChatLoginResponse;
import com.obtato.zytg.model.bean.ChatRoomUserBean;
import com.obtato.zytg.model.bean.CheckMessageBean;
import com.obtato.zytg.model.bean.DelMessageBean;
import com.obtato.zytg.model.bean.EvaluateMessage;
import com.obtato.zytg.model.bean.EvaluateMessageSend;
import com.obtato.zytg.model.bean.HistoryMsgListBean;
import com.obtato.zytg.model.bean.PushMsgListBean;
import com.obtato.zytg.model.bean.QiniuTokenResponse;
import com.obtato.zytg.model.bean.VoteMessageResponse;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.sdk.QiniuUploader;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GridSpacingItemDecoration;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.base.ImageViewActivity;
import com.obtato.zytg.view.activity.base.PermissionCheckerActivity;
import com.obtato.zytg.view.adapter.ImageSelectAdapter;
import com.obtato.zytg.view.dialog.CancelAccountDialog;
import com.obtato.zytg.view.manager.FullyGridLayoutManager;
import com.obtato.zytg.view.widget.PublishTGKeyboard;
import com.obtato.zytg.view.widget.keyboard.AtMentionDeleteFilter;
import com.obtato.zytg.view.widget.keyboard.AtMentionSpan;
import com.zy.core.loading.LoadingDialog;
import com.zy.core.event.Callback2;
import com.zy.core.event.CallbackRegistry;
import com.zy.core.event.RequestCode;
import com.zy.core.utils.dimen.SizeUtils;
import com.zy.core.utils.log.ZyLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发布投顾说
 */
public class PublishTouGuActivity extends BaseActivity implements TextWatcher, QiniuUploadCallback, ChatMessageCallback {

    /**
     * Bundle keys shared by start() and initViews; a key renamed on one side and not the other
     * makes initViews fall back to the defaults it passes to getIntExtra or getBooleanExtra.
     */
    public final static String APP_CODE = "app_code"; //模块code
    public final static String TITLE = "title"; //标题
    public final static String ROOM_ID = "room_id";//拼音简写(房间id)
    public final static String MARK_JIE_PAN = "markJiepan";//模块标志
    public final static String CONTENT = "content";//内容
    public final static String AT_LIST = "at_list";//数据
    public final static String USER_ID = "user_id";//私聊
    public final static String CUSTOMER_CHAT = "CUSTOMER_CHAT";//客服私聊

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;//取消
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.ll_publish)
    LinearLayout ll_pulish;//发布
    @BindView(R.id.tv_publish)
    TextView tv_publish;//发送
    @BindView(R.id.et_content)
    EditText et_content;//聊天框
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//图片列表
    @BindView(R.id.keyboard)
    PublishTGKeyboard keyboard;//键盘
    @BindView(R.id.root_linear)
    RelativeLayout root_linear;//根部局

    /**
     * Attached image URIs in selection order; the adapter, the publish-button rule, the back-press
     * check and startPublishing all read this list, and only the two registry callbacks add to it.
     */
    private List<Uri> selectList = new ArrayList<>();
    /**
     * Cap on attached images; onAddClick asks the picker for only the remaining slots.
     */
    private final int MAXNUM = 9;//最多添加几张图片
    /**
     * Read from the intent with a default of -1 and handed to the keyboard widget, both at setup
     * and on every touch of the editor.
     */
    private int markJiepan;//模块标记
    private String roomId;//发送房间号
    private int appCode;//模块code
    /**
     * Compresses nothing itself: it receives the compressed files in startPublishing and reports
     * back through getQiniuUploadResult or uploadPartFailedResult, since this activity is passed
     * as its callback.
     */
    private com.obtato.zytg.data.remote.QiniuUploader qiniuPresenter;//七牛上传
    private ImageSelectAdapter adapter;
    private CancelAccountDialog cancelDialog;//取消弹窗
    private String roomCode;
    private int userId;
    private ArrayList<AtUserBean> atList;//@人
    /**
     * When false, typing '@' does not open the user search screen.
     */
    private boolean customerChat;//是否是客服聊天 //是为true


    /**
     * Launches the screen; every value goes into the extras under the keys above, and atList
     * travels as a parcelable list, so AtUserBean must stay Parcelable.
     */
    public static void start(Activity context, String title, String roomId, int appCode, int markJiepan, String content, ArrayList<AtUserBean> atList, int userId, boolean isCustomer) {
        Intent intent = new Intent(context, PublishTouGuActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putInt(APP_CODE, appCode);
        bundle.putString(ROOM_ID, roomId);
        bundle.putString(CONTENT, content);
        bundle.putInt(MARK_JIE_PAN, markJiepan);
        bundle.putInt(USER_ID, userId);
        bundle.putBoolean(CUSTOMER_CHAT, isCustomer);
        bundle.putParcelableArrayList(AT_LIST, atList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publishtg;
    }

    @Override
    protected boolean isNeedChangeFontSize() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        tv_title.setText(getIntent().getStringExtra(TITLE));
        // The int extras default to -1 for markJiepan and to 0 for appCode and userId when the
        // caller passed none.
        markJiepan = getIntent().getIntExtra(MARK_JIE_PAN, -1);
        // This local appCode, not the field of the same name, is what reaches the
        // ChannelSubscription below.
        int appCode = getIntent().getIntExtra(APP_CODE, 0);
        String content = getIntent().getStringExtra(CONTENT);
        roomCode = getIntent().getStringExtra(ROOM_ID);
        userId = getIntent().getIntExtra(USER_ID, 0);
        // A missing list is replaced with an empty one, so afterTextChanged and the send paths can
        // call atList methods without a null check.
        atList = getIntent().getParcelableArrayListExtra(AT_LIST);
        if (atList == null) {
            atList = new ArrayList<>();
        }
        customerChat = getIntent().getBooleanExtra(CUSTOMER_CHAT, false);
        // Pre-filled text gets an AtMentionSpan over every occurrence of "@name " (trailing space
        // included) for each listed user; for content "@Tom hi @Tom " and user Tom, spans cover
        // 0..5 and 8..13, since each search resumes at the previous end.
        if (!CheckUtil.isEmpty(atList)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            for (AtUserBean bean : atList) {
                String str = "@" + bean.getName() + " ";
                int index = content.indexOf(str);
                while (index != -1) {
                    int end = index + str.length();
                    ssb.setSpan(new AtMentionSpan(), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = content.indexOf(str, end);
                }
            }
            et_content.setText(ssb);
        } else {
            et_content.setText(content);
        }
        // Puts the cursor after the pre-filled text so typing continues at its end.
        et_content.setSelection(et_content.getText().length());
        keyboard.setContext(this, et_content, markJiepan);
        // Posted to the editor's queue so the soft keyboard is requested only after the view has
        // been laid out.
        et_content.post(new Runnable() {
            @Override
            public void run() {
                Tool.showSoftInput(et_content);
            }
        });
        qiniuPresenter = new com.obtato.zytg.data.remote.QiniuUploader(this, this);


        // Binds this activity as the room listener so send results arrive in
        // onSendMessageSuccessResult, onErrorResult and onFrequentReminder; onDestroy unbinds it.
        QuotePushManager.getInstance().getOtherChannel().bindRoomListener(this, new ChannelSubscription(this, roomCode, appCode));

        initRecyclerView();
    }

    void initRecyclerView() {
        // Three-column grid with 2dp spacing between the image cells.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(this, 2.0F), false));

        adapter = new ImageSelectAdapter(this, new ImageSelectAdapter.OnImageActionListener() {
            @Override
            public void onImageClick(List<Uri> selectList, int currentPosition) {
                // An empty list opens no preview.
                if (CheckUtil.isEmpty(selectList)) {
                    return;
                }
                // Converts each URI to its path so the image viewer can open at the clicked index.
                String[] paths = new String[selectList.size()];
                for (int i = 0; i < selectList.size(); i++) {
                    paths[i] = selectList.get(i).getPath();
                }
                ImageViewActivity.startImageActivity(PublishTouGuActivity.this, paths, false, currentPosition);
            }

            @Override
            public void onAddClick() {
                Tool.hideKeyboard(PublishTouGuActivity.this);
                // Asks for only the slots left, e.g. with 3 images attached the picker may return
                // at most 9 - 3 = 6.
                startPhotoAlbumPermissions(MAXNUM - selectList.size(), PermissionCheckerActivity.IMAGETYPE);
            }

            @Override
            public void onImageDelete() {//删除图片
                // The adapter handles the removal; only the publish button needs recomputing here,
                // because an empty list with empty text disables it.
                refreshBtn();
            }
        });
        // The adapter is given this same list object, and the callbacks below pass it again after
        // each addition.
        adapter.setImages(selectList);
        adapter.setMaxCount(MAXNUM);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void initListener() {
        setOnClick(tv_cancel);
        setOnClick(ll_pulish);
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the EditText still handle the touch normally (cursor
                // placement, focus).
                keyboard.setForwardState(markJiepan);
                return false;
            }
        });
        // This activity is its own TextWatcher: onTextChanged handles the button and the '@'
        // trigger, afterTextChanged prunes atList.
        et_content.addTextChangedListener(this);
        //七牛图片上传后回调
        QiniuUploader.getInstance().setListener(new QiniuUploader.UploadListener() {
            @Override
            public void onSuccess(String key, File file) {
                // This listener only logs and clears the loading dialog; sending is driven by
                // getQiniuUploadResult instead.
                ZyLogger.i("七牛图片上传成功 。。。。。。");
                LoadingDialog.dismissAll();
            }

            @Override
            public void onFailure() {
                LoadingDialog.dismissAll();
            }
        });
        // A photo taken with the camera arrives as one URI and is appended to the selection.
        CallbackRegistry.getInstance().register(RequestCode.TAKE_PHOTO, (Callback2<Uri>) uri -> {
            if (uri != null && selectList != null) {
                selectList.add(uri);
                adapter.setImages(selectList);
                refreshBtn();
            }
        });
        // Gallery picks arrive as a list and are appended in one go; the picker was limited to the
        // free slots in onAddClick.
        CallbackRegistry.getInstance().register(RequestCode.MATISSE_MEDIA, (Callback2<List<Uri>>) list -> {
            if (list != null && selectList != null && adapter != null) {
                selectList.addAll(list);
                adapter.setImages(selectList);
                refreshBtn();
            }
        });


    }


    @Override
    public void processClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_cancel) {//取消
            onBackPressed();

        } else if (i == R.id.ll_publish) {//发送
            startPublishing();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen, such as the image preview or user search, puts focus back
        // on the editor through the keyboard widget.
        keyboard.focusEditText(et_content);
    }


    /**
     * 七牛图片上传结果
     *
     * @param qiniuToken
     */
    @Override
    public void getQiniuUploadResult(List<QiniuTokenResponse.QiniuTokenBean> qiniuToken) {
        // Called once the uploads finish; the returned tokens are sent with the current text and
        // mentions.
        LoadingDialog.dismissAll();
        sendTextImageMessage(qiniuToken);
    }

    /**
     * 七牛图片上传失败
     *
     * @param qiniuToken
     */
    @Override
    public void uploadPartFailedResult(List<QiniuTokenResponse.QiniuTokenBean> qiniuToken) {
        // The loading dialog is closed and the screen stays open, so the user can publish again.
        LoadingDialog.dismissAll();
        ToastUtil.showToast("上传图片失败,请重新上传");
    }

    /**
     * 发送消息成功
     *
     * @param message
     */
    @Override
    public void onSendMessageSuccessResult(MessageBean message) {
        // The text is cleared before finish() so the button state matches an empty editor.
        LoadingDialog.dismissAll();
        et_content.setText("");
        refreshBtn();
        finish();

    }

    @Override
    public void onErrorResult(int code, String msg, String from) {
        // Any send error clears the loading dialog and leaves the draft in place for another
        // attempt.
        LoadingDialog.dismissAll();
        refreshBtn();

    }


    /**
     * Images take priority: with any image attached the text is sent later together with the
     * upload tokens, and without images an empty or whitespace-only text sends nothing.
     */
    private void startPublishing() {
        if (selectList.size() > 0) {
            // 压缩图片
            LoadingDialog.show(this);

            // Both the success and the error branch upload whatever files the compressor hands
            // back, so a compression failure still continues to the upload step.
            compress(selectList, new PermissionCheckerActivity.CompressListener() {
                @Override
                public void onMultipleSuccess(List<File> files) {
                    qiniuPresenter.upload(files);

                }

                @Override
                public void onMultipleError(List<File> files) {
                    qiniuPresenter.upload(files);
                }
            });
        } else {
            // Only this text-only path trims; sendTextImageMessage sends the editor text
            // untrimmed.
            String content = et_content.getText().toString().trim();
            if (!CheckUtil.isEmpty(content)) {
                LoadingDialog.show(this);
                List<AtUserRequest> list = new ArrayList<>();

                if (!CheckUtil.isEmpty(atList)) {
                    for (AtUserBean bean : atList) {
                        String name = bean.getName();
                        String replaceName = "{" + bean.getId() + "}";
                        // Each "@name" becomes "{id}" in the outgoing text, e.g. "@Tom hi" with id
                        // 7 becomes "{7} hi"; the request keeps teacherId and msgId only when they
                        // are non-empty, and the user id always.
                        content = content.replace("@" + name, replaceName);
                        AtUserRequest request = new AtUserRequest();
                        if (!CheckUtil.isEmpty(bean.getTeacherId())) {
                            request.setTeacherId(bean.getTeacherId());
                        }
                        if (!CheckUtil.isEmpty(bean.getMsgId())) {
                            request.setMsgId(bean.getMsgId());
                        }
                        request.setUserId(bean.getId());
                        list.add(request);
                    }
                }

                // The keyboard's forward choice is sent as 1 when chosen and 0 otherwise; the
                // result comes back through the room listener bound in initViews.
                QuotePushManager.getInstance().getOtherChannel().sendTextMessage(
                        this,
                        content,
                        keyboard.isForwardChoose() ? 1 : 0,
                        list);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The publish button is enabled when either text or at least one image is present, the
        // same rule as refreshBtn.
        int length = charSequence.length();
        if (length == 0 && selectList.size() == 0) {
            tv_publish.setBackgroundResource(R.drawable.shape_round_gray);
            ll_pulish.setEnabled(false);
        } else {
            tv_publish.setBackgroundResource(R.drawable.shape_round_red);
            ll_pulish.setEnabled(true);
        }
        if (length > 0) {
            // start + count - 1 is the last character just inserted, e.g. typing '@' at position 5
            // gives start 5, count 1, index 5; deletions have count 0 and are skipped.
            int index = start + count - 1;
            if (count > 0 && index >= 0) {
                char atChar = charSequence.charAt(index);
                if (atChar == '@') {
                    // Outside customer chat an '@' is left as plain text and no search screen
                    // opens.
                    if (!customerChat) {
                        return;
                    }
                    Intent intent = new Intent(PublishTouGuActivity.this, SearchUserActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("room_code", roomCode);
                    if (userId != 0) {
                        bundle.putInt("room_userid", userId);
                    }
                    intent.putExtras(bundle);
                    // Request code 102 is matched in onActivityResult, where the picked user is
                    // inserted as a mention.
                    startActivityForResult(intent, 102);
                }
            }
        }
    }

    void refreshBtn() {
        // Recomputes the enabled state from the current text and image count, for places where no
        // text change fires, such as image changes or returning from another screen.
        String string = "" + et_content.getText().toString();
        int length = string.length();
        if (length == 0 && selectList.size() == 0) {
            tv_publish.setBackgroundResource(R.drawable.shape_round_gray);
            ll_pulish.setEnabled(false);
        } else {
            tv_publish.setBackgroundResource(R.drawable.shape_round_red);
            ll_pulish.setEnabled(true);
        }

    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when both the text and the image list are empty; otherwise the user
        // must confirm discarding the draft.
        if (CheckUtil.isEmpty(et_content.getText().toString()) && selectList.size() <= 0) { //内容为空
            Tool.hideKeyboard(this);
            finish();
        } else {  //内容不为空弹出提示框是否退出
            showTipDialog();
        }
    }

    private void showTipDialog() {
        // The dialog is created once and reused; its texts and listeners are set again on each
        // call.
        if (null == cancelDialog) {
            cancelDialog = new CancelAccountDialog(this, R.style.CancelDialog);
        }
        cancelDialog.setTitle(getResources().getString(R.string.tips));
        cancelDialog.setMessage(getResources().getString(R.string.str_push_cancel_tip));
        cancelDialog.setConfirmTextColor(getResources().getColor(R.color.color_FA3D41));
        cancelDialog.setConfirmButton(getResources().getString(R.string.btn_confirm), new CancelAccountDialog.OnYesClickListener() {
            @Override
            public void onYesOnclick() {
                cancelDialog.dismiss();
                Tool.hideKeyboard(PublishTouGuActivity.this);
                finish();
            }
        });
        cancelDialog.setCancelButton(getResources().getString(R.string.cancel), new CancelAccountDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
        cancelDialog.setCancelVisibility(View.VISIBLE);
        cancelDialog.setLineVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Keeps atList in step with the text: once "@Tom" no longer appears anywhere, Tom is
        // removed, so deleted mentions are not sent as AtUserRequest entries.
        if (atList.size() > 0) {
            String content = editable.toString();
            Iterator<AtUserBean> iterator = atList.iterator();
            while (iterator.hasNext()) {
                String name = "@" + iterator.next().getName();
                if (!content.contains(name)) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshBtn();
        // refreshBtn above runs for every result; only code 102 with RESULT_OK reads a picked user
        // from the "message_info" extra.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            AtUserBean user = data.getParcelableExtra("message_info");
            if (CheckUtil.isEmpty(user)) {//返回值为空
                return;
            }
            setAtNickName(user);
        }
    }

    private void setAtNickName(AtUserBean user) {
        if (!CheckUtil.isEmpty(user)) {

            // Recorded first, so the send paths convert this user's "@name" to "{id}".
            atList.add(user);

            String text = "@" + user.getName() + " ";
            Editable editable = et_content.getText();
            // The cursor sits just after the '@' that opened the search, so index - 1 is that '@'.
            int index = et_content.getSelectionStart();

            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // A string always starts with itself, so i is 0 and the span covers the whole "@name "
            // text.
            int i = text.indexOf(text);
            if (i != -1) {
                ssb.setSpan(new AtMentionSpan(), i, i + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Installs AtMentionDeleteFilter on the editor, which replaces any input filters
                // set before.
                et_content.setFilters(new InputFilter[]{new AtMentionDeleteFilter()});
            }

            // Swaps the typed '@' for the span text, e.g. "hi @" with the cursor at 4 becomes "hi
            // @Tom " and the cursor moves to 3 + 5 = 8.
            editable.replace(index - 1, index, ssb);
            et_content.setText(editable);
            et_content.setSelection(index - 1 + ssb.length());


        }

    }

    private void sendTextImageMessage(List<QiniuTokenResponse.QiniuTokenBean> qiniuToken) {
        // Same mention rewrite as the text-only path, but the text is not trimmed here.
        String content = et_content.getText().toString();

        List<AtUserRequest> list = new ArrayList<>();

        if (!CheckUtil.isEmpty(atList)) {
            for (AtUserBean bean : atList) {
                String name = bean.getName();
                String replaceName = "{" + bean.getId() + "}";
                content = content.replace("@" + name, replaceName);
                AtUserRequest request = new AtUserRequest();
                if (!CheckUtil.isEmpty(bean.getTeacherId())) {
                    request.setTeacherId(bean.getTeacherId());
                }
                if (!CheckUtil.isEmpty(bean.getMsgId())) {
                    request.setMsgId(bean.getMsgId());
                }
                request.setUserId(bean.getId());
                list.add(request);
            }
        }

        // The images are referenced by the Qiniu tokens from the upload; the forward flag and
        // mention list follow the same rules as sendTextMessage.
        QuotePushManager.getInstance().getOtherChannel().sendImages(
                this,
                content,
                qiniuToken,
                keyboard.isForwardChoose() ? 1 : 0,
                list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both photo callbacks so the registry no longer holds this activity after it is
        // destroyed.
        CallbackRegistry.getInstance().unregister(RequestCode.TAKE_PHOTO);
        CallbackRegistry.getInstance().unregister(RequestCode.MATISSE_MEDIA);
        // Matches the bindRoomListener call in initViews.
        QuotePushManager.getInstance().getOtherChannel().unbindRoomListener(this);
    }

    @Override
    public void getLocalNewMessagesSuccess(List<MessageBean> messageBeans, RoomMemberBean player) {

    }

    public void onReceiveHistoryMessageResult(List<MessageBean> messageBeans) {

    }

    @Override
    public void onReceiveNewMessageResult(MessageBean messageBean) {

    }

    @Override
    public void onReceiveNewVoteMessageResult(VoteMessageResponse.VoteBean voteBean) {

    }

    @Override
    public void onUpdateMessage(CheckMessageBean checkMessageBean) {

    }

    @Override
    public void ondeleteMessage(DelMessageBean delMessageBean) {

    }

    @Override
    public void onFrequentReminder(String countDownTime) {
        // Rate-limited sends clear the loading dialog and tell the user how many seconds to wait
        // before speaking again.
        LoadingDialog.dismissAll();
        refreshBtn();
        ToastUtil.showToast("发送频繁，" + countDownTime + "秒后才能继续发言");

    }

    @Override
    public void onLoginRoomSuccessResult(ChannelSubscription channel, ChatLoginResponse.DataBean loginInfo, List<MessageBean> messageBeanList) {

    }

    @Override
    public void onEvaluateMessageMessageSuccessResult(EvaluateMessageSend evaluateMessage) {

    }

    @Override
    public void onEvaluateMessageResult(EvaluateMessage evaluateMessage) {

    }

    @Override
    public void savePushSet(boolean freeTalk) {

    }

    @Override
    public void onAtMsgListResult(AtMsgListBean atMsgList) {

    }

    @Override
    public void getMemberListResult(ChatRoomUserBean memberList) {

    }

    @Override
    public void onCheckMessage(ChatCheckMessageResponse.DataBean dataBean) {

    }

    public void onNoData(RoomMemberBean roomMemberBean) {

    }

    @Override
    public void inquirePushMsgList(PushMsgListBean pushMsgList) {

    }

    /**
     * 返回历史消息
     *
     * @param historyMsgList
     */
    @Override
    public void onHistoryMsgListResult(HistoryMsgListBean historyMsgList) {

    }

    @Override
    public void onSendVoteMessageSuccessResult(VoteMessageResponse.VoteBean voteMessageSucces) {

    }

    /**
     * 被禁言
     *
     * @param time
     */
    @Override
    public void onNoSpeak(String time) {

    }
}
