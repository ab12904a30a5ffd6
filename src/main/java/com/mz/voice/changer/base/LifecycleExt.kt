package com.mz.voice.changer.base

import android.app.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Dismisses the dialog when its owner is destroyed, so its window does not outlive the owner.
 */
fun registerObserver(dialog: Dialog, owner: LifecycleOwner) {
    // The registry holds this observer until removed, and the observer holds the dialog, so both
    // stay reachable until the owner is destroyed.
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (dialog.isShowing) dialog.dismiss()
                // Removing itself on destroy drops that reference.
                source.lifecycle.removeObserver(this)
            }
        }
    })
}
