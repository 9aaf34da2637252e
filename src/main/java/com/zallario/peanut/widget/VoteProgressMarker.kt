/*
 * Declares an empty interface with no members for implementers to provide.
 */
package com.zallario.peanut.widget

interface VoteProgressMarker {

}
