/*
 * Describes a label that carries display text and a checked flag.
 */
package com.obtato.zytg.view.widget.optionrecyclerview;

public interface OptionLabel {

    boolean isChecked();

    String getLabel();
}
