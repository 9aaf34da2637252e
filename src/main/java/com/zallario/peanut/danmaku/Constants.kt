/*
 * Integer codes for danmaku draw types, custom layer types, layer z-indexes and like states.
 */
package com.zallario.peanut.danmaku

/**
 * Used by both AdvancedDanmakuData and AdvancedDanmakuFactory.
 */
const val DRAW_TYPE_ADVANCED:Int = 2000

const val DRAW_TYPE_MULTI:Int = 3000

const val LAYER_TYPE_ROTATE: Int = 2000

const val LAYER_Z_INDEX_ROTATE: Int = 2000

const val LAYER_TYPE_METEOR: Int = 2001

const val LAYER_Z_INDEX_METEOR: Int = 2001

/**
 * 其他或自己都未点赞
 */
const val DIGG_STATE_NONE: Int = 0

/**
 * 其他人点赞
 */
const val DIGG_STATE_OTHER_DIGG: Int = 1

/**
 * 自己点赞
 */
const val DIGG_STATE_SELF_DIGG: Int = 2
