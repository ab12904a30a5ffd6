/*
 * Application entry point: stores itself in the lateinit app accessor, then starts logging, the
 * DoraemonKit toolkit and Init, in that order.
 */
package com.mz.voice.changer

import android.app.Application
import com.didichuxing.doraemonkit.DoraemonKit
import com.mz.voice.changer.init.Init
import com.mz.voice.changer.utils.HLog

class App : Application() {
    companion object {
        @JvmStatic
        lateinit var app: App
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Reading App.app before this assignment throws, because the property is lateinit.
        app = this
        HLog.init(false)
        DoraemonKit.install(this,"YOUR_DOKIT_PRODUCT_ID")
        Init.init(this)
    }
}
