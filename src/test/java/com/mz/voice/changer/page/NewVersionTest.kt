package com.mz.voice.changer.page

import apphost.AppHost
import com.mz.voice.changer.AppTestBase
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * Job 9's "check new version": Bugly, set up once consent is given, holds its first Application in
 * statics, so this runs in a JVM of its own (surefire's reuseForks=false) and alone in its class.
 */
class NewVersionTest : AppTestBase() {

    @Test
    fun newVersionAsksBuglyWhichTheConsentSetsUp() {
        AppHost.launch()
        AppHost.tap("同意")
        // Bugly is only set up after 同意, and the 3 s lets that finish before the check.
        AppHost.settle(3000)
        AppHost.tap("我的")
        AppHost.tap("检查新版本")
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "Checking upgrade..." })
    }
}
