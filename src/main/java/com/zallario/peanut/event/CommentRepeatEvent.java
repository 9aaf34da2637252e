/*
 * Wraps one public comment_type string, set by the constructor and left reassignable.
 */
package com.zallario.peanut.event;

public class CommentRepeatEvent {
        public String comment_type;

        public CommentRepeatEvent(String comment_type) {
            this.comment_type = comment_type;
        }
}
