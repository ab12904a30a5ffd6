/*
 * Collects how the user wants to sign in and reports it through one callback as (action, username,
 * password). The dialog dismisses itself before calling back. The first option passes empty
 * strings because no credentials are entered for it.
 */
package com.mz.voice.changer.page.vip.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.mz.voice.changer.databinding.LayoutVipAccountBindBinding

/**
 * Sign-in before activation: WeChat (action 0) or account and password (action 1).
 */
class VipAccountBindDialog(
    activity: Activity,
    private val callback: (action: Int, username: String, pwd: String) -> Unit
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutVipAccountBindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.llBindWechat.setOnClickListener {
            dismiss()
            callback.invoke(0, "", "")
        }
        // switches between the password form and the other ways to sign in
        binding.textBindSwitch.setOnClickListener {
            // Toggles by reading the current state. If the password form is hidden, it is shown
            // and the other options are hidden, and the next tap reverses that.
            val showPassword = binding.llBindPassword.visibility != View.VISIBLE
            binding.llBindPassword.visibility = if (showPassword) View.VISIBLE else View.GONE
            binding.llBindOther.visibility = if (showPassword) View.GONE else View.VISIBLE
        }
        binding.textBindActive.setOnClickListener {
            // The name is trimmed but the password is not, so spaces in a password are kept. A
            // name of only spaces counts as empty and shows the toast instead of calling back.
            val name = binding.editName.text.toString().trim()
            val pwd = binding.editPwd.text.toString()
            if (name.isEmpty() || pwd.isEmpty()) {
                Toast.makeText(context, "请输入账号和密码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dismiss()
            callback.invoke(1, name, pwd)
        }
    }
}
