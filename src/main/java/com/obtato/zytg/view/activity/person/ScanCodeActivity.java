/*
 * Runs a live QR scan. The surface callback opens the camera, each preview frame goes to a single
 * background thread for ZXing QR decoding, and the result returns through a main-thread Handler.
 * The decoding flag lets only one frame be in flight, and done stops all work after the first hit.
 * The camera is released on pause, when the surface goes and after a hit, and it is reopened on
 * resume if the surface survived.
 */
package com.obtato.zytg.view.activity.person;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obtato.zytg.view.widget.scan.ScanCodeModel;
import com.obtato.zytg.view.widget.scan.ScanCustomizeView;
import com.zy.core.event.Callback2;
import com.zy.core.event.CallbackRegistry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The QR scan screen that ScanLauncher opens: the camera preview under the scan frame drawn from
 * the ScanCodeModel ("model" extra). Preview frames are decoded one at a time; the first QR text
 * found goes to the callback registered under the "callback_key" extra, and the screen closes.
 * The camera permission was asked for before this screen was opened.
 */
public class ScanCodeActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * A single worker thread, so frames are decoded strictly one after another; it is shut down in
     * onDestroy.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScanCustomizeView scanView;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private String callbackKey;
    /**
     * decoding is true from a frame's hand-off until its result is posted back to the main thread;
     * done turns true once, at the first decoded text.
     */
    private volatile boolean decoding;
    private volatile boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackKey = getIntent().getStringExtra("callback_key");
        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        scanView = new ScanCustomizeView(this);
        Object model = getIntent().getSerializableExtra("model");
        if (model instanceof ScanCodeModel) {
            scanView.setScanCodeModel((ScanCodeModel) model);
        }
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(scanView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        surfaceHolder = preview.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // Camera.open() returns null when the device has no back-facing camera, and then no
            // preview starts.
            if (camera == null) return;
            // Rotates only the on-screen preview by 90 degrees for portrait; the frame bytes keep
            // the camera's own orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            scanView.startScan();
        } catch (Exception e) {
            // Any failure while opening or starting the camera frees what was taken and leaves the
            // screen without a preview.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames that arrive while one is being decoded, after a hit, or without data are dropped
        // rather than queued.
        if (decoding || done || data == null || cam == null) return;
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decoding = true;
        decoder.execute(() -> {
            String text = null;
            try {
                // Reads the first width×height bytes, the luminance plane of the frame, with no
                // crop; a 1280×720 preview decodes 921600 bytes.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
                text = result.getText();
            } catch (Exception ignored) {
                // No code in this frame.
            }
            final String found = text;
            mainHandler.post(() -> {
                // Cleared on the main thread, so the next frame is taken only after this result
                // has been handled.
                decoding = false;
                if (found != null) onScanned(found);
            });
        });
    }

    /**
     * Hands the text to the page that asked for the scan and closes.
     */
    void onScanned(String text) {
        // Stops a second result from being delivered if another decode finishes while the screen
        // is closing.
        if (done) return;
        done = true;
        releaseCamera();
        Callback2 callback = CallbackRegistry.getInstance().get(callbackKey);
        if (callback != null) {
            callback.executeCallback(text);
        }
        finish();
    }

    private void releaseCamera() {
        if (scanView != null) scanView.stopScan();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After onPause the surface can stay valid, and then surfaceCreated is not called again,
        // so the camera is reopened here; done keeps it closed after a hit.
        if (camera == null && !done && surfaceHolder != null
                && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            surfaceCreated(surfaceHolder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        decoder.shutdownNow();
    }
}
