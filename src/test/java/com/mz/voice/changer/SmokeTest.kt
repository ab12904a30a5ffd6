package com.mz.voice.changer

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import com.mz.voice.changer.page.splash.SplashInitActivity

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun launches() {
        val c = Robolectric.buildActivity(SplashInitActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        println("started: " + c.get())
    }
}
