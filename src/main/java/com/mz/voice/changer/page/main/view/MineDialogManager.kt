/*
 * Shows each settings picker as a dialog on the caller's FragmentManager under a fixed tag and
 * hands the user's choice back through a caller-supplied lambda. The four list pickers give
 * SingleSelectDialog a title, a string-array resource and the row to pre-select, and wrap the
 * callback in its listener. Volume, noise reduction and icon size report the raw zero-based row
 * index, while the delay picker first turns the row into a delay value. The transparency picker
 * forwards each Float its dialog reports, and the advanced settings dialog takes no callback.
 */
package com.mz.voice.changer.page.main.view

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mz.voice.changer.R

/**
 * The create* builders show a SingleSelectDialog over a string-array resource, dismiss it when
 * a row is chosen, then call back.
 */
object MineDialogManager {


    /**
     * defaultSelect and the value passed to callback are both zero-based row positions in
     * R.array.volume, not volume levels, so the caller has to map them.
     */
    fun createVolume(
        fragmentManager: FragmentManager, defaultSelect: Int, callback: (Int) -> Unit
    ) {
        val dialog = SingleSelectDialog("选择音量",
            R.array.volume,
            defaultSelect,
            object : SingleSelectDialog.OnClickListener {
                override fun onClick(fragment: DialogFragment?, which: Int) {
                    fragment?.dismiss()
                    callback.invoke(which)
                }
            })
        dialog.show(fragmentManager, "volume")
    }


    fun createNoiseReduction(
        fragmentManager: FragmentManager, defaultSelect: Int, callback: (Int) -> Unit
    ) {
        val dialog = SingleSelectDialog("选择模式",
            R.array.noise_reduction,
            defaultSelect,
            object : SingleSelectDialog.OnClickListener {
                override fun onClick(fragment: DialogFragment?, which: Int) {
                    fragment?.dismiss()
                    callback.invoke(which)
                }
            })
        dialog.show(fragmentManager, "noise_reduction")
    }


    fun createDelay(
        fragmentManager: FragmentManager, defaultSelect: Int, callback: (Int) -> Unit
    ) {
        val dialog = SingleSelectDialog("选择延迟时间",
            R.array.delay_time,
            defaultSelect,
            object : SingleSelectDialog.OnClickListener {
                override fun onClick(fragment: DialogFragment?, which: Int) {

                    // Maps the confirmed row to a delay: row 0 gives 1, row 1 gives 3, row 2 gives
                    // 5, and any other index gives 0, such as -1 when nothing was pre-selected or
                    // tapped. The callback gets this value rather than the row, while
                    // defaultSelect still expects a row index.
                    val delay = when (which) {
                        0 -> {
                            1
                        }
                        1 -> {
                            3
                        }
                        2 -> {
                            5
                        }
                        else -> {
                            0
                        }
                    }

                    fragment?.dismiss()
                    callback.invoke(delay)
                }
            })
        dialog.show(fragmentManager, "delay_time")
    }


    fun createFloatWindowIconSize(
        fragmentManager: FragmentManager, defaultSelect: Int, callback: (Int) -> Unit
    ) {
        val dialog = SingleSelectDialog("悬浮窗图标大小",
            R.array.float_window_icon_size,
            defaultSelect,
            object : SingleSelectDialog.OnClickListener {
                override fun onClick(fragment: DialogFragment?, which: Int) {
                    fragment?.dismiss()
                    callback.invoke(which)
                }
            })
        dialog.show(fragmentManager, "float_window_icon_siz")
    }


    fun showAdvanceDialog(fragmentManager: FragmentManager) {
        val dialog = AdvanceSettingDialog()
        dialog.show(fragmentManager, "advance")
    }



    fun createFloatWindowTransparentDialog(fragmentManager: FragmentManager,currentProgress:Float, action: (Float) -> Unit) {
        // The dialog reports the chosen value and dismisses itself when confirmed.
        val dialog = FloatWindowTransparentDialog(currentProgress,object :FloatWindowTransparentDialog.OnSeekBarChange{
            override fun currentColor(progress: Float) {
                action(progress)
            }

        })
        dialog.show(fragmentManager, "float_window_transparent")
    }

}
