/*
 * Declares a field-less class, so each instance carries nothing beyond its type.
 */
package com.zallario.peanut.event;

/**
 *  发布按钮点击事件
 */

public class CommentPubClickEvent {

    public CommentPubClickEvent() {
    }
}
