package com.mz.voice.changer.common.model

import com.squareup.moshi.JsonClass

/**
 * Moshi reads it through HttpResultJsonAdapter; code and message fall back to 0 and "" when
 * absent.
 */
@JsonClass(generateAdapter = true)
data class HttpResult<T>(
    var code: Int = 0,
    var message: String = "",
    var data: T,
)
