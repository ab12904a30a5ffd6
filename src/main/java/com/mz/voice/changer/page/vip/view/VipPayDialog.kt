/*
 * Offers the payment choices as a dialog. Tapping the one wired option closes the dialog and then
 * passes code 1 to the callback. Closing the dialog any other way does not call back.
 */
package com.mz.voice.changer.page.vip.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.mz.voice.changer.databinding.LayoutVipPayDialogBinding

/**
 * The ways to pay for VIP; 1 is WeChat pay.
 */
class VipPayDialog(activity: Activity, private val callback: (Int) -> Unit) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutVipPayDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.llPayWechat.setOnClickListener {
            dismiss()
            callback.invoke(1)
        }
    }
}
