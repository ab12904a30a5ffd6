/*
 * Shows a dialog with two actions that both close it when done. One opens HelpDetailActivity,
 * passing an item type and a title as extras. The other opens the system app-details settings
 * screen for a fixed package name. Before the dialog is shown, the overridden show removes this
 * instance from the manager.
 */
package com.mz.voice.changer.page.main.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mz.voice.changer.databinding.LayoutAdvanceDialogBinding
import com.mz.voice.changer.page.helpdetail.HelpDetailActivity
import com.mz.voice.changer.utils.HLog

class AdvanceSettingDialog : DialogFragment() {

    private lateinit var binding: LayoutAdvanceDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit and is set only here, so the click wiring in onViewCreated depends
        // on the fragment lifecycle running onCreateView first.
        binding = LayoutAdvanceDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.needForHelp.setOnClickListener {
            val intent = Intent(context, HelpDetailActivity::class.java)
            intent.putExtra("item_type", 8)
            intent.putExtra("item_title", "高级设置")
            // context is null once the fragment is detached; the ?. call then skips the launch,
            // but dismiss still runs.
            context?.startActivity(intent)
            dismiss()
        }

        binding.open.setOnClickListener {
            try {
                // Uses the "package:<name>" URI form that the app-details settings action takes;
                // the name is written out here rather than read from the context.
                val packageURI = Uri.parse("package:com.mz.voice.changer");
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                context?.startActivity(intent);
            } catch (e: Exception) {
                // Any failure to start the settings screen is only logged, and the dialog is still
                // dismissed below.
                HLog.e("MineFragment", Log.getStackTraceString(e))
            }
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removing this fragment first keeps show from adding an instance the manager already
            // holds. Errors from either step, such as committing after state was saved, are caught
            // and printed, and the dialog then does not appear.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
