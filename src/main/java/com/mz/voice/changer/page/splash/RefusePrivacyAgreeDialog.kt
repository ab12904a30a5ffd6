/*
 * A dialog shown after the privacy agreement is declined, which reports the user's choice through
 * callback: false from the disagree button, true from the agree-back button.
 */
package com.mz.voice.changer.page.splash

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialog

import com.mz.voice.changer.databinding.LayoutPrivacyDialogRefuseAgreeBinding

class RefusePrivacyAgreeDialog(context: Context, private val callback: (Boolean) -> Unit) :
    AppCompatDialog(context) {
    private lateinit var binding: LayoutPrivacyDialogRefuseAgreeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutPrivacyDialogRefuseAgreeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With back press and outside taps both blocked, the user can leave only through one of
        // the two buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.btDisagreePrivacy.setOnClickListener {
            // The dialog is dismissed before callback runs, so it is already closed when the
            // caller reacts to the choice.
            dismiss()
            callback(false)
        }
        binding.btAgreeBack.setOnClickListener {
            dismiss()
            callback(true)
        }
    }
}
