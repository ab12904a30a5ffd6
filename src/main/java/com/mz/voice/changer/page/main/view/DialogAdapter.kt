/*
 * A RecyclerView adapter for a single-choice list of strings. Each row's wrapper keeps its
 * position in its view tag. A click reads that tag and goes through the holder's listener to the
 * adapter. The adapter stores the index in currentSelectIndex and rebinds all rows, so only that
 * row's radio button is checked. It then passes the index, with null as the first argument, to the
 * SingleSelectDialog.OnClickListener given in the constructor.
 */
package com.mz.voice.changer.page.main.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mz.voice.changer.R

class DialogAdapter(val listener: SingleSelectDialog.OnClickListener) : RecyclerView.Adapter<DialogAdapter.SingleSelectViewHolder>() {
    private val data: MutableList<String> = mutableListOf()

    /**
     * Starts at 0, so the first row shows as checked by default. setData does not reset it, so an
     * index past the end of a shorter list checks no row.
     */
    var currentSelectIndex = 0

    fun setData(data: List<String>) {
        // Copies the items into the adapter's own list, so later changes to the caller's list do
        // not show until setData is called again.
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleSelectViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_single_select, parent, false)

        val listener = object : OnClickListener {
            override fun onClick(position: Int) {
                this@DialogAdapter.currentSelectIndex = position
                // A full refresh is needed because the row that was checked before must be rebound
                // as unchecked.
                notifyDataSetChanged()
                this@DialogAdapter.listener.onClick(null, currentSelectIndex)
            }
        }
        return SingleSelectViewHolder(view, listener)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SingleSelectViewHolder, position: Int) {
        val isCheck = currentSelectIndex == position
        val content = data[position]
        holder.bind(content, isCheck, position)
    }

    class SingleSelectViewHolder(val view: View, val listener: OnClickListener) : RecyclerView.ViewHolder(view) {

        private val radioButton = view.findViewById<RadioButton>(R.id.dialog_item_radio_button)
        private val wrapper = view.findViewById<View>(R.id.wrapper_dialog_single)
        private val tv = view.findViewById<TextView>(R.id.dialog_item_text_view)

        fun bind(content: String, isCheck: Boolean, position: Int) {
            tv.text = content
            radioButton.isChecked = isCheck
            // Holders are recycled across positions, so the tag is set again on every bind. The
            // click handler reads the tag instead of keeping a position it captured earlier.
            wrapper.tag = position
        }

        init {
            wrapper.setOnClickListener {
                // The tag holds the position from the latest bind of this holder.
                val index = it.tag as Int
                listener.onClick(index)
            }
        }
    }

    interface OnClickListener {
        fun onClick(position: Int)
    }

}
