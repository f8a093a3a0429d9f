package com.obtato.zytg.utils.netdiagno;

/**
 * Receives the network diagnosis log as it grows, and its end.
 */
public interface LDNetDiagnoListener {

    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String log);
}
