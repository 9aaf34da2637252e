/*
 * Carries one text message; the public field can be read or replaced directly.
 */
package com.zalroro.common.events;

public class MessageEvent {

    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
