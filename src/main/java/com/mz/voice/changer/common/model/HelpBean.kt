package com.mz.voice.changer.common.model

import com.squareup.moshi.JsonClass

/**
 * A row of the help list: a category title when itemType is -1, otherwise a question whose page is
 * layout_help_question_<itemType>.
 */
@JsonClass(generateAdapter = true)
data class HelpBean(
    val title: String,
    val itemType: Int,
)
