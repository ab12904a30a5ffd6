/*
 * Supplies a two-page pager: position 0 is the voice effect list and position 1 is the background
 * effect list. Both fragments are built once, when the adapter is constructed, and createFragment
 * returns those same instances.
 */
package com.mz.voice.changer.page.changer.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mz.voice.changer.page.changer.fragment.VoiceChangeListFragment

class VoiceChangePagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private val fragments = arrayOf(VoiceChangeListFragment.newInstance(VoiceChangeListFragment.CHANGE_TYPE_VOICE),
        VoiceChangeListFragment.newInstance(VoiceChangeListFragment.CHANGE_TYPE_BACKGROUND))

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
