/*
 * Opens an Android Camera1 device, configures its preview, and runs a capture session that hands
 * each frame to the events object, either as texture frames or as NV21 byte frames with a rotation
 * attached. The static create method opens and configures the camera, allocates preview buffers
 * and builds the session, and the constructor starts the preview at once. Every session method
 * checks that it runs on the thread whose Looper the constructor's Handler binds to. Byte frames
 * may be mirrored and may pass through a process-wide static beautify filter, whose output is
 * posted back to that thread before delivery. Touch, center and continuous focus helpers also act
 * on the open camera.
 */
package com.pelvador.vhallrtc.client;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.vhwebrtc.Histogram;
import org.vhwebrtc.Logging;
import org.vhwebrtc.NV21Buffer;
import org.vhwebrtc.VideoFrame;
import org.vhwebrtc.VideoSink;
import org.vhwebrtc.ao;
import org.vhwebrtc.at;
import org.vhwebrtc.e_2;
import org.vhwebrtc.g_2;
import org.vhwebrtc.i_2;

public class VHCameraSession implements i_2 {

    /**
     * Read on every byte frame, so a change takes effect from the next preview callback;
     * startCapturing also reads it once to enable or disable the new filter.
     */
    public static boolean enableBeautify = false;// 美颜开关

    /**
     * Static like enableBeautify, so it applies to every session; setEnableCaptureCallback keeps
     * it in step with the current filter.
     */
    public static boolean enableCaptureCallback = false;// 视频裸数据回调开关

    /**
     * Start time is recorded once per session on the first byte frame, stop time on each stop of a
     * running session, and resolution once for each chosen preview size.
     */
    private static final Histogram camera1StartTimeMsHistogram = Histogram.a("WebRTC.Android.Camera1.StartTimeMs", 1, 10000, 50);
    private static final Histogram camera1StopTimeMsHistogram = Histogram.a("WebRTC.Android.Camera1.StopTimeMs", 1, 10000, 50);
    private static final Histogram camera1ResolutionHistogram = Histogram.a("WebRTC.Android.Camera1.Resolution", g_2.a.size());
    private boolean firstFrameReported = false;//第一帧上报标志位
    private static final String TAG = "Camera1Session";
    private static final int NUMBER_OF_CAPTURE_BUFFERS = 3;
    private boolean isMirror = false;//是否镜像摄像头数据，默认不镜像
    /**
     * Static and replaced by every startCapturing, so the static setters below reach only the
     * filter of the most recently started session.
     */
    private static VHBeautifyFilter beautifyFilter;

    /**
     * Filter output arrives outside the camera thread, so it is posted back; frames that arrive
     * after the session stopped are dropped, and the pool, not the camera, receives the buffer
     * back.
     */
    private VHBeautifyFilter.OnDataReceivedListener receivedListener =new VHBeautifyFilter.OnDataReceivedListener() {
        @Override
        public void onData(final byte[] data,ByteBufferMemoryPool bufferMemoryPool) {
            VHCameraSession.this.cameraThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(VHCameraSession.this.state== SessionState.RUNNING){
                        VHCameraSession.this.frameCaptured(data,null,bufferMemoryPool);
                    }
                }
            });
        }
    };
    private final Context applicationContext;
    private final Camera.CameraInfo info;
    /**
     * Its a and b are the preview width and height passed to setPreviewSize, and every byte frame
     * and filter is sized from them.
     */
    private final g_2.a_2 captureFormat;
    /**
     * Taken before Camera.open in create, so the start-time histogram covers opening, configuring
     * and the wait for the first frame.
     */
    private final long constructionTimeNs;
    private final boolean captureToTexture;
    private final int cameraId;
    private final i_2.b_2 events;
    private final at surfaceTextureHelper;
    private final Handler cameraThreadHandler;
    private final Camera mCamera;
    /**
     * Goes from RUNNING to STOPPED only; nothing sets it back, so a stopped session cannot run
     * again.
     */
    private VHCameraSession.SessionState state;

    /**
     * No-op until a session has started, because the filter only exists after startCapturing.
     */
    public static void setBeautifyLevel(int level) {
        if (beautifyFilter != null)
            beautifyFilter.setBeautifyLevel(level);
    }

    /**
     * The flag is stored even with no filter, so a later session's frame checks still see it.
     */
    public static void setEnableCaptureCallback(boolean enable, VHBeautifyFilter.VideoCaptureCallback callback) {
        enableCaptureCallback = enable;
        if(beautifyFilter!=null)
            beautifyFilter.setEnableCaptureCallback(enable,callback);
    }

    /**
     * The listener is called exactly once on each path. In auto mode, success is reported as soon
     * as autoFocus has been requested, before the focus completes; any exception from the request
     * is reported as unsupported. In manual mode, the result is reported before the center focus
     * is requested.
     */
    public void switchAutoFocusMode(boolean isAuto, IFocusModeChangeListener listener) {
        if (isAuto) {
            if (checkIfSupportAutoFocus()) {
                try {
                    turnOnAutoFocus();
                    listener.onComplete(true, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onComplete(false, "当前摄像头不支持自动对焦");
                }
            } else {
                listener.onComplete(false, "当前摄像头不支持自动对焦");
            }
        } else {
            if (checkIfSupportAreaFocus()) {
                listener.onComplete(true, null);
                tryFocusOnCenter();
            } else {
                listener.onComplete(false, "当前摄像头不支持手动对焦");
            }
        }
    }

    /**
     * 响应区域对焦
     *
     * @param width  view的宽度
     * @param height view的高度
     */
    public void doOnAreaFocus(int x, int y, int width, int height) {
        // x and y are in the same view coordinates as width and height; calculateTapArea maps them
        // to the camera's focus-area space.
        focusOnTouch(x, y, width, height);
    }

    /**
     * 设置摄像头是否需要数据镜像 默认镜像关闭
     */
    public void setMirror(boolean isMirror) {
        // Only byte frames are affected; it is read on every preview callback.
        this.isMirror = isMirror;
    }

    /**
     * Must run on a Looper thread, because the session constructor creates a Handler bound to the
     * current thread and then checks every later call against it. Each failure after Camera.open
     * releases the camera before calling onFailure, so an open camera is not left behind.
     */
    public static void create(final i_2.a_2 callback, final i_2.b_2 events, final boolean captureToTexture, final Context applicationContext, final at surfaceTextureHelper, final MediaRecorder mediaRecorder, final int cameraId, final int width, final int height, final int framerate) {
        long constructionTimeNs = System.nanoTime();
        Logging.a("Camera1Session", "Open camera " + cameraId);
        events.a();

        Camera camera;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            callback.onFailure(i_2.c_2.ERROR, e.getMessage());
            return;
        }

        // onFailure is reported here without a release, since there is no camera object to free.
        if (camera == null) {
            callback.onFailure(i_2.c_2.ERROR, "android.hardware.Camera.open returned null for camera id = " + cameraId);
        } else {
            try {
                camera.setPreviewTexture(surfaceTextureHelper.b());
            } catch (IOException | RuntimeException e) {
                camera.release();
                callback.onFailure(i_2.c_2.ERROR, e.getMessage());
                return;
            }

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            Camera.Parameters parameters = camera.getParameters();
            // Two sizes are chosen: the preview size with a capped fps range, and a separate
            // picture size closest to the same width and height.
            g_2.a_2 captureFormatPelvador = findClosestCaptureFormatPelvador(parameters, width, height, framerate);
            ao pictureSize = findClosestPictureSize(parameters, width, height);
            //先尝试限制fps上限后的参数，如果不行，则设置回标准的值
            try {
                updateCameraParameters(camera, parameters, captureFormatPelvador, pictureSize, captureToTexture);
            } catch (Exception e) {
                e.printStackTrace();
                captureFormatPelvador = findClosestCaptureFormat(parameters, width, height, framerate);
                try {
                    updateCameraParameters(camera, parameters, captureFormatPelvador, pictureSize, captureToTexture);
                } catch (RuntimeException e2) {
                    camera.release();
                    callback.onFailure(i_2.c_2.ERROR, e2.getMessage());
                    return;
                }
            }

            // Initialize the capture buffers.
            if (!captureToTexture) {
                // Texture capture needs no byte buffers. For byte capture, three buffers of the
                // size returned for the chosen format are queued, because
                // setPreviewCallbackWithBuffer delivers frames only into queued buffers.
                int frameSize = captureFormatPelvador.a();

                for (int i = 0; i < NUMBER_OF_CAPTURE_BUFFERS; ++i) {
                    ByteBuffer buffer = ByteBuffer.allocateDirect(frameSize);
                    camera.addCallbackBuffer(buffer.array());
                }
            }

            // Calculate orientation manually and send it as CVO instead.
            camera.setDisplayOrientation(0 /* degrees */);

            // The constructor starts the preview, so the session is already running when onDone
            // receives it.
            callback.onDone(
                    new VHCameraSession(events, captureToTexture, applicationContext, surfaceTextureHelper, mediaRecorder,
                            cameraId, camera, info, captureFormatPelvador, constructionTimeNs));
        }
    }

    /**
     * configure camera parameters
     */
    private static void updateCameraParameters(Camera camera, Camera.Parameters parameters,
                                               g_2.a_2 captureFormat, ao pictureSize,
                                               boolean captureToTexture) {
        // Changes build up in the Parameters object and reach the camera only through
        // setParameters at the end, which throws a RuntimeException if the driver rejects them.
        // NV21 is set only for byte capture, and stabilization and continuous-video focus only
        // where the device reports support.
        final List<String> focusModes = parameters.getSupportedFocusModes();
        parameters.setPreviewFpsRange(captureFormat.c.a, captureFormat.c.b);
        parameters.setPreviewSize(captureFormat.a, captureFormat.b);
        parameters.setPictureSize(pictureSize.a, pictureSize.b);
        if (!captureToTexture) {
            parameters.setPreviewFormat(ImageFormat.NV21);
        }

        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(true);
        }
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);
    }

    /**
     * 匹配最接近的采集格式，并以期望帧率作为fps范围的上限
     */
    private static g_2.a_2 findClosestCaptureFormatPelvador(Camera.Parameters parameters, int width, int height, int expectedFps) {
        // Camera1 fps ranges are scaled by 1000. The upper bound is lowered to the requested rate
        // only when that rate lies strictly inside the chosen range. Example: expectedFps 15 and
        // range [7000, 30000] give 15000, so the range becomes [7000, 15000]; with [15000, 15000]
        // nothing changes.
        List<g_2.a_2.a_3> supportedFpsRangesList = e_2.b(parameters.getSupportedPreviewFpsRange());
        Logging.a("Camera1Session", "Available fps ranges: " + supportedFpsRangesList);
        g_2.a_2.a_3 fpsRange = g_2.a(supportedFpsRangesList, expectedFps);
        //期望帧率落在fps范围内时，将其作为fps上限
        int fpsInt = expectedFps * 1000;
        if (fpsInt > fpsRange.a && fpsInt < fpsRange.b) {
            fpsRange.b = fpsInt;
        }
        List<ao> supportedSizes =
                e_2.a(parameters.getSupportedPreviewSizes());
        ao previewSize = g_2.a(supportedSizes, width, height);
        g_2.a(camera1ResolutionHistogram, previewSize);
        return new g_2.a_2(previewSize.a, previewSize.b, fpsRange);

    }

    /**
     * Same selection without the fps cap; create falls back to it when the capped range is
     * rejected.
     */
    private static g_2.a_2 findClosestCaptureFormat(
            Camera.Parameters parameters, int width, int height, int expectedFps) {
        List<g_2.a_2.a_3> supportedFpsRangesList = e_2.b(parameters.getSupportedPreviewFpsRange());
        Logging.a("Camera1Session", "Available fps ranges: " + supportedFpsRangesList);
        g_2.a_2.a_3 fpsRange = g_2.a(supportedFpsRangesList, expectedFps);
        List<ao> supportedSizes =
                e_2.a(parameters.getSupportedPreviewSizes());
        ao previewSize = g_2.a(supportedSizes, width, height);
        g_2.a(camera1ResolutionHistogram, previewSize);
        return new g_2.a_2(previewSize.a, previewSize.b, fpsRange);
    }

    /**
     * The result goes only to setPictureSize; the frame size comes from the preview size.
     */
    private static ao findClosestPictureSize(Camera.Parameters parameters, int width, int height) {
        List<ao> supportedSizes =
                e_2.a(parameters.getSupportedPictureSizes());
        return g_2.a(supportedSizes, width, height);
    }

    /**
     * Repeat calls are ignored once the session is STOPPED, so only a real stop is timed. Like
     * every session method, it throws if called off the camera thread.
     */
    @Override
    public void stop() {
        Logging.a("Camera1Session", "Stop camera1 session on camera " + this.cameraId);
        this.checkIsOnCameraThread();
        if (this.state != SessionState.STOPPED) {
            long stopStartTime = System.nanoTime();
            this.stopInternal();
            int stopTimeMs = (int) TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - stopStartTime);
            camera1StopTimeMsHistogram.a(stopTimeMs);
        }

    }

    private VHCameraSession(i_2.b_2 events, boolean captureToTexture, Context applicationContext, at surfaceTextureHelper, MediaRecorder mediaRecorder, int cameraId, Camera mCamera, Camera.CameraInfo info, g_2.a_2 captureFormat, long constructionTimeNs) {
        Logging.a("Camera1Session", "Create new camera1 session on camera " + cameraId);
        // A Handler built without a Looper binds to the calling thread, which then becomes the
        // camera thread for all later checks and posts.
        this.cameraThreadHandler = new Handler();
        this.events = events;
        this.captureToTexture = captureToTexture;
        this.applicationContext = applicationContext;
        this.surfaceTextureHelper = surfaceTextureHelper;
        this.cameraId = cameraId;
        this.mCamera = mCamera;
        this.info = info;
        this.captureFormat = captureFormat;
        this.constructionTimeNs = constructionTimeNs;
        // Capturing starts before the MediaRecorder is attached. Camera.unlock is required before
        // setCamera lets MediaRecorder use the device.
        this.startCapturing();
        if (mediaRecorder != null) {
            this.mCamera.unlock();
            mediaRecorder.setCamera(this.mCamera);
        }

    }

    /**
     * A new filter is built at the preview size and starts at level 2. Its enable state comes from
     * enableBeautify at this moment, while per-frame routing reads the flags again on every frame.
     */
    private void startCapturing() {
        Logging.a("Camera1Session", "Start capturing");
        this.checkIsOnCameraThread();
        this.state = SessionState.RUNNING;
        //注册美颜滤镜
        beautifyFilter = new VHBeautifyFilter(captureFormat.a,captureFormat.b);
        beautifyFilter.setReceivedListener(receivedListener);
        beautifyFilter.prepare();
        beautifyFilter.setBeautifyLevel(2);
        beautifyFilter.setFilterEnable(enableBeautify);
        // Error 100 gets the server-died text. After any error the session is stopped first, then
        // error 2 goes to the one-argument event and every other code to the event that carries
        // the message.
        this.mCamera.setErrorCallback(new Camera.ErrorCallback() {
            public void onError(int error, Camera camera) {
                String errorMessage;
                if (error == 100) {
                    errorMessage = "Camera server died!";
                } else {
                    errorMessage = "Camera error: " + error;
                }

                Logging.b("Camera1Session", errorMessage);
                VHCameraSession.this.stopInternal();
                if (error == 2) {
                    VHCameraSession.this.events.a(VHCameraSession.this);
                } else {
                    VHCameraSession.this.events.a(VHCameraSession.this, errorMessage);
                }

            }
        });
        if (this.captureToTexture) {
            this.listenForTextureFrames();
        } else {
            this.listenForBytebufferFrames();
        }

        // If startPreview fails, the session is stopped and the events object is told with the
        // exception message; the constructor still returns the session.
        try {
            this.mCamera.startPreview();

        } catch (RuntimeException e) {
            e.printStackTrace();
            this.stopInternal();
            this.events.a(this, e.getMessage());
        }

    }

    /**
     * Idempotent through the state check. STOPPED is set before anything is released, so preview
     * callbacks, buffer-return runnables and filter output that run later see a non-running state
     * and do nothing.
     */
    private void stopInternal() {
        Logging.a("Camera1Session", "Stop internal");
        this.checkIsOnCameraThread();
        if (this.state == SessionState.STOPPED) {
            Logging.a("Camera1Session", "Camera is already stopped");
        } else {
            this.state = SessionState.STOPPED;
            this.surfaceTextureHelper.a();
            this.mCamera.stopPreview();
            this.mCamera.release();
            this.events.b(this);
            //释放美颜滤镜
            beautifyFilter.release();
            Logging.a("Camera1Session", "Stop done");
        }
    }

    /**
     * Texture frames bypass mirroring and the beautify filter; they go straight to the events
     * object.
     */
    private void listenForTextureFrames() {
        this.surfaceTextureHelper.a(new VideoSink() {
            public void onFrame(VideoFrame frame) {
                VHCameraSession.this.events.a(VHCameraSession.this, frame);
                frame.g();
            }
        });
    }

    /**
     * NV21 画面左右镜像处理
     *
     * @param src 源画面数据
     * @param dst 处理后数据存放处
     * @param w   img_src等比例宽
     * @param h   img_src等比例高
     */
    void horizontalMirrorNv21(byte[] src, byte[] dst, int w, int h) {
        // Needs even w and h, and both arrays must hold w*h*3/2 bytes. Y bytes are reversed within
        // each row, two at a time. Each interleaved VU pair is copied from its mirrored position
        // in its original order, so chroma is not swapped. Example with w=4: dst Y0..3 = src
        // Y3,Y2,Y1,Y0, and dst UV0..3 = src UV2,UV3,UV0,UV1.
        int uvRowStart = w * h;
        int yRowStart = 0;

        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j = j + 2) {
                // ---copy y---
                int dstIndex = yRowStart + j;
                int srcIndex = yRowStart + w - 1 - j;
                dst[dstIndex] = src[srcIndex];
                dst[dstIndex + 1] = src[srcIndex - 1];
                // ---copy uv---，每两行y对应一行uv
                if ((i & 1) == 0) {
                    int dstUvIndex = uvRowStart + j;
                    int srcUvIndex = uvRowStart + w - 2 - j;
                    dst[dstUvIndex] = src[srcUvIndex];
                    dst[dstUvIndex + 1] = src[srcUvIndex + 1];
                }
            }
            yRowStart += w;
            if ((i & 1) == 0) {
                uvRowStart += w;
            }
        }
    }

    /**
     * NV21画面垂直上下镜像
     *
     * @param src 源画面数据
     * @param dst 处理后数据存放处
     * @param w   img_src等比例宽
     * @param h   img_src等比例高
     */
    void verticalMirrorNv21(byte[] src, byte[] dst, int w, int h) {
        // Copies whole rows in reverse order, first the h Y rows and then the h/2 chroma rows, so
        // interleaved VU pairs stay intact. Example with w=4 and h=2: Y rows at 4 and 0 go to 0
        // and 4, then the single chroma row at 8 goes to 8.
        int dst_y_index = 0;
        int src_y_index = w * h - w;
        // ---copy y---
        for (int j = 0; j < h; j++) {
            System.arraycopy(src, src_y_index, dst, dst_y_index, w);
            dst_y_index += w;
            src_y_index -= w;
        }
        // w*h*3/2 is the NV21 frame length, so this is the start of the last chroma row;
        // dst_y_index already points at w*h, where chroma begins.
        src_y_index = w * h * 3 / 2 - w;
        // ---copy uv---
        for (int i = 0; i < h / 2; i++) {
            System.arraycopy(src, src_y_index, dst, dst_y_index, w);
            dst_y_index += w;
            src_y_index -= w;
        }
    }
    /**
     * Frames are dropped if they come from a different Camera object or arrive after the session
     * stopped.
     */
    private void listenForBytebufferFrames() {
        this.mCamera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            public void onPreviewFrame(byte[] data, Camera callbackCamera) {
                VHCameraSession.this.checkIsOnCameraThread();
                if (callbackCamera != VHCameraSession.this.mCamera) {
                    Logging.b("Camera1Session", "Callback from a different camera. This should never happen.");
                } else if (VHCameraSession.this.state != SessionState.RUNNING) {
                    Logging.a("Camera1Session", "Bytebuffer frame captured but camera is no longer running.");
                } else {
                    // Logged only once per session, measured from before Camera.open.
                    if (!firstFrameReported) {
                        int startTimeMs = (int) TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - VHCameraSession.this.constructionTimeNs);
                        VHCameraSession.camera1StartTimeMsHistogram.a(startTimeMs);
                        firstFrameReported = true;
                    }

                    //进行镜像处理
                    if (isMirror) {
                        int frameWidth = captureFormat.a;
                        int frameHeight = captureFormat.b;
                        byte[] mirrorData = new byte[data.length];
                        verticalMirrorNv21(data, mirrorData, frameWidth, frameHeight);
                        //判断是否开启了美颜或者回调原视频数据，开启了走美颜处理流程，并在外部回调里处理
                        if (enableBeautify || enableCaptureCallback) {
                            if (beautifyFilter != null) {
                                beautifyFilter.processVideoFrame(mirrorData, captureFormat.a, captureFormat.b);
                                mCamera.addCallbackBuffer(mirrorData);
                            }

                        } else {//没开启美颜和回调原视频数据走正常流程
                            frameCaptured(mirrorData, callbackCamera, null);
                        }

                    } else {
                        //判断是否开启了美颜或者回调原视频数据，开启了走美颜处理流程，并在外部回调里处理
                        if (enableBeautify || enableCaptureCallback) {
                            // Same routing as the mirrored branch, but using the camera's buffer
                            // directly.
                            if (beautifyFilter != null) {
                                beautifyFilter.processVideoFrame(data, captureFormat.a, captureFormat.b);
                                mCamera.addCallbackBuffer(data);
                            }

                        } else {//没开启美颜和回调原视频数据走正常流程
                            frameCaptured(data, callbackCamera, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Exactly one of callbackCamera and memoryPool is expected to be non-null; it decides where
     * the buffer goes once the frame is released.
     */
    private void frameCaptured(final byte[] data, final Camera callbackCamera,final ByteBufferMemoryPool memoryPool) {
        // The timestamp is elapsedRealtime in milliseconds, converted to nanoseconds, so it has
        // only millisecond precision.
        final long captureTimeNs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
        // The release runnable may run on any thread, so it posts back to the camera thread. The
        // buffer is returned only while RUNNING, so after a stop it is neither queued to a
        // released camera nor put back in the pool.
        NV21Buffer nv21Buffer = new NV21Buffer(data, captureFormat.a, captureFormat.b, (Runnable) () -> cameraThreadHandler.post(new Runnable() {
            public void run() {
                if (VHCameraSession.this.state == SessionState.RUNNING) {
                    if(callbackCamera!=null){
                        callbackCamera.addCallbackBuffer(data);
                    }else if(memoryPool!=null){
                        memoryPool.releaseBuffer(data);
                    }
                }


            }
        }));
        VideoFrame frame = new VideoFrame(nv21Buffer, this.getFrameOrientation(), captureTimeNs);
        this.events.a(this, frame);
        frame.g();
    }

    private int getDeviceOrientation() {
        // "window" is Context.WINDOW_SERVICE; each display rotation constant is mapped to its
        // angle in degrees, and any unknown value counts as 0.
        WindowManager wm = (WindowManager) this.applicationContext.getSystemService("window");
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
                return 0;
            default:
                return 0;
        }
    }

    private int getFrameOrientation() {
        int rotation = this.getDeviceOrientation();
        // Facing 0 is the back camera, whose device rotation is counted the opposite way. Example:
        // sensor orientation 90 and device rotation 90 give (90 + 270) % 360 = 0 for the back
        // camera, and (90 + 90) % 360 = 180 for the front camera.
        if (this.info.facing == 0) {
            rotation = 360 - rotation;
        }

        return (this.info.orientation + rotation) % 360;
    }

    private void checkIsOnCameraThread() {
        // Compares against the Looper thread captured by the constructor's Handler and throws
        // IllegalStateException on a mismatch.
        if (Thread.currentThread() != cameraThreadHandler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong thread");
        }
    }

    /**
     * 判断当前的摄像头是否支持自动连续对焦
     */
    private boolean checkIfSupportAutoFocus() {
        // Any exception while reading parameters leaves supportedModes null, so the answer is
        // false rather than an error.
        if (mCamera != null) {
            List<String> supportedModes = null;
            try {
                Camera.Parameters mParameters = mCamera.getParameters();
                supportedModes = mParameters.getSupportedFocusModes();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (supportedModes != null && supportedModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前的摄像头是否支持区域对焦或者聚焦
     */
    private boolean checkIfSupportAreaFocus() {
        // Needs both FOCUS_MODE_AUTO and at least one focus area; if reading parameters fails,
        // both checks fall back to their defaults and the answer is false.
        if (mCamera != null) {
            List<String> supportedModes = null;
            int maxNumArea = 0;
            try {
                supportedModes = mCamera.getParameters().getSupportedFocusModes();
                maxNumArea = mCamera.getParameters().getMaxNumFocusAreas();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (supportedModes != null && supportedModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                if (maxNumArea > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 打开自动对焦
     */
    private void turnOnAutoFocus() {
        // Focuses on the center once in auto mode. Only a successful pass then cancels it and
        // switches to continuous-video focus; on failure the camera stays in FOCUS_MODE_AUTO.
        if (mCamera != null) {
            focusOnRect(makeCenterRect(), (success, camera) -> {
                if (success) {
                    mCamera.cancelAutoFocus();
                    //聚焦完成后，再设置为持续聚焦
                    Camera.Parameters params = mCamera.getParameters();
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    mCamera.setParameters(params);
                } else {
                    Log.e(TAG, "autofocus failed");
                }
            });
        }
    }

    /**
     * 聚焦中心区域
     */
    private void tryFocusOnCenter() {
        // Leaves the camera in FOCUS_MODE_AUTO, which is the manual mode that switchAutoFocusMode
        // selects.
        if (mCamera != null) {
            focusOnRect(makeCenterRect(), (success, camera) -> {
                if (success) {
                    Log.i(TAG, "focusing center area");
                } else {
                    Log.e(TAG, "focus failed");
                }
            });
        }
    }


    /**
     * 聚焦触控的区域
     *
     * @param width  view的宽度
     * @param height view的高度
     */
    private void focusOnTouch(int x, int y, int width, int height) {
        // Uses the sensor orientation from a freshly read CameraInfo, and always passes a mirror
        // flag of false, whatever setMirror holds.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(this.cameraId, info);
        int orientation = info.orientation;
        Log.d(TAG, "---> focusOnTouch#displayOrientation = " + orientation);
        // 将表面上的触摸坐标转换为摄像机上的坐标
        Rect rect = calculateTapArea(x, y, 1f, width, height, false, orientation);
        focusOnRect(rect, null);
    }

    /**
     * 计算出手点区域的矩形
     */
    private Rect calculateTapArea(float x, float y, float coefficient, int width, int height, boolean isMirror, int displayOrientation) {
        // Camera1 focus areas use -1000..1000 on both axes. The float division maps the tap
        // linearly into that range, and a 300-unit square is clamped to it. Example: x=540 and
        // width=1080 give centerX 0; y=0 gives centerY -1000, so the rect is (-150, -1000, 150,
        // -850) before rotation. Any exception returns null, and focusOnRect then skips focusing.
        Rect rect = null;
        try {
            float focusAreaSize = 300;
            int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();

            int centerX = (int) (x / width * 2000 - 1000);
            int centerY = (int) (y / height * 2000 - 1000);

            int left = clamp(centerX - areaSize / 2, -1000, 1000);
            int top = clamp(centerY - areaSize / 2, -1000, 1000);
            int right = clamp(centerX + areaSize / 2, -1000, 1000);
            int bottom = clamp(centerY + areaSize / 2, -1000, 1000);

            RectF rectF = new RectF(left, top, right, bottom);
            Matrix matrix = new Matrix();
            // The inverse of the view-to-driver transform is applied, so the rect is rotated back
            // by the sensor orientation.
            prepareMatrix(matrix, isMirror, displayOrientation);
            matrix.mapRect(rectF);

            rect = new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rect;
    }

    /**
     * 制作穿过中心点的矩形
     */
    private Rect makeCenterRect() {
        // A 300-unit square at the origin, which is the center of the -1000..1000 focus space; it
        // is the same size as a tap area with coefficient 1.
        return new Rect(-150, -150, 150, 150);
    }

    /**
     * 计算出的显示转换为相机驱动可识别的标准
     */
    private void prepareMatrix(Matrix matrix, boolean isMirror, int displayOrientation) {
        // Scale and rotation are built first, and their inverse is then written into matrix. A ±1
        // scale followed by a rotation is always invertible, so the inverse always exists.
        if (matrix == null) {
            return;
        }
        Matrix transformMatrix = new Matrix();
        matrix.reset();
        transformMatrix.setScale(isMirror ? -1 : 1, 1);
        transformMatrix.postRotate(displayOrientation);
        transformMatrix.invert(matrix);
    }

    /**
     * 聚焦指定位置
     *
     * @param rect     聚焦区域
     * @param callback 结果回调
     */
    private void focusOnRect(Rect rect, Camera.AutoFocusCallback callback) {
        // Switches to FOCUS_MODE_AUTO even on devices without focus areas; the area gets the
        // maximum weight of 1000 only where areas are supported.
        if (rect == null) {
            Log.i(TAG, ">>> focusOnRect rect calculate error");
            return;
        }
        if (mCamera != null) {
            Camera.Parameters parameters = null;
            try {
                parameters = mCamera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (parameters == null) {
                return;
            }
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                focusAreas.add(new Camera.Area(rect, 1000));
                parameters.setFocusAreas(focusAreas);
            }

            // Any focus pass still running is cancelled before the new parameters are applied. If
            // setParameters fails, the error is only logged and autoFocus is still requested with
            // the old settings.
            mCamera.cancelAutoFocus();
            try {
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The default callback only logs the result, so touch focus works without a
            // caller-supplied callback.
            if (callback == null) {
                callback = (success, camera) -> {
                    String result = success ? "区域聚焦成功" : "区域聚焦失败";
                    Log.i(TAG, ">>> onAutoFocus " + result);
                };
            }
            mCamera.autoFocus(callback);
        } else {
            Log.i(TAG, ">>> focusOnRect Camera is null");
        }
    }

    /**
     * 计算合法的矩形边界
     */
    private int clamp(int x, int min, int max) {
        // Example: clamp(-1150, -1000, 1000) returns -1000, and values already in range pass
        // through unchanged.
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Two states only; the session is constructed RUNNING and moves only to STOPPED.
     */
    private static enum SessionState {
        RUNNING, STOPPED;

        private SessionState() {
        }
    }
}
