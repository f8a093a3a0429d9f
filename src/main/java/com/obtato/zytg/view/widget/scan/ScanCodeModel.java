/*
 * Collects the scan screen's settings through setters that each return this, so calls can be
 * chained, and gives them back through getters. Any setting never set keeps the Java default, 0 or
 * false, or null for the scan rect. The Activity and the Fragment are transient, so only the
 * settings take part in Java serialization and both references are null in a deserialized copy.
 * buidler hands the finished model to a new ScanLauncher.
 */
package com.obtato.zytg.view.widget.scan;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * How the scan screen looks and behaves (frame, shadow, scan line, sound), built step by step
 * and passed to the scan screen as an extra.
 */
public class ScanCodeModel implements Serializable {

    /**
     * Transient: dropped by serialization, so a copy read back holds null here and in mFragment.
     */
    transient Activity mActivity;
    transient Fragment mFragment;

    /**
     * Each field below keeps its default until its setter runs; no setter checks its value.
     */
    private boolean playAudio;
    private int audioId;
    private int scanSize;
    private int offsetX;
    private int offsetY;
    private boolean showFrame;
    private int frameColor;
    private int frameRaduis;
    private int frameWith;
    private int frameLenth;
    private boolean showShadow;
    private int shaowColor;
    private int scanMode;
    private long scanDuration;
    private int scanBitmapId;
    private ScanRect scanRect;
    private boolean usePx;

    /**
     * Leaves mFragment null, for launching from an Activity.
     */
    public ScanCodeModel(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Keeps both the Activity and the Fragment; the model itself does not check that they belong
     * together.
     */
    public ScanCodeModel(Activity activity, Fragment fragment) {
        this.mActivity = activity;
        this.mFragment = fragment;
    }

    public ScanCodeModel setPlayAudio(boolean playAudio) {
        this.playAudio = playAudio;
        return this;
    }

    public ScanCodeModel setAudioId(int audioId) {
        this.audioId = audioId;
        return this;
    }

    /** Frame size, and its offset from the centre. */
    public ScanCodeModel setScanSize(int scanSize, int offsetX, int offsetY) {
        // Size and both offsets are always replaced together. Passing 0 for an offset stores 0; it
        // does not keep a value set earlier.
        this.scanSize = scanSize;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }

    public ScanCodeModel setScanRect(ScanRect scanRect, boolean usePx) {
        // The usePx flag is stored together with the rect, so every call sets both of them.
        this.scanRect = scanRect;
        this.usePx = usePx;
        return this;
    }

    public ScanCodeModel setShowFrame(boolean showFrame) {
        this.showFrame = showFrame;
        return this;
    }

    public ScanCodeModel setFrameColor(int frameColor) {
        this.frameColor = frameColor;
        return this;
    }

    public ScanCodeModel setFrameRaduis(int frameRaduis) {
        this.frameRaduis = frameRaduis;
        return this;
    }

    public ScanCodeModel setFrameWith(int frameWith) {
        this.frameWith = frameWith;
        return this;
    }

    public ScanCodeModel setFrameLenth(int frameLenth) {
        this.frameLenth = frameLenth;
        return this;
    }

    public ScanCodeModel setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        return this;
    }

    public ScanCodeModel setShaowColor(int shaowColor) {
        this.shaowColor = shaowColor;
        return this;
    }

    public ScanCodeModel setScanMode(int scanMode) {
        this.scanMode = scanMode;
        return this;
    }

    public ScanCodeModel setScanDuration(long scanDuration) {
        this.scanDuration = scanDuration;
        return this;
    }

    public ScanCodeModel setScanBitmapId(int scanBitmapId) {
        this.scanBitmapId = scanBitmapId;
        return this;
    }

    /**
     * Passes this same model object to the ScanLauncher constructor.
     */
    public ScanLauncher buidler() {
        return new ScanLauncher(this);
    }

    public boolean isPlayAudio() {
        return playAudio;
    }

    public int getAudioId() {
        return audioId;
    }

    /**
     * The getters only read the fields back; they apply no unit conversion and no default.
     */
    public int getScanSize() {
        return scanSize;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public boolean isShowFrame() {
        return showFrame;
    }

    public int getFrameColor() {
        return frameColor;
    }

    public int getFrameRaduis() {
        return frameRaduis;
    }

    public int getFrameWith() {
        return frameWith;
    }

    public int getFrameLenth() {
        return frameLenth;
    }

    public boolean isShowShadow() {
        return showShadow;
    }

    public int getShaowColor() {
        return shaowColor;
    }

    public int getScanMode() {
        return scanMode;
    }

    public long getScanDuration() {
        return scanDuration;
    }

    public int getScanBitmapId() {
        return scanBitmapId;
    }

    public ScanRect getScanRect() {
        return scanRect;
    }

    public boolean isUsePx() {
        return usePx;
    }
}
