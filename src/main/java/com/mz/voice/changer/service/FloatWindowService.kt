/*
 * Runs a foreground service that shows or hides a floating window through FloatWindowManager when
 * it receives command intents. The companion helpers put a task string in each intent and send it
 * with startForegroundService. onCreate posts the required foreground notification before any
 * command is handled, and onStartCommand then acts on the task. Close dismisses the window and
 * stops the service, while control only toggles the window and keeps the service running.
 * START_STICKY asks the system to recreate the service after it is killed.
 */
package com.mz.voice.changer.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.Process
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.mz.voice.changer.R
import com.mz.voice.changer.common.floatwindow.FloatWindowManager
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.preference.PreRepository
import com.mz.voice.changer.utils.HLog

class FloatWindowService : Service() {

    companion object {
        private const val TAG = "FloatWindowService"

        private const val SERVICE_TASK_KEY = "float_window_service_task"

        private const val FLOAT_WINDOW_SERVICE_OPEN = "float_window_service_open"

        private const val FLOAT_WINDOW_SERVICE_CLOSE = "float_window_service_close"

        private const val FLOAT_WINDOW_CONTROL = "float_window_control"

        private const val FLOAT_WINDOW_SHOW_KEY = "float_window_show_key"

        /**
         * Opening goes through startForegroundService, so a fresh instance must call
         * startForeground soon after, which onCreate does.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, FloatWindowService::class.java)
            intent.putExtra(SERVICE_TASK_KEY, FLOAT_WINDOW_SERVICE_OPEN)
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * Closing is also sent as a start command, and the running instance stops itself in
         * onStartCommand.
         */
        @JvmStatic
        fun stop(context: Context) {
            val intent = Intent(context, FloatWindowService::class.java)
            intent.putExtra(SERVICE_TASK_KEY, FLOAT_WINDOW_SERVICE_CLOSE)
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * Toggles visibility without stopping the service; if the show extra is missing it reads
         * as false, so the window is hidden.
         */
        @JvmStatic
        fun controlFloat(context: Context, show: Boolean) {
            val intent = Intent(context, FloatWindowService::class.java)
            intent.putExtra(SERVICE_TASK_KEY, FLOAT_WINDOW_CONTROL)
            intent.putExtra(FLOAT_WINDOW_SHOW_KEY, show)
            ContextCompat.startForegroundService(context, intent)
        }
    }

    /**
     * Read only by the open and close log lines.
     */
    private val preRepo = AppRepository.getInstance().getRepo(PreRepository::class.java)

    private val channelId = "float_window_service"

    override fun onBind(intent: Intent): IBinder? {
        // Binding is not supported, so any bindService call throws here.
        throw RuntimeException("not implement binder")
    }

    override fun onCreate() {
        super.onCreate()
        createForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as after a sticky restart, or an unknown task string leaves the window as
        // it is.
        intent?.getStringExtra(SERVICE_TASK_KEY)?.let {
            HLog.i(TAG, "onStartCommand -- $it")
            when (it) {
                FLOAT_WINDOW_SERVICE_OPEN -> {
                    HLog.i(TAG, "open -- ${preRepo.isShowFloatWindow}, - ${Process.myPid()}")
                    FloatWindowManager.getInstance().showWindow(this)
                }
                FLOAT_WINDOW_SERVICE_CLOSE -> {
                    HLog.i(TAG, "close -- ${preRepo.isShowFloatWindow}, - ${Process.myPid()}")
                    FloatWindowManager.getInstance().dismissWindow()
                    stopSelf()
                }
                FLOAT_WINDOW_CONTROL -> {
                    if (intent.getBooleanExtra(FLOAT_WINDOW_SHOW_KEY, false)) {
                        FloatWindowManager.getInstance().showWindow(this)
                    } else {
                        FloatWindowManager.getInstance().dismissWindow()
                    }
                }
            }
        }
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the foreground notification.
        stopForeground(true)
    }

    private fun createForegroundNotification() {
        // Notification channels exist only from Android O, and older versions rely on the
        // builder's priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "悬浮窗服务", NotificationManager.IMPORTANCE_DEFAULT)
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        val notification = NotificationCompat.Builder(this, channelId)
                .setContentText("提供悬浮窗服务，防止游戏中悬浮窗关闭")
                .setContentTitle("悬浮窗服务")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build()
        // Runs in onCreate so it follows startForegroundService promptly, and the notification is
        // posted under this id.
        startForeground(245, notification)
    }

}
