/*
 * Loads the recorded-change audio list from AppRepository on the IO dispatcher and publishes it
 * through audioList, with the most recently modified file first.
 */
package com.mz.voice.changer.page.audiorepo.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mz.voice.changer.common.model.AudioAttribute
import com.mz.voice.changer.repo.AppRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChangeListVM : ViewModel() {

    private val list = MutableLiveData<List<AudioAttribute>>()
    val audioList: LiveData<List<AudioAttribute>> = list

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this block runs off the main thread.
            list.postValue(
                AppRepository.getInstance().getRecordChangeData()
                    .sortedWith(Comparator { o1, o2 ->
                        val time = File(o1.path).lastModified() - File(o2.path).lastModified()
                        // A negative difference means o1 is older, so it sorts after o2. For
                        // example, o1 at 100 and o2 at 200 gives -100, hence 1, which puts the
                        // newest file first.
                        when (time) {
                            in Long.MIN_VALUE until 0L -> {
                                1
                            }
                            0L -> {
                                0
                            }
                            else -> {
                                -1
                            }
                        }
                    })
            )
        }
    }
}
