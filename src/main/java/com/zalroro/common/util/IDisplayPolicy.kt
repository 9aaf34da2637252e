/*
 * Contract for display gating: allowDisplay answers whether to show, and clicked records a click.
 */
package com.zalroro.common.util

interface IDisplayPolicy {
    fun allowDisplay(): Boolean

    fun clicked()
}
