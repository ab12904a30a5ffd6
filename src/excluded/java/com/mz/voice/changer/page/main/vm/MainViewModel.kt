/*
 * Fetches the ad configuration on the IO dispatcher and saves, in preRepo, the close-ad flag of
 * the entry whose name matches this install's channel, along with the time it was saved. That
 * saved time gates later getAdConfig calls, so calls close together reuse the stored flag instead
 * of hitting the network.
 */
package com.mz.voice.changer.page.main.vm

import androidx.lifecycle.viewModelScope

import com.mz.voice.changer.App
import com.mz.voice.changer.base.BaseViewModel
import com.mz.voice.changer.init.Init
import com.mz.voice.changer.repo.net.NetRequestException
import com.mz.voice.changer.utils.HLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel : BaseViewModel() {

    fun getAdConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Skip the request if the config was fetched within the last 30 minutes
                if(System.currentTimeMillis()<=preRepo.lastAdConfigTime|| System.currentTimeMillis()>=preRepo.lastAdConfigTime+30*60*1000){
                    val result = netRepo.api.getAdConfig()
                    val config = result?.getAdConfigList()
                    if (config != null&&config.size>0) {
                        val channel = Init.getChannel(App.app)
                        for (item in config) {
                            // If no entry matches the channel, no time is stored and the next call
                            // fetches again; if several match, the last one's flag wins.
                            if (item!=null&&item.name==channel){
                                HLog.i("MAIN","checkActiveResult -- ${item.name}====${item.openAd}")
                                preRepo.closeAd=item.mCLoseAd()
                                preRepo.lastAdConfigTime=System.currentTimeMillis()
                            }
                        }

                    }
                }
            }catch (e:NetRequestException){
                // Network failures are ignored; the config is fetched again next time
            }

        }
    }

}
