package com.mz.voice.changer.common.model

/**
 * A sound file shown in a list: its display name (renaming changes it), length in ms and path.
 */
class AudioAttribute(title: String?, duration: Long, val path: String) {
    var mName: String? = title
    /**
     * time is fixed at construction; only the name can change.
     */
    val time: Long = duration
}
