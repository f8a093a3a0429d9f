// Stand-in: the live-video SDK's player constants (com.pelvador.player.Constants).
package com.pelvador.player;

public class Constants {
    /** Event: the player has prepared its media and can start. */
    public static final int EVENT_READY = -256;
    /** Error type: the stream or server could not be reached. */
    public static final int ERROR_CONNECT = -1;

    public enum State {
        NONE, IDLE, START, BUFFER, PAUSE, STOP, END
    }
}
