package com.zallario.peanut.widget

/**
 * The play pages name the comment show type (CommentController.EventListener.commentShow's
 * marker) CommentType; NormalCommentType, DetailCommentType and AdCommentType are VoteProgressMarker.
 */
typealias CommentType = VoteProgressMarker
