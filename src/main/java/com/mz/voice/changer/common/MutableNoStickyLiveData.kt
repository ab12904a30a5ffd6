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
            val liveDataClass = LiveData::class.java
            //get the private field 'mVersion' of the class 'LiveData'
            val versionField: Field = liveDataClass.getDeclaredField("mVersion")
            versionField.isAccessible = true
            //get current value of 'mVersion'
            val currentVersion = versionField[this] as Int
            //we assign it to the 'mLastVersion' of the new observer's wrapper
            val observersField = liveDataClass.getDeclaredField("mObservers")
            observersField.isAccessible = true
            val observers = observersField[this]
            val getMethod = observers.javaClass.getDeclaredMethod("get", Any::class.java)
            getMethod.isAccessible = true
            val wrapper = (getMethod.invoke(observers, observer) as Map.Entry<*, *>).value!!
            val lastVersionField = wrapper.javaClass.superclass.getDeclaredField("mLastVersion")
            lastVersionField.isAccessible = true
            lastVersionField[wrapper] = currentVersion
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
