/*
 * Bridges the RTC stream's camera capture callbacks to the VHBeautifyKit singleton. Each captured
 * texture goes through the kit's renderer while beautify is enabled and otherwise passes back
 * unchanged. Camera facing is forwarded as 1 for front and 0 for back, the first frame triggers
 * try2Restore, and camera close releases the kit; the other camera events are only logged.
 */
package com.pelvador.rtc.beautify;

import android.util.Log;

import com.pelvador.beautify.VHBeautifyKit;
import com.pelvador.vhallrtc.client.Stream;

public class CaptureBufferCallbackImpl implements Stream.CaptureBufferCallback {
    private final String TAG = "CaptureBufferCallback";

    public CaptureBufferCallbackImpl(){
    }

    @Override
    public int onVideoCaptureTex(int mWidth, int mHeight,int mTexture) {
        if (VHBeautifyKit.getInstance().isBeautifyEnable()) {
            VHBeautifyKit.getInstance().setRenderOfRTC(true);
            int output = VHBeautifyKit.getInstance().renderWithTexture(mWidth, mHeight, mTexture);
            return output;
        }
        return mTexture;
    }

    @Override
    public void onCameraSwitch(boolean isFrontCamera) {
        VHBeautifyKit.getInstance().onCameraSwitch(isFrontCamera ? 1 : 0);
    }

    @Override
    public void onCameraError(String s) {
        Log.d(TAG, "---> onCameraError " + s);
    }

    @Override
    public void onCameraDisconnected() {
        Log.d(TAG, "---> onCameraDisconnected ");
    }

    @Override
    public void onCameraFreezed(String s) {
        Log.d(TAG, "---> onCameraFreezed " + s);
    }

    @Override
    public void onCameraOpening(String s) {
        Log.d(TAG, "---> onCameraOpening " + s);
    }

    @Override
    public void onFirstFrameAvailable() {
        Log.d(TAG, "---> onFirstFrameAvailable ");
        VHBeautifyKit.getInstance().try2Restore();
    }

    @Override
    public void onCameraClosed() {
        Log.d(TAG, "---> onCameraClosed ");
        VHBeautifyKit.getInstance().release();
    }
}
