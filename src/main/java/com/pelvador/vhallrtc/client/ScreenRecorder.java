/*
 * Captures the screen through a MediaProjection into an RGBA ImageReader, converts each image to
 * NV21 and hands it to the CapturerObserver as a VideoFrame. initialize must come first, because
 * startCapture needs the application context. startCapture sizes the capture to the device
 * orientation, builds the reader and virtual display, starts a Timer that calls myrun once per
 * frame period, and starts a thread that resends the last converted frame when images stop
 * arriving. When myrun sees the rotation change, it posts a restart through changeCaptureFormat to
 * the handler thread. stopCapture tears the capture down, and dispose also stops the projection
 * and the handler thread.
 */
package com.pelvador.vhallrtc.client;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.pelvador.vhallrtc.common.LogManager;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.vhwebrtc.CapturerObserver;
import org.vhwebrtc.NV21Buffer;
import org.vhwebrtc.SurfaceTextureHelper;
import org.vhwebrtc.VideoFrame;

public class ScreenRecorder {
    private static final String mTAG = "ScreenRecorder";
    /**
     * Guards capture start and stop so that a restart cannot interleave with a teardown.
     */
    private final Object stateLock = new Object();
    /**
     * Guards outputData and mLastSendTSMs, which myrun and the resend thread share, and is the
     * monitor that thread waits on so stopCapture can wake it.
     */
    private final Object mMutex = new Object();
    private Context applicationContext;
    private CapturerObserver capturerObserver;
    private int mDpi;
    private int mOrientation = -1;
    /**
     * Orientation-adjusted capture size set by heavySet; it may be the requested size with its
     * sides swapped.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private int mFrameRate;
    /**
     * Timer period in ms, from integer division: 15 fps gives 66 ms and 30 fps gives 33 ms.
     */
    private long period;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay = null;
    private ImageReader mImgReader;
    private Timer mStatsTimer;
    private TimerTask timerTask;

    /**
     * Replaced by a fresh flag on each startCapture; stopCapture sets only the current one.
     */
    private AtomicBoolean mQuit = new AtomicBoolean(false);
    /**
     * Wall-clock ms of the last frame myrun delivered; 0 means none since the latest startCapture.
     */
    private long mLastSendTSMs;

    private SurfaceTextureHelper surfaceHelper;
    private Handler cameraThreadHandler;

    /**
     * The handler thread started here serves the reader listener and the orientation restarts, and
     * only dispose quits it.
     */
    public ScreenRecorder(int dpi, MediaProjection mp) {
        mDpi = dpi;
        mMediaProjection = mp;

        mHandlerThread = new HandlerThread("HandlerThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mLastSendTSMs = 0;
    }

    private void initImageReader(int width, int height, int f) {
        // The reader keeps at most 3 RGBA images, at the orientation-adjusted size.
        mImgReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 3);
        mImgReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
            }
        }, mHandler);
    }

    private void createVirtualDisplay(int width, int height) {
        // The virtual display renders the projected screen into the reader's surface at mDpi.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                "ScreenRecorder-display",
                width,
                height, mDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                mImgReader.getSurface(), null, null);
    }

    public void initialize(SurfaceTextureHelper surfaceHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.applicationContext = applicationContext;
        this.capturerObserver = capturerObserver;
        this.surfaceHelper = surfaceHelper;
        this.cameraThreadHandler = surfaceHelper == null ? null : surfaceHelper.c();
    }

    public void startCapture(int width, int height, int fps) {
        // Example: a 1280x720 request at rotation 0 becomes 720x1280, and at rotation 90 it stays
        // 1280x720.
        heavySet(width, height);

        LogManager.d(mTAG, "startCapture: " + width + "x" + height + "@" + fps);
        if (this.applicationContext == null) {
            throw new RuntimeException("ScreenRecorder must be initialized before calling startCapture.");
        }
        synchronized (this.stateLock) {
            this.mFrameRate = fps;
            // fps must be positive, since 0 throws ArithmeticException here.
            this.period = 1000 / this.mFrameRate;
            this.bufferData = null;
            mLastSendTSMs = 0;
            // Sized from the requested sides, whose product equals mWidth*mHeight. RGBA takes 4
            // bytes per pixel and NV21 takes 1.5, so 1280x720 gives 3,686,400 and 1,382,400 bytes.
            this.inputData = new byte[width * height * 4];
            this.outputData = new byte[width * height * 3 / 2];

            initImageReader(mWidth, mHeight, fps);
            createVirtualDisplay(mWidth, mHeight);
            if (this.capturerObserver != null) {
                this.capturerObserver.onCapturerStarted(true);
            }
            // stopCapture nulls the timer, so each restart schedules a fresh one; the first run
            // comes after one period.
            if (mStatsTimer == null) {
                mStatsTimer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        myrun();
                    }
                };
                mStatsTimer.schedule(timerTask, period, period);
            }
        }
        // The thread holds this local flag, so a thread from an earlier start still stops on its
        // own flag after mQuit is replaced.
        final AtomicBoolean quit = new AtomicBoolean(false);
        mQuit = quit;
        // Resends the last converted frame when no new image was delivered for more than 500 ms
        new Thread(new Runnable() {
            @Override
            public void run() {
                long lasted = 0;
                while (!quit.get()) {
                    long now = System.currentTimeMillis();
                    if (lasted == 0) {
                        lasted = now;
                    }

                    // mLastSendTSMs is set only by myrun and reset by startCapture, so a pass
                    // resends only after an image went out and none followed in the last 500 ms.
                    synchronized (mMutex) {
                        if (mLastSendTSMs != 0 && (now - mLastSendTSMs) > 500) {
                            if (capturerObserver != null) {
                                // The resent frame is stamped with the current time, not the time
                                // of the original frame.
                                long captureTimeNs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());

                                NV21Buffer nv21Buffer = new NV21Buffer(outputData, mWidth, mHeight, null);
                                VideoFrame videoFrame = new VideoFrame(nv21Buffer, 0, captureTimeNs);
                                if (capturerObserver != null) {
                                    capturerObserver.onFrameCaptured(videoFrame);
                                }
                                videoFrame.g();
                            }
                        }
                    }

                    long delt = now - lasted;
                    // Pacing trace: the first pass waits 240 ms, the next sees delt near 240 and
                    // waits the 50 ms floor, and the one after sees delt near 50 and waits about
                    // 190 ms.
                    long sleepTime = Math.max(240 - delt, 0);

                    synchronized (mMutex) {
                        try {
                            sleepTime = Math.max(sleepTime, 50);
                            // stopCapture's notify can end this wait early.
                            mMutex.wait(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            LogManager.w(mTAG, e.toString());
                        }
                    }
                    lasted = now;
                }
            }
        }).start();
    }

    private byte[] inputData = null;
    private byte[] bufferData = null;
    private byte[] outputData = null;

    VideoFrame mVideoFrame = null;

    /**
     * Runs on the Timer thread. acquireLatestImage drops any older queued images, so only the
     * newest screen state is converted.
     */
    public void myrun() {
        try {
            Image image = mImgReader.acquireLatestImage();
            if (image != null) {
                Image.Plane[] planes = image.getPlanes();
                if (planes[0].getBuffer() == null) {
                    return;
                }
                // 每个像素的间距
                int localImgWidth = mImgReader.getWidth();
                int localImgHeight = mImgReader.getHeight();
                int pixelStride = planes[0].getPixelStride();
                // Example: width 720, pixelStride 4 and rowStride 2944 give 64 bytes of padding
                // per row.
                int rowPadding = planes[0].getRowStride() - pixelStride * localImgWidth;

                ByteBuffer buffer = planes[0].getBuffer();

                // With padded rows, the whole plane is copied into bufferData, which is allocated
                // once per start at the buffer's capacity. ConvertABGRPlaneToData then writes the
                // pixels into inputData from that copy, using the stride and padding. Without
                // padding, the plane copies straight into inputData.
                if (rowPadding > 0) {
                    if (bufferData == null) {
                        bufferData = new byte[buffer.capacity()];
                    }
                    buffer.get(bufferData);
                    SignalingChannel.ConvertABGRPlaneToData(bufferData, inputData, localImgWidth, localImgHeight, pixelStride, rowPadding);
                } else {
                    buffer.get(inputData);
                }
                // Conversion and sending share the lock with the resend thread, so that thread
                // never reads outputData mid-conversion. mLastSendTSMs advances only when an
                // observer received the frame.
                synchronized (mMutex) {
                    SignalingChannel.ConvertABGR8888ToYUV420SP(inputData, outputData, localImgWidth, localImgHeight);

                    long captureTimeNs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());

                    NV21Buffer nv21Buffer = new NV21Buffer(outputData, localImgWidth, localImgHeight, null);
                    Log.d(mTAG, "onImageAvailable:" + captureTimeNs);
                    mVideoFrame = new VideoFrame(nv21Buffer, 0, captureTimeNs);
                    if (this.capturerObserver != null) {
                        this.capturerObserver.onFrameCaptured(mVideoFrame);
                        mLastSendTSMs = System.currentTimeMillis();
                    }
                }

                // A rotation change restarts capture on the handler thread with the current mWidth
                // and mHeight. heavySet then swaps them, so 720x1280 at rotation 0 becomes
                // 1280x720 at rotation 90.
                if (getDeviceOrientation() != mOrientation) {
                    mOrientation = getDeviceOrientation();
                    mHandler.post(changeFormatTask);
                }

                image.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopCapture() {
        synchronized (this.stateLock) {
            // Setting the flag and notifying lets the resend thread exit without sleeping out its
            // wait.
            mQuit.set(true);
            synchronized (mMutex) {
                mMutex.notify();
            }
            if (mStatsTimer != null) {
                mStatsTimer.cancel();
                mStatsTimer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
            if (mImgReader != null) {
                mImgReader.close();
                mImgReader = null;
            }
        }
    }

    /**
     * stateLock is reentrant, so the nested locks taken by stopCapture and startCapture do not
     * deadlock, and no other start or stop can run between the two calls.
     */
    public void changeCaptureFormat(int mWidth, int mHeight, int fps) {
        LogManager.d(mTAG, "changeCaptureFormat: " + mWidth + "x" + mHeight + "@" + fps);
        synchronized (this.stateLock) {
            stopCapture();
            startCapture(mWidth, mHeight, fps);
        }
    }

    public boolean isScreencast() {
        return true;
    }

    /**
     * Capture is stopped before the projection that feeds the virtual display. quitSafely still
     * runs messages that are already due, such as a posted restart.
     */
    public void dispose() {
        stopCapture();
        if (mMediaProjection != null) {
            mMediaProjection.stop();
        }
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
    }

    /**
     * Reads mWidth, mHeight and mFrameRate when it runs, not when it is posted.
     */
    private Runnable changeFormatTask = new Runnable() {
        @Override
        public void run() {
            changeCaptureFormat(mWidth, mHeight, mFrameRate);
        }
    };

    /**
     * Maps the default display's rotation to degrees, and any unlisted value maps to 0; it needs
     * applicationContext to be set.
     */
    private int getDeviceOrientation() {
        WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }

    /**
     * At 0 or 180 degrees the narrower side becomes the width; at 90, 270 or any other value the
     * wider side does.
     */
    private void heavySet(int width, int height) {
        mOrientation = getDeviceOrientation();
        switch (mOrientation) {
            case 0:
            case 180:
                mWidth = Math.min(width, height);
                mHeight = Math.max(width, height);
                break;
            case 90:
            case 270:
            default:
                mWidth = Math.max(width, height);
                mHeight = Math.min(width, height);
                break;
        }
    }
}
