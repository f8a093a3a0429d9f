package com.obtato.zytg.utils.radarutil;

/**
 * One axis of a radar chart: its title and its score (0 to 100).
 */
public class RadarData {

    private final String title;
    private final double value;

    public RadarData(String title, double value) {
        this.title = title;
        this.value = value;
    }

    public RadarData(String title, int value) {
        this(title, (double) value);
    }

    public String getTitle() {
        return title;
    }

    public double getValue() {
        return value;
    }
}
