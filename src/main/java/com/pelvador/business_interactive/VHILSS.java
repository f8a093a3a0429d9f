/*
 * Wraps a Room for real-time co-streaming. The constructor creates the Room with a shared p_2
 * instance, installs an internal delegate and creates the audio manager. Callers then set a local
 * view, which builds the local Stream, and go on to enter the room, publish, unpublish, leave and
 * finally destory. Room events reach the private RoomListener, which logs them, subscribes to
 * remote streams and forwards a reduced set to the Rtc.RoomCallback given at construction. Work on
 * views and the audio manager is posted to a Handler bound to the constructing thread, so the
 * object must be built on a thread with a Looper.
 */
package com.pelvador.business_interactive;

import android.content.Context;
import android.os.Handler;

import com.pelvador.logmanager.VLog;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;
import com.pelvador.vhallrtc.common.AppRTCAudioManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.vhwebrtc.p_2;

/**
 * 实时连麦SDK的封装实现，封装RoomSDK
 */
public class VHILSS {
    private static final String TAG = "VHILSS";
    protected Room mRoom;
    private Context mContext;
    /**
     * Bound to the Looper of the thread that called the constructor; every posted runnable below
     * runs there.
     */
    private Handler handler;
    private Rtc.RoomCallback roomCallback;
    private p_2 mRootEglBase;
    private VHRenderView mLocalView;
    protected Stream mLocalStream;
    /**
     * The default of 1 selects 320x240 in initLocalStream.
     */
    private int mDefinition = 1;

    /**
     * initLocalStream handles only 0, 1 and 2; UHD (5) and any other value fall to the default
     * 192x144.
     */
    public static final int SD = 0;
    public static final int HD = 2;
    public static final int UHD = 5;
    /**
     * Set inside the posted start and stop runnables, so destory posts a stop only after a start
     * has actually run.
     */
    private boolean isAudioManagerRuning = false;

    private AppRTCAudioManager audioManager;
    public VHILSS(Context mContext, boolean isPub, Rtc.RoomCallback roomCallback) {
        if (mContext == null || roomCallback == null) {
            throw new IllegalArgumentException("arguments should not be null");
        }
        this.mContext = mContext;
        handler = new Handler();
        this.roomCallback = roomCallback;
        mRootEglBase = p_2.b();
        mRoom = new Room(this.mContext, null, isPub, mRootEglBase, false, false);
        // Installed before enterRoom can connect, so every room event passes through RoomListener.
        mRoom.setRoomDeleagte(new RoomListener());
        audioManager = AppRTCAudioManager.create(mContext);
    }

    public p_2 getEglBase() {
        return mRootEglBase;
    }

    public void setDefinition(int definition) {
        // Read only in initLocalStream, so a new value takes effect on the next setLocalView call.
        this.mDefinition = definition;
    }

    public void setLocalView(VHRenderView vhRenderView, Stream.PelvadorStreamType pelvadorStreamType, String uid) {
        // Must be called before publish, which does nothing while mLocalStream is null.
        this.mLocalView = vhRenderView;
        initLocalStream(pelvadorStreamType, uid);
    }

    public void setLocalView(VHRenderView vhRenderView, int pelvadorStreamType, String uid) {
        this.mLocalView = vhRenderView;
        initLocalStream(pelvadorStreamType, uid);
    }

    private void initLocalStream(Stream.PelvadorStreamType type, String uid) {
        // Converts the enum with getValue and delegates to the int overload.
        initLocalStream(type.getValue(), uid);
    }

    private void initLocalStream(int pelvadorStreamType, String uid) {
        // A repeat call disposes the previous stream first, so at most one local stream is kept.
        if (mLocalStream != null) {
            mLocalStream.stopStats();
            mLocalStream.dispose();
            mLocalStream = null;
        }
        JSONObject options = new JSONObject();
        int resolution = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution192x144.getValue();
        try {
            // Example: 2 gives 480x360 with 200/400/600 kbps bitrate keys; 0 gives 192x144; 1
            // gives 320x240; 5 or any other value gives 192x144 with no bitrate keys.
            switch (mDefinition) {
                case SD:
                    resolution = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution192x144.getValue();
                    break;
                case 1:
                    resolution = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution320x240.getValue();
                    break;
                case HD:
                    resolution = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360.getValue();
                    options.put("minBitrateKbps", 200);
                    options.put("currentBitrateKbps", 400);
                    options.put("maxBitrateKbps", 600);
                    break;
                default:
                    resolution = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution192x144.getValue();
                    break;
            }
            options.put("streamType", pelvadorStreamType);
            options.put("frameResolutionType", resolution);
            options.put("numSpatialLayers", 1);
        } catch (JSONException e) {
            // If a put fails, the trace is printed and the stream is still created with whatever
            // options were added.
            e.printStackTrace();
        }
        mLocalStream = new Stream(mContext, mRootEglBase,
                mRoom.getPeerConnectionFactory(), options, uid);
        if (mLocalStream.hasVideo()) {
            // Existing render views are cleared first, so a video stream draws only into the
            // latest mLocalView.
            mLocalStream.removeAllRenderView();
            mLocalStream.addRenderView(mLocalView);
        }
    }

    public Stream getLocalStream() {
        return mLocalStream;
    }

    protected void enterRoom(String token, String nickname) {
        if (mRoom != null) {
            // The audio manager start is posted after the connect request, and the running flag is
            // set only when that runnable runs.
            mRoom.connectWithEncodedToken(token, nickname);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    audioManager.start(null);
                    isAudioManagerRuning = true;
                }
            });
        }
    }

    public void publish(String name, String userdata) {
        // Does nothing unless setLocalView has created a stream.
        if (mLocalStream != null && mRoom != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name",name);
                jsonObject.put("actualName", userdata);
                jsonObject.put("type", "publisher");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Attributes are sent as a string, e.g. publish("host", "u1") gives
            // {"name":"host","actualName":"u1","type":"publisher"}.
            mLocalStream.setAttributes(jsonObject.toString());
            mRoom.publish(mLocalStream);
        }
    }

    public void unpublish() {
        // The local stream is not disposed here, so it stays available through getLocalStream.
        if (mLocalStream != null) {
            mLocalStream.stopStats();
        }
        if (mRoom != null) {
            mRoom.unpublish();
        }
    }

    protected void leaveRoom() {
        if (mRoom != null) {
            // The audio stop is posted and clears the running flag when it runs.
            mRoom.leave();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    audioManager.stop();
                    isAudioManagerRuning = false;
                }
            });
        }
    }

    protected void destory() {
        // Teardown order: local stream, then room, then queued handler work, the audio stop, the
        // local view and finally the shared p_2 instance.
        if (mLocalStream != null) {
            mLocalStream.stopStats();
            mLocalStream.dispose();
        }
        if (mRoom != null) {
            mRoom.leave();
            mRoom.dispose();
            // This drops any queued runnable, including a start not yet run; in that case the flag
            // is still false, so no stop is posted.
            handler.removeCallbacksAndMessages(null);
            if (isAudioManagerRuning) {
                // Posted after the queue is cleared, so this stop is not removed by the previous
                // line.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        audioManager.stop();
                    }
                });
            }
        }
        if (mLocalView != null) {
            // Only the local view is released here; views created for remote streams are left to
            // the callback that received them.
            mLocalView.release();
        }
        // Called last, after the local stream and view that used this instance are disposed or
        // released.
        mRootEglBase.i();
    }

    /**
     * Translates Room.RoomDelegate events into RoomCallback calls. Only subscribe and remove
     * events are posted to the handler; the others call roomCallback directly on whatever thread
     * the Room uses.
     */
    private class RoomListener implements Room.RoomDelegate {

        @Override
        public void onDidConnect(Room room, JSONObject info) {
            VLog.e(TAG, " onDidConnect " + info.toString());
            // Subscribes to streams already present at connect time; later arrivals are handled in
            // onDidAddStream.
            for (Stream stream : room.getRemoteStreams()) {
                room.subscribe(stream);
                VLog.e(TAG, "Stream Object: " + stream.getUserAttributes());
            }
            roomCallback.onDidConnect();
        }

        @Override
        public void onReconnect(int ii, int j) {

        }

        @Override
        public void onDidError(Room room, Room.VHRoomErrorStatus vhRoomErrorStatus, String errMsg) {
            VLog.e(TAG, " onDidError " + vhRoomErrorStatus);
            // The error status and message are only logged; the callback receives no detail.
            roomCallback.onDidError();
        }

        @Override
        public void onDidPublishStream(Room room, Stream stream) {
            VLog.e(TAG, " onDidPublishStream " + stream);
            roomCallback.onDidPublishStream();
        }

        @Override
        public void onDidUnPublishStream(Room room, Stream stream) {
            VLog.e(TAG, " onDidUnPublishStream " + stream);
            roomCallback.onDidUnPublishStream();
        }

        @Override
        public void onDidSubscribeStream(Room room, final Stream stream) {
            VLog.e(TAG, " onDidSubscribeStream " + stream);
            // Posted so that each subscribed stream gets a new VHRenderView built on the handler
            // thread, set up with the d() value of the shared p_2 instance.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    VHRenderView vhRenderView = new VHRenderView(mContext);
                    vhRenderView.init(getEglBase().d(), null);
                    stream.removeAllRenderView();
                    stream.addRenderView(vhRenderView);
                    // The new view is handed to the callback, which is responsible for placing and
                    // releasing it.
                    roomCallback.onDidSubscribeStream(stream, vhRenderView);
                }
            });
        }

        @Override
        public void onDidUnSubscribeStream(Room room, Stream stream) {
            VLog.e(TAG, " onDidUnSubscribeStream " + stream);
        }

        @Override
        public void onDidChangeStatus(Room room, Room.VHRoomStatus vhRoomStatus) {
            // Status changes are forwarded directly, not posted.
            roomCallback.onDidRoomStatus(room, vhRoomStatus);
        }

        @Override
        public void onDidAddStream(final Room room, final Stream stream) {
            VLog.e(TAG, " onDidAddStream " + stream);
            VLog.e(TAG, "Stream Object: " + stream.getUserAttributes());
            // Every added stream is subscribed, which leads to onDidSubscribeStream.
            room.subscribe(stream);
        }

        @Override
        public void onDidRemoveStream(final Room room, final Stream stream) {
            VLog.e(TAG, " onDidRemoveStream " + stream);
            // Posted to the same FIFO handler, so it runs after any still-pending subscribe
            // runnable for the stream.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    roomCallback.onDidRemoveStream(room, stream);
                }
            });
        }

        @Override
        public void onDidUpdateOfStream(Stream stream, JSONObject jsonObject) {
            // Only logged; RoomCallback.onDidUpdateOfStream and the internal-stream callbacks are
            // never called from this listener.
            VLog.e(TAG, " onDidUpdateOfStream " + stream);
        }

        @Override
        public void onDidInternalStreamAdded(Room room, Stream stream) {
        }

        @Override
        public void onDidInternalStreamRemoved(Room room, Stream stream) {
        }

        @Override
        public void onDidInternalStreamFailed(Room room, Stream stream, JSONObject json) {
        }

        @Override
        public void onStreamMixed(JSONObject jsonObject) {
        }
    }
}
