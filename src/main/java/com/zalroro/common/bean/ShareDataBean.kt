/*
 * Mutable share strings for a title, description, image, link and toast, each null by default.
 */
package com.zalroro.common.bean

data class ShareDataBean(
    var share_pic: String? = null,
    var share_title: String? = null,
    var share_url: String? = null,
    var share_toast: String? = null,
    var share_desc: String? = null
)
