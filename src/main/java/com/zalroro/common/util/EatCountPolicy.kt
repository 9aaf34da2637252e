/*
 * Uses CountDisplayPolicy with the fixed tag "PeanutDisplayEatPolicy" for its preference keys.
 */
package com.zalroro.common.util

class EatCountPolicy : CountDisplayPolicy("PeanutDisplayEatPolicy") {

}
