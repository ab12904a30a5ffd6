/*
 * Shows the voice packets of one category, whose name comes in through an intent extra. The view
 * model loads the list, and LiveData observers push it, play progress and file results into the
 * adapter. Adapter callbacks for collect, share and play are routed to this activity or the view
 * model. Play is a two-step flow: a download request first, then the result comes back through
 * voicePlayFileSuccess and is either played or reported as a network error. A recording callback
 * is registered in onCreate and removed in onDestroy.
 */
package com.mz.voice.changer.page.packetlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.mz.voice.changer.App
import com.mz.voice.changer.R
import com.mz.voice.changer.common.ThirdRecordingMonitor
import com.mz.voice.changer.common.ad.AdManager
import com.mz.voice.changer.databinding.ActivityVoicePacketListBinding
import com.mz.voice.changer.init.Init
import com.mz.voice.changer.page.audiorepo.AudioRepoActivity
import com.mz.voice.changer.page.changer.model.ShareVoice
import com.mz.voice.changer.page.packetlist.adapter.VoicePacketListAdapter
import com.mz.voice.changer.page.packetlist.vm.VoicePacketListViewModel
import com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketBean
import com.mz.voice.changer.utils.AnalyticsConfig

class VoicePacketListActivity : AppCompatActivity() {

    /**
     * Lazy, so the provider is first reached from onCreate or a callback, after the activity is
     * attached.
     */
    private val viewModel: VoicePacketListViewModel by lazy { ViewModelProvider(this).get(VoicePacketListViewModel::class.java) }

    /**
     * A missing extra becomes an empty string, so the load and the title never see null.
     */
    private val category: String by lazy { intent.getStringExtra(CATEGORY_KEY) ?: "" }

    /**
     * The adapter is built with the activity, but its lambdas only touch viewModel and the
     * handlers when a row event fires.
     */
    private val voicePacketListAdapter = VoicePacketListAdapter().apply {
        setListener {
            onSelectCollectCallback { position, collect ->
                handleSelectCollect(position, collect)
            }
            onSelectShareCallback { share ->
                handleSelectShare(share)
            }
            onSelectPlayCallback {
                // This only starts a download; playback happens in the voicePlayFileSuccess
                // observer.
                viewModel.playDownloadVoicePacket(it)
            }
        }
    }

    private lateinit var binding: ActivityVoicePacketListBinding
    private lateinit var adManager: AdManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adManager = AdManager(this)

        binding = ActivityVoicePacketListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this)
            .statusBarView(binding.viewStatusVoiceList)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.grey_50)
            .init()

        binding.recyclerVoicePack.layoutManager = LinearLayoutManager(this)
        binding.recyclerVoicePack.adapter = voicePacketListAdapter

        // The spinner runs until the first list emission, which hides it before the data is set.
        showLoadAnim()
        viewModel.loadData(category)

        viewModel.voicePlayProgress.observe(this, {
            voicePacketListAdapter.updatePlayProgress(it)
        })

        viewModel.voicePacketList.observe(this, {
            hideLoadAnim()
            voicePacketListAdapter.setData(it)
        })

        viewModel.voiceShareFileSuccess.observe(this, {
            // An empty path is treated as no file, so nothing is shared.
            if (it.isNotEmpty()) {
                ThirdRecordingMonitor.getInstance().shareVoice(it)
            }
        })

        viewModel.voicePlayFileSuccess.observe(this, {
            // An empty path means the file could not be fetched, so the adapter's ready state is
            // reset and a network error is shown.
            if (it.isNotEmpty()) {
                viewModel.playVoicePacket(it)
            } else {
                voicePacketListAdapter.updatePlayReady(false)
                Toast.makeText(this, R.string.play_net_error, Toast.LENGTH_SHORT).show()
            }
        })


        binding.toolbarVoicePacket.setNavigationOnClickListener {
            finish()
        }
        // The title is the part after the first '/', for example "a/b" gives "b".
        binding.tvVoicePacketListTitle.text = splitCategory(category, 1)

        // This is paired with the unregister in onDestroy.
        ThirdRecordingMonitor.getInstance().registerAudioRecordingCallback(this)

        binding.imageAudioList.setOnClickListener {
            AnalyticsConfig.sendEvent("voicepacket_myvoice_click")
            startActivity(Intent(this, AudioRepoActivity::class.java))
        }

        adManager.showInter()
    }

    override fun onDestroy() {
        super.onDestroy()
        ThirdRecordingMonitor.getInstance().unRegisterAudioRecordingCallback()
    }

    private fun handleSelectShare(share: VoicePacketBean) {
        viewModel.shareVoicePacket(share)
        // TextUtils.isEmpty also accepts null, so a missing local path falls back to the cloud
        // URL.
        val sharePath = if (TextUtils.isEmpty(share.pathLocal)) share.urlCloud else share.pathLocal
        ThirdRecordingMonitor.getInstance().shareVoice(sharePath)

        // The share UI is anchored to the toolbar and labelled with the category title.
        ShareVoice().shareVoice(
            this,
            findViewById<Toolbar>(R.id.toolbar_voice_packet),
            splitCategory(category, 1)
        )
    }

    private fun handleSelectCollect(position: Int, collect: VoicePacketBean) {
        // State 0 is treated as not yet collected, so this branch marks the row collected; any
        // other value takes the else branch and clears it.
        if (collect.collectState == 0) {
            // On this one channel the collect is applied at once; on any other channel it waits
            // for the video callback.
            if (Init.getChannel(App.app) == "huawei") {
                AnalyticsConfig.sendEvent("voicepacket_favorite1_click", category)
                Toast.makeText(
                    this,
                    getString(R.string.collect_success),
                    Toast.LENGTH_SHORT
                ).show()
                viewModel.updateCollect(collect)
                voicePacketListAdapter.updateCollectState(position, true)
            } else {
                // The toast, the view model update and the row update all run only when showVideo
                // invokes this block.
                adManager.showVideo {
                    AnalyticsConfig.sendEvent("voicepacket_favorite1_click", category)
                    Toast.makeText(
                        this,
                        getString(R.string.collect_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    viewModel.updateCollect(collect)
                    voicePacketListAdapter.updateCollectState(position, true)
                }
            }
        } else {
            Toast.makeText(
                this,
                getString(R.string.collect_failed),
                Toast.LENGTH_SHORT
            ).show()
            // The same updateCollect call is used as when collecting, and the adapter row is set
            // to false.
            viewModel.updateCollect(collect)
            voicePacketListAdapter.updateCollectState(position, false)
        }
    }


    /**
     * t == 0 返回第一个 '/' 前的字符串
     * t == 1 返回第一个 '/' 后的字符串
     */
    private fun splitCategory(category: String, t: Int): String {
        // indexOf gives -1 when there is no '/', so t == 1 returns the whole string and an empty
        // category stays empty.
        val index = category.indexOf("/")
        return when (t) {
            0 -> category.substring(0, index)
            1 -> category.substring(index + 1)
            else -> category
        }
    }

    private fun showLoadAnim() {
        binding.imageLoad.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(this, R.anim.anim_load)
        // INFINITE keeps the spinner looping until hideLoadAnim clears it.
        animation.repeatCount = Animation.INFINITE
        binding.imageLoad.startAnimation(animation)
    }

    private fun hideLoadAnim() {
        binding.imageLoad.clearAnimation()
        binding.imageLoad.visibility = View.GONE
    }

    companion object {
        private const val CATEGORY_KEY = "category_key"
        private const val TAG = "VoicePacketListActivity"

        /**
         * 该界面仅需要录音碎片库的分类即可
         */
        @JvmStatic
        fun start(context: Context, category: String) {
            // The category string is the only extra this screen reads.
            context.startActivity(Intent(context, VoicePacketListActivity::class.java).apply {
                this.putExtra(CATEGORY_KEY, category)
            })
        }
    }
}
