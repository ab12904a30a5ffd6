/*
 * Supplies the four pages of a ViewPager2 and caches each fragment it builds in an array slot
 * matching its position. The page count comes from the array size, so it is four.
 */
package com.mz.voice.changer.page.main.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mz.voice.changer.page.main.fragment.help.HelpMainFragment
import com.mz.voice.changer.page.main.fragment.mine.MineMainFragment
import com.mz.voice.changer.page.main.fragment.packet.VoicePacketFragment
import com.mz.voice.changer.page.main.fragment.record.VoiceRecordFragment

/**
 * One page for each of the four tabs of the bottom navigation.
 */
internal class MainFragmentAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Slot i holds the fragment built for position i, or null until that page is first requested.
     */
    private val fragments = arrayOfNulls<Fragment>(4)

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // A cached fragment is returned again; otherwise the position picks which page type is
        // built.
        val fragment = fragments[position] ?: kotlin.run {
            when(position) {
                0 -> VoicePacketFragment()
                1 -> VoiceRecordFragment()
                2 -> HelpMainFragment()
                3 -> MineMainFragment()
                else -> VoicePacketFragment()
            }
        }
        fragments[position] = fragment
        return fragment
    }
}
