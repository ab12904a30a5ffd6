package com.mz.voice.changer

import apphost.AppHost
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.db.AppDatabase
import com.mz.voice.changer.repo.preference.PreRepository
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Robolectric gives each test a new application, but the app's singletons are static and would
 * keep the last test's database and settings: each test starts them again, on a fresh device.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    @Before
    fun freshApp() {
        // Resets a static field named "instance" in each class by reflection. Renaming that field
        // breaks every test.
        for (cls in listOf(AppRepository::class.java, AppDatabase::class.java)) {
            cls.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // The host is reset before the device is installed, so the device doesn't carry over from
        // the last test.
        AppHost.reset()
        AppHost.installDevice(null)
    }

    @After
    fun stopServer() = AppHost.stopServer()

    protected val preRepo: PreRepository get() = AppRepository.getInstance().getRepo(PreRepository::class.java)

    /** Lets the app run until done() holds, at most ms; tells whether it does. */
    protected fun waitFor(ms: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            // Returns false only once the deadline has passed and done() still fails.
            if (System.currentTimeMillis() > end) return false
            // Each pass lets the app run for 100 ms before checking again.
            AppHost.settle(100)
        }
        return true
    }

    /** Starts the server stand-in over a copy of its data folder, which the test may change. */
    protected fun startServer(): File {
        // Lives under this test's fresh app's cache dir.
        val data = File(AppHost.app.cacheDir, "server-data")
        AppHost.startServer(data)
        return data
    }
}
