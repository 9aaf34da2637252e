package com.zalroro.peanut.videoAd.http.bean

import java.io.Serializable

/** One ad slot as the server hands it out (adlist, app init): which network, app and slot. */
class AdBean : Serializable {
    /** The network: "csj" (Pangle), "gdt" (Tencent) or "gro" (GroMore mediation). */
    var supplier: String? = null
    var app_id: String? = null
    var ad_id: String? = null
    var uniq_id: String? = null
    /** The placement (AD_POSITION_*). */
    var ad_pos: Int = 0
    var ecpm: String? = null
    var floor_price: String? = null
    /** 1 when the slot shows video ads. */
    var adVideo: Int = 0
    /** The network that actually filled a mediated ad. */
    var adNetworkPlatformId: String? = null
    var adNetworkPlatformName: String? = null
    var adSize: AdSize? = null

    val adChannel: Channel
        get() = Channel.of(supplier)

    /** The loader family the factory picks for this slot. */
    val adType: Channel
        get() = adChannel

    enum class Channel(val supplier: String) {
        CHANNEL_CSJ("csj"), CHANNEL_GDT("gdt"), CHANNEL_GM("gro"), CHANNEL_UNKNOWN("");

        companion object {
            fun of(supplier: String?): Channel = values().firstOrNull { it.supplier == supplier && it.supplier.isNotEmpty() } ?: CHANNEL_UNKNOWN
        }
    }

    override fun toString(): String = "AdBean(supplier=$supplier, app_id=$app_id, ad_id=$ad_id, uniq_id=$uniq_id)"
}
