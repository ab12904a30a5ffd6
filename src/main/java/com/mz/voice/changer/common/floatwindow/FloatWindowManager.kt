/*
 * Holds at most one overlay view in a lazily created singleton. showWindow adds a
 * VoiceChangeFloatWindow only when the overlay permission is granted and no window is shown.
 * dismissWindow removes it and clears the field so a later showWindow can add a new one.
 */
package com.mz.voice.changer.common.floatwindow

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager

/**
 * The overlay permission and the float window shown over other apps.
 */
class FloatWindowManager private constructor() {

    companion object {
        @JvmStatic
        fun getInstance() = Holder.instance
    }

    private object Holder {
        val instance = FloatWindowManager()
    }

    private var floatWindow: VoiceChangeFloatWindow? = null

    fun checkPermission(context: Context?): Boolean {
        context ?: return false
        // Below Android M the overlay permission is granted at install, so only newer versions ask
        // Settings.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
    }

    /** Opens the system screen where the user allows the app to draw over others. */
    fun applyPermission(context: Context?) {
        context ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
            // The context may not be an Activity, and starting an activity from outside one needs
            // NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    fun showWindow(context: Context) {
        if (floatWindow != null || !checkPermission(context)) return
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = WindowManager.LayoutParams().apply {
            // From Android O, apps must use TYPE_APPLICATION_OVERLAY for windows over other apps.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams.TYPE_PHONE
            }
            format = PixelFormat.RGBA_8888
            // Not focusable, so key input keeps going to the app underneath.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            gravity = Gravity.START or Gravity.TOP
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            y = 300
        }
        // Built on the application context so the view does not keep an Activity alive while
        // attached.
        val window = VoiceChangeFloatWindow(context.applicationContext)
        windowManager.addView(window, params)
        floatWindow = window
    }

    fun dismissWindow() {
        val window = floatWindow ?: return
        floatWindow = null
        val windowManager = window.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.removeView(window)
    }
}
