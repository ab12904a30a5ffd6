/*
 * Start is allowed from NO_INIT and STOPPED; pause, resume and stop need RECORDING or PAUSE.
 */
package com.mz.voice.changer.common.recorder

enum class RecordStatus {
    NO_INIT,
    RECORDING,
    PAUSE,
    STOPPED
}
