package com.mz.voice.changer.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.db.DbRepository
import com.mz.voice.changer.repo.net.NetRepository
import com.mz.voice.changer.repo.preference.PreRepository
import com.mz.voice.changer.utils.HLog
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base view model that gives subclasses the shared repositories and Moshi instance from the
 * AppRepository singleton. Its launchUI runs suspend work in viewModelScope and catches
 * exceptions, which observers then receive through exceptionObservable.
 */
abstract class BaseViewModel : ViewModel() {

    protected val preRepo = AppRepository.getInstance().getRepo(PreRepository::class.java)
    val dbRepo = AppRepository.getInstance().getRepo(DbRepository::class.java)
    val netRepo = AppRepository.getInstance().getRepo(NetRepository::class.java)
    private val errorLiveData = MutableLiveData<Exception>()
    protected val moshi: Moshi = AppRepository.getInstance().moshi
    /**
     * A read-only view of errorLiveData, so only this class can post errors.
     */
    val exceptionObservable: LiveData<Exception> = errorLiveData

    /**
     * Returns the Job so a caller can cancel it; viewModelScope also cancels it when the view
     * model is cleared.
     */
    protected fun launchUI(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                // The catch block runs on the main thread because viewModelScope dispatches on
                // Main, which lets setValue be used here.
                errorLiveData.value = e
                HLog.e("BaseViewModel", "request url", e)
            }
        }
    }
}
