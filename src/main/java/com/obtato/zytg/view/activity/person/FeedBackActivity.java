/*
 * Feedback form screen: the user picks one of three feedback types, writes at least 5 characters
 * of text (up to 300) and may attach up to 3 images from the camera or album. Tapping a type sets
 * the type code and isTrue, and the submit handler checks both before it reads the text. Images
 * arrive through CallbackRegistry callbacks into selectList, which the grid adapter displays.
 * Without images the feedback goes straight to FeedbackRequest. With images they are compressed
 * and uploaded, and the upload result callback then submits the feedback with the returned access
 * URLs. A successful submit opens FeedBackSuccessActivity and closes this screen.
 */
package com.obtato.zytg.view.activity.person;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obtato.zytg.callback.QiniuUploadCallback;
import com.obtato.zytg.callback.SuccessFailCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.QiniuTokenResponse;
import com.obtato.zytg.address.FeedbackRequest;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.sdk.QiniuUploader;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GridSpacingItemDecoration;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.base.PermissionCheckerActivity;
import com.obtato.zytg.view.adapter.ImageSelectAdapter;
import com.obtato.zytg.view.manager.FullyGridLayoutManager;
import com.zy.core.event.CallbackRegistry;
import com.zy.core.event.EventCallback;
import com.zy.core.event.RequestCode;
import com.zy.core.loading.LoadingDialog;
import com.zy.core.utils.dimen.SizeUtils;
import com.zy.core.utils.log.ZyLogger;
import com.zy.core.utils.text.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity implements QiniuUploadCallback, SuccessFailCallback {
    @BindView(R.id.helper_ll)
    LinearLayout helper_ll;
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.feed_functional)
    TextView feed_functional;
    @BindView(R.id.feed_abnormal)
    TextView feed_abnormal;
    @BindView(R.id.feed_other)
    TextView feed_other;
    @BindView(R.id.et_opinion)
    EditText mEditText;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.feed_submit_bt)
    Button feed_submit_bt;

    private LoadViewHelper helper;
    /**
     * Created in initViews around helper_ll, passed to every submit call and released in
     * onDestroy.
     */
    private StatusViewManager statusViewManager;
    /**
     * Created in initData with this activity as its SuccessFailCallback, so submit results come
     * back to onSuccess and onFail.
     */
    private FeedbackRequest feedBackPresenter;
    /**
     * Receives the compressed image files in startPublishing; it is constructed in initData with
     * this activity for both arguments.
     */
    private com.obtato.zytg.data.remote.QiniuUploader qiniuPresenter;
    /**
     * Becomes true once any feedback type has been tapped. While it is false, submit is refused
     * and tapping the input shows a prompt hint.
     */
    private boolean isTrue=false;
    /**
     * Captured when submit is tapped and read again later by getQiniuUploadResult, so it must be
     * set before any upload starts.
     */
    private String opintText;
    /**
     * 反馈类型  功能建议(10) 出现异常(20) 其他建议(50)
     */
    private int type;

    private ImageSelectAdapter adapter;

    /**
     * Holds the chosen image Uris in selection order. The same list instance is given to the
     * adapter and read when publishing, so the camera and album callbacks append to it rather than
     * replace it.
     */
    private List<Uri> selectList = new ArrayList<>();

    /**
     * Image cap handed to the adapter.
     */
    private final int MAXNUM = 3;

    /**
     * Offset added to the text length in the first watcher's counter; at 0 the counter shows only
     * the length.
     */
    private int num = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initViews() {
        statusViewManager = new StatusViewManager(context, helper_ll);
        title_tv.setText(R.string.feed_back);
        initRecyclerView();
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(feed_functional);
        setOnClick(feed_abnormal);
        setOnClick(feed_other);
        setOnClick(mEditText);
        setOnClick(feed_submit_bt);

        // The listener on the shared uploader singleton only closes the loading dialog. It is
        // cleared in onDestroy so the singleton keeps no reference to this activity.
        QiniuUploader.getInstance().setListener(new QiniuUploader.UploadListener() {
            @Override
            public void onSuccess(String key, File file) {
                ZyLogger.i("七牛图片上传成功 。。。。。。");
                LoadingDialog.dismissAll();
            }


            @Override
            public void onFailure() {
                LoadingDialog.dismissAll();
            }
        });

        //拍照
        CallbackRegistry.getInstance().register(RequestCode.TAKE_PHOTO, (EventCallback<Uri>) uri -> {
            // Null checks skip results that arrive without a list or adapter. The adapter gets the
            // same list again after each append.
            if (uri != null && selectList != null && adapter != null) {
                selectList.add(uri);
                adapter.setImages(selectList);
            }
        });

        //相册选择多张图片
        CallbackRegistry.getInstance().register(RequestCode.MATISSE_MEDIA, (EventCallback<List<Uri>>) urls -> {
            // Album picks are added after any images already chosen, so earlier selections are
            // kept.
            if (urls != null && selectList != null && adapter != null) {
                selectList.addAll(urls);
                adapter.setImages(selectList);
            }
        });
    }

    @Override
    public void initData() {
        // Both helpers report back to this activity through the callback interfaces it implements.
        qiniuPresenter = new com.obtato.zytg.data.remote.QiniuUploader(this, this);
        feedBackPresenter = new FeedbackRequest(getApplicationContext(), this);
        mEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;// 输入后editText的字符
            private int selectionStart, selectionEnd;// 光标

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,int before,int count) {
                temp = s;
            }

            public void afterTextChanged(Editable s) {
                // The counter is num plus the new length, so 12 typed characters show 12/300.
                int number2 = num + s.length();
                tv_size.setText(number2 + "/300");
                selectionStart = mEditText.getSelectionStart();
                selectionEnd = mEditText.getSelectionEnd();
                // temp holds the text passed to onTextChanged. Once it exceeds mMaxNum, the
                // character before the cursor is removed: typing a 301st character at the end,
                // with the cursor at 301, deletes range 300..301 and leaves 300 characters.
                if (temp.length() > mMaxNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // Rewrites the field with the trimmed Editable, which fires the text watchers
                    // again, then sets the cursor.
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                }
            }
        });
        // This second watcher is added after the first, so its counter text is the one left
        // showing after each edit. It compares the text captured in beforeTextChanged against a
        // fixed limit of 300.
        mEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;// 监听前editText的字符
            private int editStart;// 光标开始位置
            private int editEnd;// 光标结束位置

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;// 将输入前的字符串赋值给temp
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                int number = s.length();
                // 显示已输入的字数
                tv_size.setText(number + "/300");
                // 获得光标位置
                editStart = mEditText.getSelectionStart();
                editEnd = mEditText.getSelectionEnd();
                // 然后判断editText的字符是否大于300
                if (temp.length() > 300) {
                    // 删除多余输入的字（不会显示出来）
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // 设置光标位置
                    mEditText.setSelection(tempSelection);
                }
            }
        });
    }

    /**
     * Limit read by the first watcher; the second watcher uses its own literal 300.
     */
    public int mMaxNum = 300;

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // Tapping the input before a type is chosen swaps the hint for a prompt. Once a type
            // is chosen, the type-specific hint stays.
            case R.id.et_opinion:
                if (!isTrue) {
                    mEditText.setHint("请选择反馈类型");
                }
                break;
            // Each type button paints itself red and the other two grey, sets its own hint and
            // stores its type code, so the type tapped last wins.
            case R.id.feed_functional://功能建议
                feed_functional.setBackgroundResource(R.drawable.share_feed_back_red);
                feed_functional.setTextColor(Color.parseColor("#FF0000"));
                feed_abnormal.setBackgroundResource(R.drawable.share_feed_back_gay);
                feed_abnormal.setTextColor(Color.parseColor("#333333"));
                feed_other.setBackgroundResource(R.drawable.share_feed_back_gay);
                feed_other.setTextColor(Color.parseColor("#333333"));
                mEditText.setHint("分享您对星河助手的建议，我们将会为您提供更好的服务。");
                isTrue = true;
                type = 10;
                break;
            case R.id.feed_abnormal://出现异常
                feed_functional.setBackgroundResource(R.drawable.share_feed_back_gay);
                feed_functional.setTextColor(Color.parseColor("#333333"));
                feed_abnormal.setBackgroundResource(R.drawable.share_feed_back_red);
                feed_abnormal.setTextColor(Color.parseColor("#FF0000"));
                feed_other.setBackgroundResource(R.drawable.share_feed_back_gay);
                feed_other.setTextColor(Color.parseColor("#333333"));
                mEditText.setHint("非常抱歉，请简要描述下您遇到的问题，上传相关页面截图能帮助工程师更快排查问题");
                isTrue = true;
                type = 20;
                break;
            case R.id.feed_other://其他建议
                feed_functional.setBackgroundResource(R.drawable.share_feed_back_gay);
                feed_functional.setTextColor(Color.parseColor("#333333"));
                feed_abnormal.setBackgroundResource(R.drawable.share_feed_back_gay);
                feed_abnormal.setTextColor(Color.parseColor("#333333"));
                feed_other.setBackgroundResource(R.drawable.share_feed_back_red);
                feed_other.setTextColor(Color.parseColor("#FF0000"));

                mEditText.setHint("请简要输入您的反馈...");
                isTrue = true;
                type = 50;
                break;
            case R.id.feed_submit_bt:
                if (!isTrue) {
                    ToastUtil.showToast("请选择反馈类型");
                    return;
                }
                opintText = mEditText.getText().toString();
                // The minimum compares String.length() with no trimming, so "abcd " with a
                // trailing space passes.
                if (opintText.length() < 5) {
                    ToastUtil.showToast("反馈内容至少为5个字");
                    return;
                }
                startPublishing();
                break;
        }
    }

    /**
     * Builds a three-column grid with 2dp spacing. The adapter shows selectList and is capped at
     * MAXNUM images.
     */
    void initRecyclerView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, 1, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(this, 2.0F), false));
        adapter = new ImageSelectAdapter(this, new ImageSelectAdapter.OnImageActionListener() {
            @Override
            public void onAddClick() {
                // Asks the picker only for the slots left: with two images chosen it asks for 3 -
                // 2 = 1.
                startPhotoAlbumPermissions(3 - selectList.size(), PermissionCheckerActivity.IMAGETYPE);
            }

            @Override
            public void onImageClick(List<Uri> imageList, int index) {
                if (CheckUtil.isEmpty(imageList)) {
                    return;
                }
                // The image viewer takes path strings, so each Uri is reduced to getPath(), and
                // the tapped index is passed on so the viewer opens at that image.
                String[] urls = new String[imageList.size()];
                for (int i = 0; i < imageList.size(); i++) {
                    urls[i] = imageList.get(i).getPath();
                }
                JumpUtil.startImageActivity(FeedBackActivity.this, urls, index);
            }

            @Override
            public void onImageDelete() {
            }
        });

        adapter.setImages(selectList);
        adapter.setMaxCount(MAXNUM);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSuccess() {
        // Finishing right after starting the success screen removes the form from the back stack,
        // so going back from the success screen skips it.
        startEnterActivity(FeedBackSuccessActivity.class);
        finish();
    }

    @Override
    public void onFail(String errorMessage) {
        // The form and its text stay as they are, so the user can submit again.
        ToastUtil.showToast(errorMessage);
    }

    /**
     * 上传图片并提交反馈
     */
    private void startPublishing() {
        // With images, submission moves to getQiniuUploadResult after compression and upload. The
        // early return keeps the text-only branch from also running.
        if (selectList.size() > 0) {
            LoadingDialog.show(this);
            // Both compression outcomes pass the file list they receive to the uploader.
            compress(selectList, new PermissionCheckerActivity.CompressListener() {

                @Override
                public void onMultipleSuccess(List<File> result) {
                    qiniuPresenter.upload(result);
                }

                @Override
                public void onMultipleError(List<File> result) {
                    qiniuPresenter.upload(result);
                }

            });
            return;
        } else {
            // Without a user session, empty strings are sent for nickname and openId rather than
            // null.
            String nickName = "";
            String openId = "";
            if (UserSession.getUser() != null) {
                nickName = UserSession.getUser().getNickName();
                openId = UserSession.getUser().getOpenId();
            }
            // The device string is built here from the OS release, brand and model, while the
            // image branch takes its string from UserSession.
            String userAgent = "Android" + Build.VERSION.RELEASE + "&nbsp" + Strings.capitalize(Build.BRAND) + Strings.capitalize(Build.MODEL);
            // Passes null for the image list because nothing was attached.
            feedBackPresenter.submitFeedback(openId, nickName, opintText, type, null, "3.24.8", userAgent, statusViewManager, this);
        }
    }

    @Override
    public void getQiniuUploadResult(List<QiniuTokenResponse.QiniuTokenBean> urlList) {
        // Maps each returned item to its access URL. A null or empty list gives an empty, non-null
        // list, and the feedback is still submitted.
        ArrayList<String> resultUrls = new ArrayList<>();
        if (!CheckUtil.isEmpty(urlList)) {
            for (QiniuTokenResponse.QiniuTokenBean bean : urlList) {
                resultUrls.add(bean.getAccessUrl());
            }
        }
        String nickName = "";
        String openId = "";
        if (UserSession.getUser() != null) {
            nickName = UserSession.getUser().getNickName();
            openId = UserSession.getUser().getOpenId();
        }
        String userAgent = UserSession.getUserAgent();
        feedBackPresenter.submitFeedback(openId, nickName, opintText, type, resultUrls, "3.24.8", userAgent, statusViewManager, this);
    }

    @Override
    public void uploadPartFailedResult(List<QiniuTokenResponse.QiniuTokenBean> urlList) {
        // A partial upload failure stops submission: no feedback is sent, and the dialog is closed
        // so the form can be used again.
        ToastUtil.showToast("上传图片失败,请重新上传");
        LoadingDialog.dismissAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering by request code stops later camera or album results from reaching this
        // destroyed screen's list.
        CallbackRegistry.getInstance().unregister(RequestCode.TAKE_PHOTO);
        CallbackRegistry.getInstance().unregister(RequestCode.MATISSE_MEDIA);
        QiniuUploader.getInstance().setListener(null);
        statusViewManager.onDestroy();
    }
}
