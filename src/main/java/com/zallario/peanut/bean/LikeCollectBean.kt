/*
 * Immutable pair of like and favorite counts, both kept as String rather than numbers.
 */
package com.zallario.peanut.bean

data class LikeCollectBean(
    val count_like: String,
    val count_favorite: String
)
