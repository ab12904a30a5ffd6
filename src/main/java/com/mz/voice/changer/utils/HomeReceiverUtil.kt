/*
 * Registers a receiver on the application context that records which activity was on top when Home
 * or recent apps was pressed, and reopens the app when the custom open broadcast arrives. The
 * stored class name in tag is what getAppOpenIntentByPackageName launches, so the app returns to
 * that activity. Before any such press the name is null, and a PendingIntent for MainActivity on a
 * cleared task is sent instead. If launching throws, MainActivity is started directly. Each call
 * registers another receiver.
 */
package com.mz.voice.changer.utils

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.mz.voice.changer.App
import com.mz.voice.changer.init.AppLifeCallback
import com.mz.voice.changer.page.main.MainActivity

object HomeReceiverUtil {

    //监听广播
    fun registerHomeKeyReceiver() {
        val homeKeyReceiver = object : BroadcastReceiver() {

            override fun onReceive(context: Context?, intent: Intent?) {
                context ?: return
                intent ?: return
                val action = intent.action ?: ""
                // Home and recents presses arrive as this system broadcast, with a reason extra
                // naming the trigger, and other reasons are ignored.
                if (action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                    val reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY)
                    if (reason != null) {
                        if (reason == SYSTEM_DIALOG_REASON_HOME_KEY
                                || reason == SYSTEM_DIALOG_REASON_RECENT_APPS) {
                            val topActivity = AppLifeCallback.currentActivity()
                            topActivity?.let {
                                // The top activity's class name is kept so that the open action
                                // can return to it.
                                tag = it::class.java.name
                            }
                            HLog.i("HOME--TAG", "click home, activity:$topActivity")
                        }
                    }
                } else if (action == OPEN_ACTIVITY_ACTION) {
                    val mainIntent = Intent(App.app, MainActivity::class.java)
                    // NEW_TASK is required because the launch comes from a receiver rather than an
                    // activity, and CLEAR_TASK leaves MainActivity alone in its task.
                    mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    try {
                        val openIntent = getAppOpenIntentByPackageName(context.packageName)
                        if (openIntent != null) {
                            App.app.startActivity(openIntent)
                        } else {
                            val pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, 0)
                            pendingIntent.send()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        App.app.startActivity(mainIntent)
                    }
                }
            }
        }
        val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        filter.addAction(OPEN_ACTIVITY_ACTION)
        App.app.registerReceiver(homeKeyReceiver, filter)
    }


    /**
     * Written only by the receiver and readable elsewhere.
     */
    var tag: String? = null
        private set

    private val SYSTEM_DIALOG_REASON_KEY = "reason"

    private val SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps"

    private val SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"

    /**
     * Public so that other components can send the broadcast that reopens the app.
     */
    const val OPEN_ACTIVITY_ACTION = "com.voice.change.open.activity"

    private fun getAppOpenIntentByPackageName(packageName: String): Intent? {
        // Until a Home or recents press has been seen there is no class to target, so the caller
        // falls back to MainActivity.
        tag ?: return null
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent.component = ComponentName(packageName, tag!!)
        return intent
    }
}
