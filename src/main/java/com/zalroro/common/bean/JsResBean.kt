package com.zalroro.common.bean

import java.io.Serializable

/**
 * Serializable response bean that adds no fields to BaseBean.
 */
class JsResBean:BaseBean(),Serializable
