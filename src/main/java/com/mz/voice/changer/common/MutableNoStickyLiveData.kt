package com.mz.voice.changer.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.lang.reflect.Field

class MutableNoStickyLiveData<T> : MutableLiveData<T>() {

    /**
     * The newly added observer takes the current version, so it does not receive the value set
     * earlier, while the observers already added keep theirs.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, observer)
        hook(observer)
    }

    /*
    把新注册观察者的 mLastVersion 设为 LiveData 当前的 mVersion，使其不会收到之前已设置的（粘性）数据
    */
    private fun hook(observer: Observer<in T>) {
        // Reflection on a private LiveData field; if the lookup fails, the trace is printed and
        // observe proceeds with normal sticky delivery.
        try {
            val observerClass = LiveData::class.java
            //get the private field 'mVersion' of the class 'LiveData'
            val mLastVersion: Field = observerClass.getDeclaredField("mVersion")
            mLastVersion.isAccessible = true
            //get current value of 'mVersion'
            val mCurrentOfLastVersion = mLastVersion[this] as Int
            //we assign it to the 'mLastVersion' of the new observer's wrapper
            val mObservers = observerClass.getDeclaredField("mObservers")
            mObservers.isAccessible = true
            val observers = mObservers[this]
            val get = observers.javaClass.getDeclaredMethod("get", Any::class.java)
            get.isAccessible = true
            val wrapper = (get.invoke(observers, observer) as Map.Entry<*, *>).value!!
            val mWrapperLastVersion = wrapper.javaClass.superclass.getDeclaredField("mLastVersion")
            mWrapperLastVersion.isAccessible = true
            mWrapperLastVersion[wrapper] = mCurrentOfLastVersion
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
