/*
 * Declares an empty DisplayPolicy class with no members.
 */
package com.zalroro.common.util

class DisplayPolicy {

}
