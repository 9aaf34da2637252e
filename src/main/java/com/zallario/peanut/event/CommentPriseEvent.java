/*
 * Holds three public, non-final strings, each filled from the matching constructor argument.
 */
package com.zallario.peanut.event;

public class CommentPriseEvent {
    public String priseType;
    public String comment_type;
    public String curent_comment_prise_count;

    /**
     * The first argument, named type, lands in priseType; nothing is checked, so null values pass
     * through unchanged.
     */
    public CommentPriseEvent(String type,String comment_type,String curent_comment_prise_count) {
        this.priseType = type;
        this.comment_type = comment_type;
        this.curent_comment_prise_count = curent_comment_prise_count;
    }
}
