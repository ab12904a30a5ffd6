package com.mz.voice.changer.common.model

import com.squareup.moshi.JsonClass

/**
 * Login and key check answer: state 0 is a user not yet active (message holds the user id), state 1
 * an active one (message holds the key).
 */
@JsonClass(generateAdapter = true)
data class UserResult(
    var state: Int = 0,
    var message: String = "",
)
