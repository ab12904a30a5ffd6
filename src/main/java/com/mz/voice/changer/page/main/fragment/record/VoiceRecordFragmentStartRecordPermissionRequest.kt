/*
 * Keeps the isReStart flag for a deferred start and reaches the fragment through a WeakReference.
 * A pending request therefore does not keep the fragment alive, and every call does nothing once
 * it is gone.
 */
package com.mz.voice.changer.page.main.fragment.record

import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class VoiceRecordFragmentStartRecordPermissionRequest(target: VoiceRecordFragment, private val isReStart: Boolean) : GrantableRequest {
    private val weakTarget: WeakReference<VoiceRecordFragment> = WeakReference(target)

    override fun proceed() {
        weakTarget.get()?.requestPermissions(PERMISSION_STARTRECORD, REQUEST_STARTRECORD)
    }

    override fun grant() {
        weakTarget.get()?.startRecord(isReStart)
    }

    override fun cancel() {

    }

}
