package com.mz.voice.changer.common.model

import com.squareup.moshi.JsonClass

/**
 * Order answer: code 0 active at once (message holds the key), 1 an order to pay (message holds its
 * JSON), 2 paid (message holds the key), 3 not paid.
 */
@JsonClass(generateAdapter = true)
data class PayResult(
    var code: Int = 0,
    var message: String = "",
)
