/*
 * Wraps a BottomNavigationView with labels always shown. A user tap on an item, or a call to
 * setSelectedItemId, passes the item's resource id to one callback set through
 * setOnNavigationItemSelectedListener. Until a callback is set, the default does nothing.
 */
package com.mz.voice.changer.page.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.FrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.mz.voice.changer.databinding.LayoutMainBottomNavBinding

class MainBottomNav @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutMainBottomNavBinding

    /**
     * Holds only one callback; setting a new one replaces the old.
     */
    private var selectedListener: (Int) -> Unit = {}

    init {
        binding = LayoutMainBottomNavBinding.inflate(LayoutInflater.from(context), this, true)
        // Labels stay shown on all items.
        binding.viewNavBottomMain.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
        binding.viewNavBottomMain.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                this@MainBottomNav.selectedItem(item.itemId)
                // Returning true lets the navigation view mark the tapped item as selected.
                return true
            }
        })
    }

    fun setOnNavigationItemSelectedListener(listener: (resId: Int) -> Unit) {
        this.selectedListener = listener
    }

    fun setSelectedItemId(id: Int) {
        // The callback runs before the navigation view changes its selection.
        selectedListener.invoke(id)
        binding.viewNavBottomMain.selectedItemId = id
    }

    /**
     * Looks up selectedListener when the tap happens, so a callback set after init still receives
     * taps.
     */
    private fun selectedItem(id: Int) {
        selectedListener.invoke(id)
    }
}
