/*
 * Downloads a file from a URL and shows it: PDFs render in the embedded PDFView and other types go
 * to an external opener. start() packs the URL, file name and page title. initViews normalises the
 * name, sets the title bar, creates the PdfDownloader and requests download permission.
 * downloadFile and downloadFile13 check the network, show a loading dialog and start the download.
 * The downloader reports back through downLoadResult or downLoadError, both of which dismiss the
 * dialog. The PDF display runnable is kept in a field so onDestroy can cancel it if it is still
 * queued.
 */
package com.obtato.zytg.view.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.obtato.zytg.callback.DownloadCallback2;
import com.obtato.zytg.dz.util.FileUtils;
import com.obtato.zytg.g.update.PdfDownloader;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.OpenFileUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.MD5Utils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.net.NetworkUtil;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.zy.core.app.AppContext;
import com.zy.core.loading.LoadingDialog;

import java.io.File;

public class FileBrowserActivity extends BaseActivity implements DownloadCallback2 {
    public static final String FILE_URL = "file_url";
    public static final String FILE_NAME = "file_name";
    public static final String IS_LOAD_SUCCESS = "is_load_success";
    public static final String PAGE_NAME = "page_name";

    @BindView(R.id.title_tv)
    TextView titleView;

    @BindView(R.id.browser_content)
    FrameLayout browserContent;

    @BindView(R.id.back_iv)
    View backIcon;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.pdfView)
    PDFView pdfView;

    /**
     * Held so onDestroy can remove the runnable if it has not run yet.
     */
    private Runnable showFileRunnable;
    private boolean hasInit = false;
    private int progress = 0;


    private PdfDownloader downLoadPresenter;
    private String fileUrl;
    private String fileName;
    private String pageName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_browser;
    }

    @Override
    public void initViews() {

        fileUrl = getIntent().getStringExtra(FILE_URL);
        fileName = getIntent().getStringExtra(FILE_NAME);
        pageName = getIntent().getStringExtra(PAGE_NAME);

        //链接不存在就不需要走下面的流程了
        if (CheckUtil.isEmpty(fileUrl)) {
            // With no URL, the method returns before the title bar and the downloader are set up.
            return;
        }

        // Without a name, the file is named from the MD5 of the URL plus ".pdf". A name without an
        // extension gains ".pdf", so "report" becomes "report.pdf", while "a.docx" is kept as
        // given.
        if (CheckUtil.isEmpty(fileName)) {
            fileName = MD5Utils.GetMD5Code(fileUrl) + ".pdf";
        } else { //指定的文件名不包含后缀名的，手动添加.pdf后缀
            if (CheckUtil.isEmpty(FileUtils.getFileExtension(fileName))) {
                fileName += ".pdf";
            }
        }

        initTitleBar();

        if (CheckUtil.isEmpty(pageName)) {
            setTitle("文件浏览页面");
        } else {
            setTitle(pageName);
        }

        downLoadPresenter = new PdfDownloader(this, this);
        // Starting the download is left to downloadFile or downloadFile13; nothing is fetched
        // here.
        requestDownloadPermission();
    }


    @Override
    public void downloadFile() {
        // With no network, only a toast shows and no loading dialog is opened.
        if (!NetworkUtil.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToast("没有网络,无法查看");
            return;
        }
        // The dialog shown here is dismissed in downLoadResult, downLoadError or onDestroy.
        LoadingDialog.show(this);
        downLoadPresenter.downloadPdf(fileName, fileUrl);
    }

    @Override
    public void initData() {

    }

    @Override
    public void downloadFile13() {
        // Same steps as downloadFile: network check, loading dialog, then the download.
        if (!NetworkUtil.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToast("没有网络,无法查看");
            return;
        }
        LoadingDialog.show(this);
        downLoadPresenter.downloadPdf(fileName, fileUrl);
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    @Override
    public void initListener() {

    }



    public static void start(Context context, String fileUrl, String fileName) {
        start(context, fileUrl, fileName, null);
    }

    /**
     * 启动文件浏览页面
     * @param context 上下文
     * @param fileUrl 文件链接
     * @param fileName 文件名
     * @param pageName 页面标题名
     */
    public static void start(Context context, String fileUrl, String fileName, String pageName) {
        // Without a URL or a context, nothing is launched.
        if (CheckUtil.isEmpty(fileUrl) || context == null) {
            return;
        }

        Intent intent = new Intent(context, FileBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(FILE_NAME, fileName);
        bundle.putString(FILE_URL, fileUrl);
        // pageName may be null; initViews then falls back to the default title.
        bundle.putString(PAGE_NAME, pageName);
        context.startActivity(intent.putExtras(bundle));
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleView.setText(fileName);
        setOnClick(backIcon);
    }

    private void showPdfFile(final File file) {
        LoadingDialog.dismissAll();

        // The runnable swaps the placeholder container for the PDF view and loads the file from
        // its first page.
        showFileRunnable = new Runnable() {
            @Override
            public void run() {
                browserContent.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);

                pdfView.fromFile(file)
                        .defaultPage(0)
                        .load();
            }
        };
        // Posting to the main handler keeps the view changes on the UI thread whatever thread
        // delivered the result.
        AppContext.getMainHandler().post(showFileRunnable);

    }

    @Override
    public void downLoadResult(File file) {
        // The extension is compared without regard to case, so "A.PDF" renders in-app. A "a.docx"
        // file is handed to OpenFileUtil, and the activity finishes.
        if ("pdf".equalsIgnoreCase(FileUtils.getFileExtension(file.getPath()))) {
            showPdfFile(file);
        } else {
            LoadingDialog.dismissAll();
            OpenFileUtil.openFileByPath(AppContext.getContext(), file.getPath());
            finish();
        }


    }

    @Override
    public void downLoadError(String error) {
        LoadingDialog.dismissAll();

        ToastUtil.showToast(error);
    }

    @Override
    protected void onDestroy() {
        // Cancels any queued display runnable so it cannot touch the views after destroy, and
        // closes any loading dialog still showing.
        AppContext.getMainHandler().removeCallbacks(showFileRunnable);
        LoadingDialog.dismissAll();
        super.onDestroy();
    }
}
