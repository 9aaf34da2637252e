/*
 * Defines an empty function with no arguments, so calling it does nothing.
 */
package com.zallario.peanut.popup

internal fun replyVoteTalkCollector() {

}
