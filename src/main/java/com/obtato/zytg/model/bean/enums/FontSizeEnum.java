/*
 * Five font size steps, each pairing a slider progress from 0 to 4 with a text scale factor and a
 * display label.
 */
package com.obtato.zytg.model.bean.enums;

public enum FontSizeEnum {
    SMALL(0, 0.9, "小"),
    STANDARD(1, 1.0, "标准"),
    MEDIUM(2, 1.24, "大"),
    LARGE(3, 1.40, "很大"),
    EXTRA_LARGE(4, 1.55, "超大");

    private final int progress;
    private final double scale;
    private final String SizeName;

    FontSizeEnum(int progress, double scale, String SizeName) {
        this.progress = progress;
        this.scale = scale;
        this.SizeName = SizeName;
    }

    public int getProgress() {
        return progress;
    }

    public double getScale() {
        return scale;
    }

    public String getSizeName() {
        return SizeName;
    }

    /**
     * Matches by exact double equality, so a stored scale must equal a constant's value exactly;
     * any other value, such as 1.1, falls back to STANDARD.
     */
    public static FontSizeEnum fromScale(double scale) {
        for (FontSizeEnum size : values()) {
            if (size.scale == scale) {
                return size;
            }
        }
        return FontSizeEnum.STANDARD;
    }


}
