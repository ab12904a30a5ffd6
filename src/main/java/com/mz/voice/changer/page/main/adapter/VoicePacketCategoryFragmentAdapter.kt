/*
 * Feeds a ViewPager2 hosted in a fragment with one VoicePacketCategoryFragment per title, each
 * built from its title alone. The page count is the length of the titles array.
 */
package com.mz.voice.changer.page.main.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mz.voice.changer.page.main.fragment.packet.VoicePacketCategoryFragment

/**
 * One page of sub-categories per category title.
 */
internal class VoicePacketCategoryFragmentAdapter(
    fragment: Fragment,
    private val titles: Array<String>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = titles.size

    override fun createFragment(position: Int): Fragment = VoicePacketCategoryFragment.newInstance(titles[position])
}
