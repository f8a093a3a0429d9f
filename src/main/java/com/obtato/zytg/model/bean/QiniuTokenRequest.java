/*
 * Write-only request body with an image flag and a scene; it has no getters.
 */
package com.obtato.zytg.model.bean;

public class QiniuTokenRequest {

    private boolean image;

    private String scene;

    public void setImage(boolean image) {
        this.image = image;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
