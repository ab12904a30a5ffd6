/*
 * Base RecyclerView adapter that owns the item list subclasses bind from; setData replaces every
 * entry and redraws all rows.
 */
package com.mz.voice.changer.page.audiorepo.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAudioListAdapter<T, M : RecyclerView.ViewHolder> : RecyclerView.Adapter<M>() {
    protected val list = mutableListOf<T>()

    override fun getItemCount(): Int {
        return list.size
    }

    fun setData(data: List<T>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }
}
