package com.obtato.zytg.event;

/**
 * Posted when the user's medals change, so chat lists redraw the medal badges.
 */
public class MedalEvent {
}
