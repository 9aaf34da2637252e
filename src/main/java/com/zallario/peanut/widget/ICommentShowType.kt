/*
 * Declares an empty interface with no members, so implementing it adds no methods.
 */
package com.zallario.peanut.widget

interface ICommentShowType {



}
