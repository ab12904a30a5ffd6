/*
 * Sends analytics events to TCAgent with the application context, after logging each event id and
 * its optional extra through HLog.
 */
package com.mz.voice.changer.utils

import com.mz.voice.changer.App
import com.tendcloud.tenddata.TCAgent

object AnalyticsConfig {

    private const val TAG="AnalyticsConfig"

    fun sendEvent(eventId:String){
        HLog.d(TAG,"eventId=$eventId")
        TCAgent.onEvent(App.app,eventId)
    }

    fun sendEvent(eventId:String,extra:String){
        HLog.d(TAG,"eventId=$eventId,extra=$extra")
        TCAgent.onEvent(App.app,eventId,extra)
    }

}
