package com.mz.voice.changer.common.ad

import android.app.Activity
import com.mz.voice.changer.utils.HLog
import stubs.ad.PlaceholderAd

/**
 * The ads of one screen: a rewarded video that unlocks something, and an interstitial.
 */
class AdManager(private val activity: Activity) {

    /** Shows a rewarded video; onReward runs once it was watched. */
    fun showVideo(onReward: () -> Unit) {
        // onReward is called only from the callback given to the ad, never directly by this
        // method.
        PlaceholderAd.showRewardVideo(activity) {
            HLog.i("AdManager", "reward video finished")
            onReward()
        }
    }

    /**
     * There is no completion callback, so callers cannot tell when the ad closes.
     */
    fun showInter() {
        PlaceholderAd.showInterstitial(activity)
    }
}
