/*
 * Hosts a ViewPager2 of main pages with a bottom navigation bar, where page index i pairs with
 * navItems[i]. A navigation tap becomes an index that the pager jumps to without animation, and
 * each page change selects the matching navigation item back, so the two stay in step. For that to
 * hold, navItems must list the items in the same order as MainFragmentAdapter's pages.
 */
package com.mz.voice.changer.page.main

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.mz.voice.changer.R
import com.mz.voice.changer.base.BaseCompatActivity
import com.mz.voice.changer.databinding.ActivityMainBinding
import com.mz.voice.changer.page.main.fragment.MainFragmentAdapter

/**
 * The four tabs: the bottom navigation picks the page and the page keeps the navigation in step.
 */
class MainActivity : BaseCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    // page index -> bottom navigation item
    private val navItems = intArrayOf(R.id.nav_voice_packet, R.id.nav_voice_record, R.id.nav_help, R.id.nav_mine)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Uses viewStatusMain as the status bar spacer, dark status bar icons, and grey_50 as the
        // navigation bar colour.
        ImmersionBar.with(this)
            .statusBarView(binding.viewStatusMain)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.grey_50)
            .init()

        binding.pagerMain.adapter = MainFragmentAdapter(this)
        // pages change through the navigation only
        binding.pagerMain.isUserInputEnabled = false
        binding.navBottomMain.setOnNavigationItemSelectedListener {
            binding.pagerMain.setCurrentItem(navItems.indexOf(it), false)
        }
        binding.pagerMain.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.navBottomMain.setSelectedItemId(navItems[position])
            }
        })
    }
}
