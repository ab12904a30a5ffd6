package com.mz.voice.changer.common.sharevoice

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The box that shows how to share a voice in a chat app; its layout gives the steps.
 */
class ShareHelpVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
