/*
 * Opens the voice share popup, first showing a help dialog while the stored voiceShareHelpFirst
 * preference is false. Both share targets send an analytics event only when isSendEvent is true,
 * choosing the event by whether a name was given. Each path returns early if the activity is
 * finishing or destroyed.
 */
package com.mz.voice.changer.page.changer.model

import android.app.Activity
import android.view.View
import com.mz.voice.changer.common.sharevoice.ShareTipsDialog
import com.mz.voice.changer.common.sharevoice.ShareVoiceWindow
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.preference.PreRepository
import com.mz.voice.changer.utils.AnalyticsConfig

class ShareVoice {

    /**
     * 分享
     */
    fun shareVoice(activity: Activity, view: View, name: String = "", isSendEvent: Boolean = true) {
        // The preference is only read here; the help dialog's callback then opens the share
        // window.
        if (!AppRepository.getInstance().getRepo(PreRepository::class.java).voiceShareHelpFirst) {
            showFirstShareHelp(activity, view, name, isSendEvent)
        } else {
            shareVoiceWindow(activity, view, name, isSendEvent)
        }
    }

    private fun shareVoiceWindow(activity: Activity, view: View, name: String, isSendEvent: Boolean) {
        // Returns early so no popup is shown over a finishing or destroyed activity.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        ShareVoiceWindow(activity, object : ShareVoiceWindow.VoiceShare {
            override fun openWeiXin() {
                if (isSendEvent) {
                    // A non-empty name sends the voice-packet event with the name as its value;
                    // otherwise the generic share event is sent.
                    if (name.isNotEmpty()) {
                        AnalyticsConfig.sendEvent("voicepacket_share1_click", name)
                    } else {
                        AnalyticsConfig.sendEvent("mine_soundshare_click")
                    }
                }
            }

            override fun openQQ() {
                // Sends the same events as openWeiXin under the same conditions.
                if (isSendEvent) {
                    if (name.isNotEmpty()) {
                        AnalyticsConfig.sendEvent("voicepacket_share1_click", name)
                    } else {
                        AnalyticsConfig.sendEvent("mine_soundshare_click")
                    }
                }
            }
        }).show(view)
    }

    private fun showFirstShareHelp(activity: Activity, view: View, name: String, isSendEvent: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // The share window opens from the dialog's callback, so shareVoiceWindow re-checks the
        // activity state when the callback runs.
        ShareTipsDialog.show(activity) {
            shareVoiceWindow(activity, view, name, isSendEvent)
        }
    }
}
