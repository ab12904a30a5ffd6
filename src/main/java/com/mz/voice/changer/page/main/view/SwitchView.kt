/*
 * An image view used as a two-state switch: it shows the open or closed drawable on a white
 * background and starts closed.
 */
package com.mz.voice.changer.page.main.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.mz.voice.changer.R

class SwitchView : AppCompatImageView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setBackgroundColor(Color.WHITE)
        setImageResource(R.drawable.ic_switch_close)
    }

    /**
     * The setter swaps the drawable first and then stores the value, and it runs on every
     * assignment, even when the value is unchanged.
     */
    var switchState: Boolean = false
        set(value) {
            setImageResource(
                if (value)
                    R.drawable.ic_switch_open
                else
                    R.drawable.ic_switch_close
            )
            field = value
        }
}
