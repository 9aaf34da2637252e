/*
 * Holds a mutable count paired with a selected flag.
 */
package com.zallario.peanut.popup

data class SelectBean(var count: Int, var isSelect: Boolean)
