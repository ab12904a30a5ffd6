/*
 * Builds the settings page of the main screen. Each row opens an activity, a web page or a
 * MineDialogManager dialog, and any value picked in a dialog is written back through
 * MineViewModel; most clicks also send an analytics event. The floating-window switch is the one
 * stateful flow: turning it on needs the permission FloatWindowManager checks, then a video ad
 * from clickWithVideoAd, whose finish callback saves the state, checks the switch and starts
 * FloatWindowService. onResume re-syncs that switch with the permission state each time the page
 * returns. adManager and binding are lateinit, so onCreate and onCreateView must run before any
 * click handler or onResume uses them.
 */
package com.mz.voice.changer.page.main.fragment.mine

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.mz.voice.changer.R
import com.mz.voice.changer.common.ad.AdManager
import com.mz.voice.changer.common.floatwindow.FloatWindowManager
import com.mz.voice.changer.databinding.FragmentMineMainBinding
import com.mz.voice.changer.page.audiorepo.AudioRepoActivity
import com.mz.voice.changer.page.main.view.MineDialogManager
import com.mz.voice.changer.page.main.vm.MineViewModel
import com.mz.voice.changer.page.vip.VipDetailActivity
import com.mz.voice.changer.page.web.WebActivity
import com.mz.voice.changer.service.FloatWindowService
import com.mz.voice.changer.utils.AnalyticsConfig
import com.mz.voice.changer.utils.HLog
import com.tencent.bugly.beta.Beta

class MineMainFragment : Fragment() {
    private lateinit var binding: FragmentMineMainBinding
    private val viewModel by viewModels<MineViewModel>()

    /**
     * Holds the ad prompt now on screen so that a new prompt can dismiss the old one; either
     * dialog button clears it.
     */
    private var videoTipsDialog: Dialog? = null
    private lateinit var adManager: AdManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made once per fragment instance in onCreate, not per view, and needs the host activity,
        // hence requireActivity.
        adManager = AdManager(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMineMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListener()
        binding.itemCheckNewVersion.setSubTitle("1.0.3.0923")
        checkAppUpgrade()
    }

    override fun onResume() {
        super.onResume()
        // The switch is forced to match the permission check alone, so coming back from the
        // permission screen with access granted shows it on, and with access revoked shows it off.
        if (binding.itemFloatWindowChangeVoice.findViewById<SwitchCompat>(R.id.switch_switch).isChecked
            != viewModel.checkFloatWindowPermissionState()) {
            binding.itemFloatWindowChangeVoice.findViewById<SwitchCompat>(R.id.switch_switch).isChecked = viewModel.checkFloatWindowPermissionState()
        }
    }

    private fun checkAppUpgrade() {
        val apkInfo = Beta.getAppUpgradeInfo()
        if (apkInfo != null) {
            // The new-version tip shows only when the reported versionCode is above 3; when Beta
            // returns no info the tip is left unchanged.
            if (apkInfo.versionCode > 3) {
                binding.itemCheckNewVersion.updateTipsStatus(true)
            } else{
                binding.itemCheckNewVersion.updateTipsStatus(false)
            }
        }
    }

    private fun setClickListener() {
        binding.itemMineVoice.setOnClickListener {
            AnalyticsConfig.sendEvent("mine_myvoice_click")
            startActivity(Intent(requireContext(), AudioRepoActivity::class.java))
        }
        binding.itemFloatWindowChangeVoice.findViewById<SwitchCompat>(R.id.switch_switch).setOnClickListener {
            // By the time this listener runs the switch has already toggled, so isChecked is the
            // state the user asked for.
            val switch = it as SwitchCompat
            if (switch.isChecked) {
                if (FloatWindowManager.getInstance().checkPermission(context)) {
                    // Turned back off until the ad finishes, so cancelling the prompt leaves the
                    // switch off, saves no state and starts no service.
                    switch.isChecked = false
                    AnalyticsConfig.sendEvent("mine_flowindow_click")
                    clickWithVideoAd("悬浮窗变声") { hasClickVideoAd ->
                        if (hasClickVideoAd) {
                            AnalyticsConfig.sendEvent("mine_flowindow_click_video")
                        }
                        viewModel.setStateOfFloatWindow(true)
                        switch.isChecked = true
                        FloatWindowService.start(requireContext())
                    }
                } else {
                    // Without permission the app asks for it and keeps the switch off; onResume
                    // later reflects whatever the user granted.
                    FloatWindowManager.getInstance().applyPermission(context)
                    switch.isChecked = false
                }
                HLog.i("SWITCH_FLOAT", "open ")
            } else {
                HLog.i("SWITCH_FLOAT", "close ")
                viewModel.setStateOfFloatWindow(false)
                FloatWindowService.stop(requireContext())
            }
        }
        binding.itemAdvanceSetting.setOnClickListener {
            AnalyticsConfig.sendEvent("mine_adconfig_click")
            MineDialogManager.showAdvanceDialog(childFragmentManager)
        }
        binding.itemDelayTime.setOnClickListener {
            AnalyticsConfig.sendEvent("mine_delay_click")
            // map the stored delay time to the option index shown in the dialog
            val index = when (viewModel.getDelayTime()) {
                // For example, a stored delay of 3 selects index 1, and any value other than 1, 3
                // or 5 (0 included) falls to index 3.
                5 -> 2
                3 -> 1
                1 -> 0
                else -> 3
            }
            // The dialog opens on the mapped index, and the value its callback returns is saved
            // unchanged through setDelayTime.
            MineDialogManager.createDelay(childFragmentManager, index) {
                viewModel.setDelayTime(it)
            }
        }
        binding.itemNoiseReduction.setOnClickListener {
            AnalyticsConfig.sendEvent("mine_reducenoise_click")
            MineDialogManager.createNoiseReduction(
                childFragmentManager,
                viewModel.getNoiseReduction()
            ) {
                viewModel.setNoiseReduction(it)
            }
        }

        binding.itemMinFloatWindowSize.setOnClickListener {
            AnalyticsConfig.sendEvent("mine_iconsize_click")
            MineDialogManager.createFloatWindowIconSize(
                childFragmentManager,
                viewModel.getFloatWindowIconSize()
            ) {
                viewModel.setFloatWindowIconSize(it)
            }
        }

        binding.itemMaxFloatWindowTransparent.setOnClickListener {
            AnalyticsConfig.sendEvent("mine_transparency_click")
            MineDialogManager.createFloatWindowTransparentDialog(
                childFragmentManager,
                viewModel.getFloatWindowTransparent()
            ) {
                viewModel.setFloatWindowTransparent(it)
            }
        }

        binding.itemVolume.setOnClickListener {
            AnalyticsConfig.sendEvent("mine_volume_click")
            MineDialogManager.createVolume(
                childFragmentManager,
                viewModel.getVolume()
            ) {
                viewModel.setVolume(it)
            }
        }

        binding.itemFeedback.setOnClickListener {
            WebActivity.start(
                requireContext(),
                getString(R.string.feedback),
                "https://support.qq.com/product/YOUR_PRODUCT_ID"
            )
        }

        binding.itemCheckNewVersion.setOnClickListener {
            Beta.checkAppUpgrade(true, true)
        }

        binding.itemPrivacy.setOnClickListener {
            WebActivity.start(
                requireContext(),
                getString(R.string.privacy),
                "https://docs.qq.com/doc/YOUR_PRIVACY_DOC_ID?pub=1&dver=2.1.0"
            )
        }

        binding.itemMineVip.setOnClickListener {
            startActivity(Intent(requireContext(), VipDetailActivity::class.java))
        }
    }

    fun clickWithVideoAd(
        msg: String, determine: (hasClickVideoAd: Boolean) -> Unit
    ) {
        // Only one prompt is kept, so one still showing from an earlier call is closed first.
        videoTipsDialog?.dismiss()
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("温馨提示").setMessage("浏览视频后打开$msg")
            .setPositiveButton(android.R.string.ok) { _, _ ->
                videoTipsDialog?.dismiss()
                videoTipsDialog = null

                // determine runs only from the ad's finish callback and always with true; the
                // cancel button never calls it.
                adManager.showVideo {
                    HLog.i("clickWithVideoAd", "video ad finish")
                    determine(true)
                }
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                videoTipsDialog?.dismiss()
                videoTipsDialog = null
            }.create().apply {
                // Button colours are set in the show listener because AlertDialog creates its
                // buttons only when shown, so getButton would return null before that.
                setOnShowListener {
                    val color = ContextCompat.getColor(context, R.color.colorAccent)
                    getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color)
                    getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color)
                }
            }
        dialog.show()
        AnalyticsConfig.sendEvent("mine_adpop_pv")
        // Stored after show so that the button handlers and the next call can dismiss this dialog.
        videoTipsDialog = dialog
    }
}
