/*
 * Serializable read-only pair of an integer type and string value.
 */
package com.zallario.peanut.bean

import java.io.Serializable

data class TargetActionBean(
    val type: Int,
    val value: String
) : Serializable
