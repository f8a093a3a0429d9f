/*
 * Takes no arguments, so the listener learns only that a result is ready.
 */
package com.obtato.zytg.callback;

/**
 * 用户认证回调
 */
public interface CertificationCallback2 {

    void getCertificationResult();

}
