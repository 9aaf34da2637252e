/*
 * Empty class with no fields, so an instance carries only its type.
 */
package com.zallario.peanut.event

class AdAutoClickEvent
