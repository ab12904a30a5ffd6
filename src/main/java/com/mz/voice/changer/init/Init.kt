package com.mz.voice.changer.init

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.mz.voice.changer.page.changer.model.BackgroundSound
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.preference.PreRepository
import com.mz.voice.changer.utils.getCurrentProcessName
import com.tencent.bugly.Bugly
import com.tencent.bugly.BuglyStrategy
import com.tendcloud.tenddata.TCAgent

/**
 * App start-up. The SDKs that collect data start only once the user agreed to the privacy terms.
 */
object Init {
    private const val CHANNEL_KEY = "CHANNEL"
    private const val DEFAULT_CHANNEL = "official"

    /**
     * Guards against starting the SDKs twice when setAgreeInit is called more than once.
     */
    private var agreeInitDone = false

    fun init(app: Application) {
        AppRepository.getInstance().init()
        app.registerActivityLifecycleCallbacks(AppLifeCallback)
        BackgroundSound.init()
        // Consent was already given, so the SDKs start at launch.
        if (AppRepository.getInstance().getRepo(PreRepository::class.java).isSeePrivacy) {
            setAgreeInit(app)
        }
    }

    /** Starts crash reporting, upgrade checks and analytics; runs once. */
    fun setAgreeInit(app: Application) {
        if (agreeInitDone) return
        agreeInitDone = true
        val channel = getChannel(app)
        Bugly.setAppChannel(app, channel)
        // reports and upgrade checks come from the main process only
        val processName = getCurrentProcessName()
        // A null process name is taken as the main process, so uploads stay on.
        val strategy = BuglyStrategy().setUploadProcess(processName == null || processName == app.packageName)
        // The channel must be set before init so the first reports carry it.
        Bugly.init(app, "YOUR_BUGLY_APP_ID", false, strategy)
        TCAgent.init(app, "YOUR_TALKING_DATA_APP_ID", channel)
    }

    /** The store channel named by the manifest's CHANNEL meta-data. */
    fun getChannel(context: Context): String {
        // Falls back to "official" when the meta-data or the key is absent.
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.getString(CHANNEL_KEY) ?: DEFAULT_CHANNEL
        } catch (e: PackageManager.NameNotFoundException) {
            DEFAULT_CHANNEL
        }
    }
}
