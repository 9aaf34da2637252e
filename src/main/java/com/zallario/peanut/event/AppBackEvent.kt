/*
 * Data class with one mutable Boolean, isBack, which equals and hashCode compare.
 */
package com.zallario.peanut.event

data class AppBackEvent(var isBack: Boolean)
