package com.mz.voice.changer.init

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the app's started activities in order, so the top one can be asked for.
 */
object AppLifeCallback : Application.ActivityLifecycleCallbacks {

    /**
     * Weak references, so this list never keeps a destroyed activity alive. The last live entry is
     * the top one.
     */
    private val activities = ArrayList<WeakReference<Activity>>()

    /** The activity on top, or null when none is alive. */
    @JvmStatic
    fun currentActivity(): Activity? = activities.lastOrNull { it.get() != null }?.get()

    /**
     * A new activity goes on top at creation, before it is resumed.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(WeakReference(activity))
    }

    override fun onActivityResumed(activity: Activity) {
        // a resumed activity is the top one
        activities.removeAll { it.get() == null || it.get() === activity }
        activities.add(WeakReference(activity))
    }

    /**
     * Cleared references are pruned here as well.
     */
    override fun onActivityDestroyed(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
