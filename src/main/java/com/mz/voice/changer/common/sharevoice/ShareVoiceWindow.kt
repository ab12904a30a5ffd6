/*
 * Shows a full-width popup at the bottom of the screen with WeChat, QQ and cancel buttons. An app
 * button first reports the choice to VoiceShare, then closes the popup. It then launches that app
 * by package name, or shows a toast naming the app when it has no launch intent.
 */
package com.mz.voice.changer.common.sharevoice

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import com.mz.voice.changer.databinding.WindowShareVoiceBinding

/**
 * A bottom window that opens WeChat or QQ, where the shared voice plays once the chat starts
 * recording.
 */
class ShareVoiceWindow(private val activity: Activity, private val voiceShare: VoiceShare) {

    interface VoiceShare {
        fun openWeiXin()
        fun openQQ()
    }

    private val binding = WindowShareVoiceBinding.inflate(activity.layoutInflater)
    /**
     * Focusable, so the popup takes key events such as back while it is shown.
     */
    private val window = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true)

    init {
        binding.tvVoiceShareWeixin.setOnClickListener {
            voiceShare.openWeiXin()
            openApp("com.tencent.mm", "微信")
        }
        binding.tvVoiceShareQq.setOnClickListener {
            voiceShare.openQQ()
            openApp("com.tencent.mobileqq", "QQ")
        }
        binding.tvVoiceShareCancel.setOnClickListener {
            window.dismiss()
        }
    }

    fun show(anchor: View) {
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    private fun openApp(packageName: String, appName: String) {
        window.dismiss()
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        if (intent == null) {
            Toast.makeText(activity, "未安装$appName", Toast.LENGTH_SHORT).show()
        } else {
            activity.startActivity(intent)
        }
    }
}
