/*
 * Implements the seven required RoomCallback methods with empty bodies and keeps the interface's
 * empty defaults, so Rtc can use it as the initial callback and a subclass can override only the
 * events it needs.
 */
package com.pelvador.business_interactive;

import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;

/**
 * 房间回调的空实现
 */
public class SimpleRoomCallBack implements Rtc.RoomCallback {

    @Override
    public void onDidConnect() {

    }

    @Override
    public void onDidError() {

    }

    @Override
    public void onDidPublishStream() {

    }

    @Override
    public void onDidUnPublishStream() {

    }

    @Override
    public void onDidSubscribeStream(Stream stream, VHRenderView vhRenderView) {

    }

    @Override
    public void onDidRemoveStream(com.pelvador.vhallrtc.client.Room room, Stream stream) {

    }

    @Override
    public void onDidRoomStatus(com.pelvador.vhallrtc.client.Room room, com.pelvador.vhallrtc.client.Room.VHRoomStatus status) {

    }
}
