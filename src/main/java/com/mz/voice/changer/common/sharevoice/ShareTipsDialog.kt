package com.mz.voice.changer.common.sharevoice

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.mz.voice.changer.databinding.LayoutShareTipsDialogBinding
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.preference.PreRepository

/**
 * Explains how a shared voice reaches a chat app before the first share; "don't show again" is
 * remembered. Its button goes on to the share.
 */
class ShareTipsDialog(activity: Activity, private val next: () -> Unit) : Dialog(activity) {

    /**
     * The preference is written only when the box is checked. Otherwise nothing is stored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutShareTipsDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.textAction.setOnClickListener {
            if (binding.checkNotShow.isChecked) {
                AppRepository.getInstance().getRepo(PreRepository::class.java).voiceShareHelpFirst = true
            }
            // The dialog is dismissed before next runs, so the share goes ahead with the dialog
            // already gone.
            dismiss()
            next.invoke()
        }
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity, next: () -> Unit): ShareTipsDialog {
            // The dialog is returned so the caller can dismiss it later.
            return ShareTipsDialog(activity, next).apply { show() }
        }
    }
}
