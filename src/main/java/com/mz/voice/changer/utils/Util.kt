/*
 * Small helpers shared across the app: lookups on a content Uri, dp-to-pixel conversion and screen
 * width, a connectivity check, conversion between "x_y" strings and Int pairs, duration
 * formatting, and the current process name. Most helpers reach resources or system services
 * through the global App.app, so that instance must be set before they run. The lookup,
 * connectivity and process-name helpers print their exceptions and return null or false instead of
 * throwing.
 */
package com.mz.voice.changer.utils

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat
import com.mz.voice.changer.App
import com.mz.voice.changer.R
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.util.Locale

fun Context.queryMIMEFromUri(uri: Uri): String? {
    return contentResolver.getType(uri)
}

fun Context.queryAudioPathFromUri(uri: Uri): String? {
    // Goes through queryDataFromUri, so the result is null when the provider returns no cursor or
    // the query throws.
    return queryDataFromUri(uri, MediaStore.Audio.AudioColumns.DATA)
}

fun Context.queryNameFromUri(uri: Uri): String? {
    return queryDataFromUri(uri, MediaStore.Audio.AudioColumns.DISPLAY_NAME)
}

fun getScreenWidth(): Int {
    val dm: DisplayMetrics = App.app.resources.displayMetrics
    return dm.widthPixels
}

/**
 * Reads density from the system resources, not the app's as Float.dp2px does; adding 0.5 before
 * truncating rounds to nearest, so 10dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
fun dp2pxInt(dp: Float): Int {
    val resources = Resources.getSystem()
    return (dp * resources.displayMetrics.density + 0.5f).toInt()
}

fun isNetworkAvailable(): Boolean {
    // Stays false unless an active network reports itself available; any exception, including one
    // from a null ConnectivityManager, also leaves it false.
    var available = false
    try {
        val cm =
            App.app.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager?
        val ni = cm!!.activeNetworkInfo
        if (ni != null && ni.isAvailable) {
            available = true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return available
}

// Parses "x_y" into a pair; anything malformed yields (0, 0)
fun String.parsePosition(): Pair<Int, Int> {
    val result = split("_")
    // Worked cases: "3_7" gives (3, 7); "3" or "1_2_3" fail the size check; "a_1" fails in
    // parseInt and lands in the catch.
    if (2 != result.size) {
        return Pair(0, 0)
    }
    return try {
        val left = Integer.parseInt(result[0])
        val right = Integer.parseInt(result[1])
        Pair(left, right)
    } catch (e: Exception) {
        Pair(0, 0)
    }
}

/**
 * Inverse of String.parsePosition: (2, 5) gives "2_5", while a negative on either side, such as
 * (-1, 4), collapses to "0_0".
 */
fun Pair<Int, Int>.parsePosition(): String {
    if (first < 0 || second < 0) {
        return "0_0"
    }
    return first.toString() + "_" + second.toString()
}

fun Context.queryDataFromUri(uri: Uri, column: String): String? {
    val projection = arrayOf(column)
    var cursor: Cursor? = null
    try {
        cursor = contentResolver.query(uri, projection, null, null, null)
        if (null == cursor) {
            return null
        }
        // Only the first row is read; on an empty cursor getString throws, which the catch turns
        // into a null result.
        cursor.moveToFirst()
        val index = cursor.getColumnIndex(projection[0])
        return cursor.getString(index)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Runs on every path, including the early return inside the try.
        cursor?.close()
    }
    return null
}

fun Float.dp2px(): Int {
    val scale: Float = App.app.getResources().getDisplayMetrics().density
    return (this * scale + 0.5f).toInt()
}

fun Context.jumpToMIUIPermissionSetting() {
    // Targets an explicit component, so startActivity throws ActivityNotFoundException where that
    // component is absent; callers are left to handle it.
    val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
    intent.setClassName(
        "com.miui.securitycenter",
        "com.miui.permcenter.permissions.PermissionsEditorActivity"
    )
    intent.putExtra("extra_pkgname", "com.voice.change.dc")
    startActivity(intent)
}

fun getIntColor(resId: Int): Int {
    return ContextCompat.getColor(App.app, resId)
}

fun Long.formatTime(): String? {
    // Whole seconds only: 3,725,000 ms is 3725 s, giving hour 1, minute 125 / 60 = 2 and second
    // 125 % 60 = 5, passed to record_time_format in that order.
    val hour = this / 1000 / 3600
    val minute = this / 1000 % 3600 / 60
    val second = this / 1000 % 3600 % 60
    return java.lang.String.format(
        Locale.getDefault(),
        App.app.getString(R.string.record_time_format),
        hour,
        minute,
        second
    )
}

fun Long.formatTimeWithMinuteAndSecond(): String {
    // Hours are dropped: 3,725,000 ms still yields minute 2 and second 5.
    val minute: Long = this / 1000 % 3600 / 60
    val second: Long = this / 1000 % 3600 % 60
    return java.lang.String.format(
        Locale.getDefault(),
        App.app.getString(R.string.record_time_minute_second_format),
        minute,
        second
    )
}

fun getCurrentProcessName(): String? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // From API 28 the framework returns the name directly.
        return Application.getProcessName()
    }
    // Older releases: read the process name from /proc
    var reader: BufferedReader? = null
    try {
        val pid = Process.myPid()
        reader = BufferedReader(FileReader("/proc/" + pid + "/cmdline"))
        var processName = reader.readLine()
        if (!TextUtils.isEmpty(processName)) {
            // cmdline separates its fields with NUL characters, and trimming everything at or
            // below a space strips that trailing padding.
            processName = processName.trim({ it <= ' ' })
        }
        return processName
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
    } finally {
        if (null != reader) {
            try {
                reader.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
    }
    // Reached only when reading /proc failed.
    return null
}
