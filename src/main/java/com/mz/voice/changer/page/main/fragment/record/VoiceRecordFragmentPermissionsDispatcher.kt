/*
 * Asks for RECORD_AUDIO and WRITE_EXTERNAL_STORAGE before a recording starts. If both are already
 * held, startRecord runs at once. Otherwise the isReStart flag is parked in a pending request and
 * the system dialog is shown. The fragment's result callback comes back here.
 */
@file:JvmName("VoiceRecordFragmentPermissionsDispatcher")

package com.mz.voice.changer.page.main.fragment.record

import android.Manifest
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_STARTRECORD = 0

internal val PERMISSION_STARTRECORD = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * Holds at most one pending request; a newer request replaces it.
 */
private var PENDING_STARTRECORD: GrantableRequest? = null

fun VoiceRecordFragment.startRecordWithPermissionCheck(isReStart: Boolean) {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_STARTRECORD)) {
        startRecord(isReStart)
    } else {
        PENDING_STARTRECORD = VoiceRecordFragmentStartRecordPermissionRequest(this, isReStart)
        requestPermissions(PERMISSION_STARTRECORD, REQUEST_STARTRECORD)
    }
}

fun VoiceRecordFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == REQUEST_STARTRECORD) {
        // The request runs only if every requested permission was granted.
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            PENDING_STARTRECORD?.grant()
        }
        // Cleared either way, so a denied request can never start later.
        PENDING_STARTRECORD = null
    }
}
