// Stand-in: the live-video SDK's player listener (com.pelvador.player.VHPlayerListener).
package com.pelvador.player;

public interface VHPlayerListener {
    void onStateChanged(Constants.State state);

    void onEvent(int event, String msg);

    void onError(int errorType, int errorCode, String errorMsg);
}
