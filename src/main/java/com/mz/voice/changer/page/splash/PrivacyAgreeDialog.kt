/*
 * Shows a dialog that asks the user to accept the user and privacy agreements and reports the
 * answer through a Boolean callback. onCreate locks the dialog so its two buttons are the way to
 * answer, and setContent makes each bracketed title in the text tappable and tinted, so a tap
 * opens that agreement in WebActivity.
 */
package com.mz.voice.changer.page.splash

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.mz.voice.changer.R
import com.mz.voice.changer.databinding.LayoutPrivacyDialogBinding
import com.mz.voice.changer.page.web.WebActivity
import com.mz.voice.changer.utils.getIntColor

class PrivacyAgreeDialog(context: Context, private val callback: (Boolean) ->Unit): AppCompatDialog(context) {

    private lateinit var binding: LayoutPrivacyDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutPrivacyDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back press and outside taps can't close it, so the answer comes through the agree or
        // disagree button.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContent()
        binding.btDisagree.setOnClickListener {
            dismiss()
            callback.invoke(false)
        }
        binding.btAgree.setOnClickListener {
            callback.invoke(true)
        }
    }

    private fun setContent() {

        val agreementText = context.getString(R.string.user_agreement_dialog_one)

        val spannableInfo = SpannableString(agreementText);

        // The clickable range runs from the first occurrence of the title up to, but not
        // including, the first closing bracket; e.g. with the opening bracket at 2, the title at 3
        // and the closing bracket at 7, the span covers 3 to 7.
        spannableInfo.setSpan(object : ClickableSpan() {

            override fun onClick(widget: View) {
                WebActivity.start(context, "用户协议", "https://agreement.example/user?pub=1")
            }
        },
            agreementText.indexOf("用户协议"),
            agreementText.indexOf("》"),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // The text must hold the user title before the privacy title, so the first closing bracket
        // ends the user one and the last ends the privacy one; a missing title gives index -1 and
        // setSpan throws.
        spannableInfo.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(context, "隐私协议", "https://agreement.example/privacy?pub=1")
            }
        },
            agreementText.indexOf("隐私协议"),
            agreementText.lastIndexOf("》"),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // The colour spans start at the opening bracket and add 1 to take in the closing bracket,
        // so in the example above the tint covers 2 to 8.
        spannableInfo.setSpan(ForegroundColorSpan(getIntColor(R.color.colorAccent)),
            agreementText.indexOf("《用户协议"),
            agreementText.indexOf("》") + 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        spannableInfo.setSpan(ForegroundColorSpan(getIntColor(R.color.colorAccent)),
            agreementText.indexOf("《隐私协议"),
            agreementText.lastIndexOf("》") + 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // 设置响应事件类型
        binding.textPrivacyContent.movementMethod = LinkMovementMethod.getInstance()

        // 取消选中文本背景色
        binding.textPrivacyContent.highlightColor = getIntColor(android.R.color.transparent)
        binding.textPrivacyContent.text = spannableInfo
    }

}
