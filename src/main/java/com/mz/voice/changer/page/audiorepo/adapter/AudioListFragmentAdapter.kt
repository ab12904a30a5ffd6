package com.mz.voice.changer.page.audiorepo.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mz.voice.changer.page.audiorepo.fragment.VoiceChangerSaveListFragment
import com.mz.voice.changer.page.audiorepo.fragment.VoicePacketFavoriteListFragment

/**
 * Page 0 the saved changed voices, page 1 the favourite voice packets, in the order of the tabs.
 */
class AudioListFragmentAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Must match the number of tabs.
     */
    override fun getItemCount(): Int = 2

    /**
     * Any position other than 0 gives the favourite list.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) VoiceChangerSaveListFragment() else VoicePacketFavoriteListFragment()
}
