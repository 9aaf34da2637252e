/*
 * Declares a field-less class, so each instance carries nothing beyond its type.
 */
package com.zallario.peanut.event;

public class CommentMoreRepeatEvent {
    public CommentMoreRepeatEvent() {
    }
}
