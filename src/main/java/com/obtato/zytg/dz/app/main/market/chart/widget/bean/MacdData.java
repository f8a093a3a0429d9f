/*
 * Sets up CandleLayer for MACD bars with trend coloring on and volume mode off, so each bar spans
 * from its own bottom to its top.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget.bean;

/**
 * MACD 柱：以零线为基准，正值向上画涨色，负值向下画跌色。
 */
public class MacdData extends CandleLayer<MacdData.MacdEntry> {

    public MacdData() {
        setColorByTrend(true);
        setShowVolume(false);
    }

    public static class MacdEntry extends CandleLayer.VolumeEntry {
        private final float macd;

        public MacdEntry(float macd) {
            // The value also serves as trend, so -0.3 gives top 0, bottom -0.3 and the down color.
            super(macd, 0);
            this.macd = macd;
        }

        @Override
        public float getTop() {
            return Math.max(macd, 0);
        }

        @Override
        public float getBottom() {
            return Math.min(macd, 0);
        }

        @Override
        public float getValue() {
            return macd;
        }

        public float getMacd() {
            return macd;
        }

        public float getMacdValue() {
            return macd;
        }
    }
}
