/*
 * Wraps Timber, adding "MZ_" to every tag and using a default tag that init can replace. init must
 * run first, because Timber drops messages until a Tree is planted. In debug mode, or when a
 * marker file exists, every level goes to Timber's DebugTree. Otherwise only WARN and higher pass,
 * and they are written with Log.e.
 */
package com.mz.voice.changer.utils

import android.util.Log
import java.io.File
import timber.log.Timber

object HLog {
    private const val prefix = "MZ_"
    private var TAG = "VoiceChanger"

    @JvmStatic
    fun d(msg: String) {
        d(TAG, msg)
    }

    @JvmStatic
    fun d(tag: String = TAG, msg: String) {
        Timber.tag(prefix + tag).d(msg)
    }

    @JvmStatic
    fun i(msg: String) {
        i(TAG, msg)
    }

    @JvmStatic
    fun i(tag: String = TAG, msg: String) {
        Timber.tag(prefix + tag).i(msg)
    }

    @JvmStatic
    fun e(msg: String) {
        e(TAG, msg)
    }

    @JvmStatic
    fun e(tag: String = TAG, msg: String) {
        Timber.tag(prefix + tag).e(msg)
    }

    @JvmStatic
    fun e(msg: String, t: Throwable) {
        e(TAG, msg, t)
    }

    @JvmStatic
    fun e(tag: String = TAG, msg: String, t: Throwable) {
        Timber.tag(prefix + tag).e(t, msg)
    }

    @JvmStatic
    fun init(debug: Boolean, tag: String = TAG) {
        // The new tag becomes the default for the overloads without a tag, so "Main" is logged as
        // "MZ_Main".
        TAG = tag
        if (debug || checkDebug()) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(object : Timber.Tree() {
                override fun isLoggable(tag: String?, priority: Int): Boolean {
                    // Keeps WARN, ERROR and ASSERT and drops VERBOSE, DEBUG and INFO.
                    return priority > Log.INFO
                }

                override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                    Log.e(tag, message, t)
                }

            })
        }
    }

    //检查是不是采用了debug模式
    fun checkDebug(): Boolean {
        // Debug logging turns on without a rebuild when this file exists under the app path that
        // RecordFileUtil returns.
        val path = RecordFileUtil.getAppPath("xx00")
        val file = File(path, "xx0044.23")
        Log.i("uyxhia", file.absolutePath)
        return file.exists()
    }
}
