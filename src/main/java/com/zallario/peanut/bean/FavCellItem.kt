/*
 * Wraps an optional VideoSeriesInfoBean and a label as a list item whose itemType, exposed through
 * MultiItemEntity, lets a multi-type adapter tell cells apart.
 */
package com.zallario.peanut.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class FavCellItem(
    var videoSeriesInfoBean: VideoSeriesInfoBean?,
    var label: String,
    override val itemType: Int
): MultiItemEntity {
    /**
     * Five distinct codes, 1 through 5, so each cell kind stays separable.
     */
    companion object{
        const val  FAV_TYPE: Int = 1
        const val  HISTORY_TYPE: Int = 2
        const val  LABEL_1_TYPE: Int = 3
        const val  LABEL_2_TYPE: Int = 4
        const val  LABEL_3_TYPE: Int = 5
    }
}
