package com.mz.voice.changer.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.lang.reflect.Field

class MutableNoStickyLiveData<T> : MutableLiveData<T>() {

    /**
     * The version is reset before every registration, so the newly added observer does not receive
     * the value set earlier.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        hook()
        super.observe(owner, observer)
    }

    /*
    重置 LiveData 的 mVersion，使新注册的观察者不会收到之前已设置的（粘性）数据
    */
    private fun hook() {
        // Reflection on a private LiveData field; if the lookup fails, the trace is printed and
        // observe proceeds with normal sticky delivery.
        try {
            val observerClass = LiveData::class.java
            //get the private field 'mVersion' of the class 'LiveData'
            val mLastVersion: Field = observerClass.getDeclaredField("mVersion")
            mLastVersion.isAccessible = true
            //get current value of 'mVersion'
            val mCurrentOfLastVersion = mLastVersion[this] as Int
            //we assign it version of parent's LiveData 'START_VERSION'
            if (mCurrentOfLastVersion != -1) {
                // -1 matches LiveData's starting version, the same as a LiveData with no value
                // set.
                mLastVersion[this] = -1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
