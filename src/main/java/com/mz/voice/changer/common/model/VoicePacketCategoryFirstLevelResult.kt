package com.mz.voice.changer.common.model

import com.squareup.moshi.JsonClass

/**
 * A sub-category of a voice packet category: its name, the logo path on the server and the top
 * category it belongs to.
 */
@JsonClass(generateAdapter = true)
data class VoicePacketCategoryFirstLevelResult(
    val name: String,
    val logo: String,
    val categoryName: String,
)
