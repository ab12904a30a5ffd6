/*
 * One voice-changer entry holding resource ids and a mutable lockStatus flag.
 */
package com.mz.voice.changer.page.changer.model

data class ChangerModelItem(
    val id: Int,
    val nameRes: Int,
    val iconRes: Int,
    var lockStatus: Boolean
)
