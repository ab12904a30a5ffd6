package com.mz.voice.changer.page.changer.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.mz.voice.changer.R

/**
 * The play button of the changer: it shows stop while a sound plays (status 0) and play otherwise.
 */
class VoicePlayStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(R.drawable.baseline_play_arrow_black)
    }

    /** first: 0 playing, 1 stopped; second: the length of the sound in ms. */
    fun setStatus(status: Pair<Int, Long>) {
        setImageResource(if (status.first == 0) R.drawable.baseline_stop_black else R.drawable.baseline_play_arrow_black)
    }

    fun setClickListener(listener: () -> Unit) {
        setOnClickListener { listener.invoke() }
    }
}
