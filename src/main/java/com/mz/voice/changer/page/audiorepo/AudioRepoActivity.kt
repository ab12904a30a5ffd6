/*
 * Hosts a tab strip over a ViewPager2 of audio list pages and keeps the two in step both ways: a
 * tab tap sets the pager's current item, and a swipe to a page restyles the matching tab. onCreate
 * builds the view, styles the status and navigation bars, wires both listeners, sets the pager
 * adapter and registers a recording callback with ThirdRecordingMonitor. onDestroy undoes this by
 * stopping any sound, removing the page callback and unregistering that recording callback.
 */
package com.mz.voice.changer.page.audiorepo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.mz.voice.changer.R
import com.mz.voice.changer.common.ThirdRecordingMonitor
import com.mz.voice.changer.databinding.ActivityAudioRepoBinding
import com.mz.voice.changer.page.audiorepo.adapter.AudioListFragmentAdapter
import com.mz.voice.changer.utils.HLog
import com.mz.voice.changer.utils.SoundPlayerUtils

class AudioRepoActivity : AppCompatActivity() {
    private val TAG = "AudioRepoActivity"
    private lateinit var binding: ActivityAudioRepoBinding
    /**
     * Held in a field so that onDestroy can unregister the same callback instance that onCreate
     * registered.
     */
    private val pagerChangeListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            HLog.i(TAG, "pager change listener")
            binding.tabAudioList.selectTab(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioRepoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .statusBarView(binding.viewStatusAudioList)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.grey_50)
            .init()
        binding.toolbarAudioListBack.setNavigationOnClickListener {
            finish()
        }
        // selectTab only restyles the tabs and does not notify the listener.
        binding.tabAudioList.selectTab(0)
        binding.tabAudioList.setOnTabSelectedListener {
            HLog.i(TAG, "tab selected listener")
            binding.pagerAudioList.currentItem = it
        }
        binding.pagerAudioList.adapter = AudioListFragmentAdapter(this)
        binding.pagerAudioList.registerOnPageChangeCallback(pagerChangeListener)
        // Paired with unRegisterAudioRecordingCallback in onDestroy.
        ThirdRecordingMonitor.getInstance()
            .registerAudioRecordingCallback(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops sound that a list row may have started, so playback does not outlive this screen.
        SoundPlayerUtils.stopMusic()
        binding.pagerAudioList.unregisterOnPageChangeCallback(pagerChangeListener)
        ThirdRecordingMonitor.getInstance()
            .unRegisterAudioRecordingCallback()
    }
}
