/*
 * A screen that applies voice changes to one recording, whose path and time value arrive as intent
 * extras through start. onCreate binds the layout, and initView then links a ViewPager2 and a tab
 * control so each follows the other. It observes VoiceChangerVM for play state, time text and save
 * status, and only after that hands the source path to the view model. Save progress and the save
 * result share a single dialog tracked in saveVoiceTypeDialog. onDestroy dismisses that dialog and
 * undoes the page callback and the ThirdRecordingMonitor registration made in initView.
 */
package com.mz.voice.changer.page.changer

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.mz.voice.changer.R
import com.mz.voice.changer.common.ThirdRecordingMonitor
import com.mz.voice.changer.databinding.ActivityVoiceChangerBinding
import com.mz.voice.changer.page.audiorepo.AudioRepoActivity
import com.mz.voice.changer.page.changer.adapter.VoiceChangePagerAdapter
import com.mz.voice.changer.page.changer.dialog.VoiceSaveDialog
import com.mz.voice.changer.page.changer.model.ShareVoice
import com.mz.voice.changer.utils.AnalyticsConfig
import com.mz.voice.changer.utils.HLog

class VoiceChangerActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "VoiceChangeActivity"
        private const val RECORD_FILE_PATH = "record_file_path"
        private const val RECORD_FILE_TIME = "record_file_time"
        /**
         * These codes are compared against the first element of the saveVoiceType pair. Only
         * VOICE_SAVE_LOAD is checked here, and any other value goes to VoiceSaveDialog.
         */
        const val VOICE_SAVE_LOAD = 1
        const val VOICE_SAVE_SUCCESS = 2
        const val VOICE_SAVE_FAIL = 3

        fun start(context: Context, path: String, time: Long) {
            val intent = Intent(context, VoiceChangerActivity::class.java)
            intent.putExtra(RECORD_FILE_PATH, path)
            intent.putExtra(RECORD_FILE_TIME, time)
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to an empty string when the extra is missing, so setAudioSourcePath always
     * receives a non-null path.
     */
    private val recordFilePath by lazy {
        intent.getStringExtra(RECORD_FILE_PATH) ?: ""
    }

    private val recordFileTime by lazy {
        // Defaults to 0 when the extra is absent.
        intent.getLongExtra(RECORD_FILE_TIME, 0L)
    }

    var saveVoiceTypeDialog: Dialog? = null

    private val viewModel: VoiceChangerVM by lazy {
        ViewModelProvider(this)[VoiceChangerVM::class.java]
    }

    /**
     * Works with the tab listener in initView, which moves the pager, so that swipes and tab taps
     * stay in sync.
     */
    private val pagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            binding.tabVoiceChangeMode.setSelectTab(position)
        }
    }

    lateinit var binding: ActivityVoiceChangerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoiceChangerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .statusBarView(binding.viewStatusChange)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.grey_50)
            .init()

        initView()
    }

    private fun initView() {
        binding.pagerChange.adapter = VoiceChangePagerAdapter(this)
        binding.pagerChange.registerOnPageChangeCallback(pagerCallback)

        // Observers are registered before the source path is set, so the first time value
        // produced by setAudioSourcePath is not missed.
        addObserver()

        HLog.i(TAG, "path:$recordFilePath, time:$recordFileTime")
        viewModel.setAudioSourcePath(recordFilePath, recordFileTime)

        binding.toolbarVoice.setNavigationOnClickListener {
            finish()
        }

        binding.viewVoicePlay.setClickListener {
            viewModel.clickPlay(true)
        }

        binding.imageChangeSave.setOnClickListener {
            viewModel.saveRecord()

            AnalyticsConfig.sendEvent("change_save_click")
        }

        // 变声音列表
        binding.imageAudioList.setOnClickListener {
            AnalyticsConfig.sendEvent("change_myvoice_click")

            startActivity(Intent(this, AudioRepoActivity::class.java))
        }

        binding.tabVoiceChangeMode.setSelectTabListener { position ->
            binding.pagerChange.currentItem = position
        }

        // Released in onDestroy through unRegisterAudioRecordingCallback.
        ThirdRecordingMonitor.getInstance().registerAudioRecordingCallback(this)
    }

    private fun addObserver() {
        viewModel.playStatus.observe(this) {
            binding.viewVoicePlay.setStatus(it)
        }

        viewModel.voiceTime.observe(this) {
            binding.textTimeVoiceChange.text = it
        }

        viewModel.saveVoiceType.observe(this) { type ->
            saveVoiceTypeDialog?.dismiss()
            saveVoiceTypeDialog = null
            saveVoiceTypeDialog = if (type.first == VOICE_SAVE_LOAD) {
                ProgressDialog.show(this, "保存变声录音", "保存中。。。")
            } else {
                // type.first decides the result dialog's content. The dialog's action forwards
                // type.second to ThirdRecordingMonitor and then starts sharing with the toolbar
                // view passed to ShareVoice.
                VoiceSaveDialog.show(this, type.first) {
                    ThirdRecordingMonitor.getInstance().shareVoice(type.second)

                    ShareVoice().shareVoice(this, binding.toolbarVoice)
                }
            }
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so that no dialog window stays attached to the
        // finishing activity.
        saveVoiceTypeDialog?.dismiss()
        saveVoiceTypeDialog = null

        super.onDestroy()

        binding.pagerChange.unregisterOnPageChangeCallback(pagerCallback)

        ThirdRecordingMonitor.getInstance().unRegisterAudioRecordingCallback()
    }
}
