/*
 * Selects which setting GestureProgressView's vertical drag adjusts: volume or brightness.
 */
package com.zallario.peanut.widget

enum class TYPE {
  VOLUME, BRIGHTNESS
}
