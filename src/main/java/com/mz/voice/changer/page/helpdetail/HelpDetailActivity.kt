/*
 * Picks one of nine help layouts by the item_type extra and shows it with a toolbar whose
 * navigation button closes the page. Each binding's root, toolbar, title and status bar view go
 * into an array in that fixed order, so the rest of onCreate treats every page alike. A missing or
 * unknown item_type falls back to page 0, and a missing item_title leaves the title empty.
 */
package com.mz.voice.changer.page.helpdetail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.gyf.immersionbar.ImmersionBar
import com.mz.voice.changer.R
import com.mz.voice.changer.base.BaseCompatActivity
import com.mz.voice.changer.databinding.LayoutHelpQuestion0Binding
import com.mz.voice.changer.databinding.LayoutHelpQuestion1Binding
import com.mz.voice.changer.databinding.LayoutHelpQuestion2Binding
import com.mz.voice.changer.databinding.LayoutHelpQuestion3Binding
import com.mz.voice.changer.databinding.LayoutHelpQuestion4Binding
import com.mz.voice.changer.databinding.LayoutHelpQuestion5Binding
import com.mz.voice.changer.databinding.LayoutHelpQuestion6Binding
import com.mz.voice.changer.databinding.LayoutHelpQuestion7Binding
import com.mz.voice.changer.databinding.LayoutHelpQuestion8Binding

/**
 * One help page: layout_help_question_<item_type> under a toolbar titled item_title.
 */
class HelpDetailActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        // root, toolbar, title and status bar view of the page
        val page: Array<View> = when (intent.getIntExtra("item_type", 0)) {
            // Every branch must keep the order root, toolbar, title, status view, because the code
            // below reads them by index and casts page[1] to Toolbar and page[2] to TextView.
            1 -> LayoutHelpQuestion1Binding.inflate(inflater).run { arrayOf(root, helpToolbar, helpTitle, viewStatusMain) }
            2 -> LayoutHelpQuestion2Binding.inflate(inflater).run { arrayOf(root, helpToolbar, helpTitle, viewStatusMain) }
            3 -> LayoutHelpQuestion3Binding.inflate(inflater).run { arrayOf(root, helpToolbar, helpTitle, viewStatusMain) }
            4 -> LayoutHelpQuestion4Binding.inflate(inflater).run { arrayOf(root, helpToolbar, helpTitle, viewStatusMain) }
            5 -> LayoutHelpQuestion5Binding.inflate(inflater).run { arrayOf(root, helpToolbar, helpTitle, viewStatusMain) }
            6 -> LayoutHelpQuestion6Binding.inflate(inflater).run { arrayOf(root, helpToolbar, helpTitle, viewStatusMain) }
            7 -> LayoutHelpQuestion7Binding.inflate(inflater).run { arrayOf(root, helpToolbar, helpTitle, viewStatusMain) }
            8 -> LayoutHelpQuestion8Binding.inflate(inflater).run { arrayOf(root, helpToolbar, helpTitle, viewStatusMain) }
            else -> LayoutHelpQuestion0Binding.inflate(inflater).run { arrayOf(root, helpToolbar, helpTitle, viewStatusMain) }
        }
        setContentView(page[0])
        // page[3] is handed to ImmersionBar as the status bar view, with dark status icons and a
        // grey_50 navigation bar.
        ImmersionBar.with(this)
            .statusBarView(page[3])
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.grey_50)
            .init()
        (page[1] as Toolbar).setNavigationOnClickListener { finish() }
        (page[2] as TextView).text = intent.getStringExtra("item_title") ?: ""
    }
}
