package com.mz.voice.changer.common.floatwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.mz.voice.changer.databinding.LayoutFloatWindowMinBinding
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.preference.PreRepository
import com.mz.voice.changer.utils.dp2pxInt

/**
 * The float window: a small icon, sized by the icon size setting, that opens the panel of
 * recordings and favourites.
 */
class VoiceChangeFloatWindow(context: Context) : FrameLayout(context) {

    private val binding = LayoutFloatWindowMinBinding.inflate(LayoutInflater.from(context), this, true)
    private var delegate: MaxFloatWindowDelegate? = null

    init {
        // icon size setting: 0 small, 1 middle, 2 large
        val sizeIndex = AppRepository.getInstance().getRepo(PreRepository::class.java).floatWindowIconSize
        // The index is clamped, so an out-of-range setting takes the nearest size. For example, 5
        // gives 72 dp.
        val size = dp2pxInt(floatArrayOf(40f, 56f, 72f)[sizeIndex.coerceIn(0, 2)])
        binding.floatWindowMin.layoutParams = binding.floatWindowMin.layoutParams.apply {
            width = size
            height = size
        }
        binding.floatWindowMin.setOnClickListener { changeState(false) }
        // The window always starts as the small icon.
        changeState(true)
    }

    /** true shows the small icon, false the panel. */
    fun changeState(min: Boolean) {
        binding.floatWindowMin.visibility = if (min) View.VISIBLE else View.GONE
        binding.floatWindowMax.root.visibility = if (min) View.GONE else View.VISIBLE
        // The panel delegate is created on the first open and reused after that.
        if (!min && delegate == null) {
            delegate = MaxFloatWindowDelegate(context, this, binding.floatWindowMax.root)
        }
    }
}
