/*
 * Reduces okdownload's end-of-task callback to two hooks: completed for the COMPLETED cause and
 * error for every other cause. taskStart and both hooks do nothing by default, so subclasses
 * override only what they need.
 */
package com.mz.voice.changer.repo.net

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2

/**
 * Download callbacks on the main thread: completed once the file is written, error otherwise.
 */
open class DownloadItemListener : DownloadListener2() {

    override fun taskStart(task: DownloadTask) {
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
        if (cause == EndCause.COMPLETED) {
            completed(task)
        } else {
            // When okdownload gives no underlying exception, one is built from the cause name, so
            // error always receives a non-null exception.
            error(task, realCause ?: Exception(cause.name))
        }
    }

    open fun completed(task: DownloadTask) {
    }

    open fun error(task: DownloadTask, e: Exception) {
    }
}
