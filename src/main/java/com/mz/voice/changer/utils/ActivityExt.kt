/*
 * Applies ImmersionBar's default immersive system bar setup to any Activity.
 */
package com.mz.voice.changer.utils

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/**
 *    desc   : Activity相关扩展
 */
fun Activity.immersionBar() {
    ImmersionBar
            .with(this)
            .init()
}
