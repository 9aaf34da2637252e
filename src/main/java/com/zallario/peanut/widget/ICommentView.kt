/*
 * Declares one callback, onDismiss, for a comment view to implement.
 */
package com.zallario.peanut.widget

interface ICommentView {
  fun onDismiss()
}
