/*
 * Signals a login with no payload; receivers react to the type alone.
 */
package com.obtato.zytg.event;

public class LoginEvent {

    public LoginEvent() {
    }


}
