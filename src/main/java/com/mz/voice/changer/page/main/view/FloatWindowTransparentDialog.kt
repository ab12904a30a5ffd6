/*
 * Lets the user choose a transparency fraction from 0 to 1 with a seek bar and previews it live.
 * currentProgress sets both the bar's 0–100 position and the first preview. Each change of the bar
 * updates transparent and repaints a view in a fixed base color with that alpha. The right button
 * passes the fraction to the listener and dismisses; the left button only dismisses.
 */
package com.mz.voice.changer.page.main.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mz.voice.changer.databinding.DialogFloatWindowTransparentBinding

class FloatWindowTransparentDialog @JvmOverloads constructor(
    private val currentProgress: Float = 1.0f,
    val listener: OnSeekBarChange? = null
) : DialogFragment() {

    private lateinit var binding: DialogFloatWindowTransparentBinding
    /**
     * r, g and b hold the base color's channels, set once in init; only the alpha changes
     * afterwards.
     */
    private var r: Int
    private var g: Int
    private var b: Int

    private var transparent: Float = 0f
    private var color: Int = Color.TRANSPARENT

    init {
        val baseColor = Color.parseColor("#42313B")
        // Shifting and masking takes each 8-bit channel out of the packed int: red from bits
        // 16–23, green from 8–15, blue from 0–7.
        r = baseColor shr 16 and 0xFF
        g = baseColor shr 8 and 0xFF
        b = baseColor and 0xFF

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFloatWindowTransparentBinding.inflate(inflater)
        // Converts the fraction to the bar's scale: 0.75 gives 75. toInt truncates, so 0.999 gives
        // 99.
        binding.floatWindowTransparentSeekBar.progress = (currentProgress * 100).toInt()
        // Set here as well because the seek bar listener is not attached until onViewCreated, so
        // this first preview must use currentProgress directly.
        transparent = currentProgress
        changeViewColor()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.floatWindowTransparentSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Back to a fraction: progress 42 gives transparent = 0.42.
                transparent = progress * 1.0f / 100
                changeViewColor()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.dialogRightTv.setOnClickListener {
            // Passes the fraction last previewed, from 0 to 1, not the ARGB color.
            listener?.currentColor(transparent)
            dismiss()
        }

        binding.dialogLeftTv.setOnClickListener {
            // Cancel reports nothing to the listener.
            dismiss()
        }
    }

    private fun changeViewColor() {
        // Alpha scales 0..255 with transparent, e.g. transparent = 0.5 gives alpha 127.
        color = Color.argb((255 * transparent).toInt(), r, g, b)
        binding.floatWindowTransparentView.setBackgroundColor(color)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes this instance first so show does not add a fragment the manager already
            // holds; failures are printed and the dialog is not shown.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Receives the chosen fraction when the right button is tapped; nothing is reported if
     * listener is null.
     */
    interface OnSeekBarChange {
        fun currentColor(progress: Float)
    }
}
