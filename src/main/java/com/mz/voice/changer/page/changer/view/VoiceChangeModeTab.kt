/*
 * Switches between two tabs, textHumanSoundTab at index 0 and textBackgroundSoundTab at index 1. A
 * click highlights the tapped tab, then passes its index to the listener. setSelectTab alone only
 * changes the look, which is how the first tab starts selected without a callback.
 */
package com.mz.voice.changer.page.changer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.mz.voice.changer.R
import com.mz.voice.changer.databinding.LayoutVoiceChangeTabBinding
import com.mz.voice.changer.utils.getIntColor

/**
 * The two tabs of the changer: 0 voice effects, 1 background sounds.
 */
class VoiceChangeModeTab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutVoiceChangeTabBinding.inflate(LayoutInflater.from(context), this, true)
    private val tabs: Array<TextView> = arrayOf(binding.textHumanSoundTab, binding.textBackgroundSoundTab)
    /**
     * Does nothing until setSelectTabListener replaces it.
     */
    private var listener: (Int) -> Unit = {}

    init {
        tabs.forEachIndexed { index, tab ->
            tab.setOnClickListener {
                setSelectTab(index)
                listener.invoke(index)
            }
        }
        setSelectTab(0)
    }

    fun setSelectTabListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /**
     * Any position other than 0 or 1 leaves both tabs grey and unselected.
     */
    fun setSelectTab(position: Int) {
        tabs.forEachIndexed { index, tab ->
            val selected = index == position
            tab.isSelected = selected
            tab.setTextColor(getIntColor(if (selected) R.color.colorAccent else R.color.grey_800))
        }
    }
}
