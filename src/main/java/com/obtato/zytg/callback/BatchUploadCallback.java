package com.obtato.zytg.callback;

/**
 * Told when a stored batch of view records has been uploaded.
 */
public interface BatchUploadCallback {

    void setSuccessResult();
}
