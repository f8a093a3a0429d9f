/*
 * Predicate deciding by position whether a tag is accepted.
 */
package com.obtato.zytg.view.widget.flowtag;

public interface TagPositionFilter {

    boolean accept(int position);

}
