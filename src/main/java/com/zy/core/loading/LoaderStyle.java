package com.zy.core.loading;

/**
 * Loading indicator styles; each name is the indicator class IndicatorCreator loads.
 */
public enum LoaderStyle {
    BallPulseIndicator
}
