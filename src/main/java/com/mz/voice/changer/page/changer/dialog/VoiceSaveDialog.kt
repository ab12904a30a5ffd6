/*
 * Shows a result dialog after a voice save, with an icon and a title chosen by the type code and
 * two buttons. The companion show builds and displays it in one step. Both buttons dismiss the
 * dialog, and only the share button then calls shareListener.
 */
package com.mz.voice.changer.page.changer.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import com.mz.voice.changer.R
import com.mz.voice.changer.databinding.LayoutVoiceSaveDialogBinding
import com.mz.voice.changer.page.changer.VoiceChangerActivity.Companion.VOICE_SAVE_FAIL
import com.mz.voice.changer.page.changer.VoiceChangerActivity.Companion.VOICE_SAVE_SUCCESS

class VoiceSaveDialog(context: Context, private val type: Int, private val shareListener: () -> Unit) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutVoiceSaveDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.run {
            // A transparent window background replaces the default dialog background, so only the
            // inflated layout is seen.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // VOICE_SAVE_FAIL: save failed, otherwise save succeeded
        val imgRes = if (type == VOICE_SAVE_FAIL) R.drawable.ic_fail_save_voice else R.drawable.ic_success_save_voice
        // Any type other than VOICE_SAVE_FAIL gets the success title, the same way the icon is
        // chosen above.
        val title = if (type == VOICE_SAVE_FAIL) "保存失败" else "保存成功"
        with(binding) {
            imageTypeVoiceSave.setImageResource(imgRes)
            textTitleVoiceSave.text = title
            textActionVoiceSave.setOnClickListener {
                dismiss()
            }
            textShareVoiceSave.setOnClickListener {
                // The dialog is dismissed before the listener runs, so it is already closing when
                // sharing starts.
                dismiss()
                shareListener.invoke()
            }
        }
    }

    companion object {
        /**
         * Lets Java callers use show as a static method.
         */
        @JvmStatic
        fun show(context: Context, type: Int, shareListener: () -> Unit): VoiceSaveDialog? {
            // Only VOICE_SAVE_SUCCESS and VOICE_SAVE_FAIL show a dialog; every other type returns
            // null and shows nothing, so callers must handle null.
            if (type == VOICE_SAVE_FAIL || type == VOICE_SAVE_SUCCESS) {
                return VoiceSaveDialog(context, type, shareListener).apply {
                    show()
                }
            }
            return null
        }
    }
}
