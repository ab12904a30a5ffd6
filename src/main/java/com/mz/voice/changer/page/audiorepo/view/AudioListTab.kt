/*
 * A two-tab header built from TextViews in an inflated layout. The selected tab gets the larger
 * text size and an underline drawable; the other tab gets the smaller size and no drawable. A tap
 * goes through onClick to updateView, which restyles every tab and passes the tapped index to the
 * listener. selectTab restyles the tabs from code without notifying the listener. Sizes and color
 * are read once, from styled attributes, in init.
 */
package com.mz.voice.changer.page.audiorepo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mz.voice.changer.R

class AudioListTab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private var tabItemSizeUnselected = 13f
    private var tabItemSizeSelected = 17f
    private var tabItemColor: Int

    private var tabListener: (Int) -> Unit = {}

    /**
     * Tab order here defines the indices reported to the listener and accepted by selectTab.
     */
    private val tabArray = arrayOf(R.id.text_change_save_item, R.id.text_favorite_voice_item)

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_audio_list_tab, this, true)

        val a = context.obtainStyledAttributes(
            attrs, R.styleable.AudioListTab, defStyleAttr, 0
        )
        tabItemSizeUnselected = a.getFloat(R.styleable.AudioListTab_tab_item_size_unselected, 13f)
        tabItemSizeSelected = a.getFloat(R.styleable.AudioListTab_tab_item_size_selected, 17f)
        tabItemColor = a.getColor(
            R.styleable.AudioListTab_tab_item_color,
            ContextCompat.getColor(context, R.color.colorAccent)
        )

        tabArray.forEachIndexed { index, itemViewId ->
            val textView = findViewById<TextView>(itemViewId)
            textView.setOnClickListener(this)
            // Here only the text size marks the first tab as selected; the indicator drawable
            // first appears when updateView runs.
            if (index == 0) {
                textView.textSize = tabItemSizeSelected
            } else {
                textView.textSize = tabItemSizeUnselected
            }
            textView.setTextColor(tabItemColor)
        }

        a.recycle()
    }

    fun setOnTabSelectedListener(listener: (Int) -> Unit) {
        this.tabListener = listener
    }

    /**
     * Does not invoke the listener, and a position outside 0..1 throws
     * ArrayIndexOutOfBoundsException.
     */
    fun selectTab(position: Int) {
        updateView(tabArray[position])
    }

    override fun onClick(v: View) {
        val index = updateView(v.id)
        tabListener.invoke(index)
    }

    private fun updateView(viewId: Int): Int {
        // Stays 0 when viewId matches no tab, in which case every tab is restyled as unselected.
        var index = 0
        tabArray.forEachIndexed { i, resId ->
            val tabItem = findViewById<TextView>(resId)
            if (viewId == resId) {
                tabItem.textSize = tabItemSizeSelected
                tabItem.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, R.drawable.line_sound_tab_item_indicator
                )
                index = i
            } else {
                tabItem.textSize = tabItemSizeUnselected
                tabItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
        return index
    }
}
