/*
 * Renders a strip of category titles and highlights one by text colour and a visible indicator. A
 * tap does not move the highlight itself: it only passes the tapped position to selectCallback.
 * The highlight moves only when the owner calls setSelectTab.
 */
package com.mz.voice.changer.page.main.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mz.voice.changer.R
import com.mz.voice.changer.databinding.LayoutVoicePacketCategoryTitleBinding
import com.mz.voice.changer.utils.getIntColor

/**
 * The strip of category titles; the selected one is coloured and underlined, and a tap reports its
 * position.
 */
internal class VoicePacketCategoryTitleAdapter(
    private val titles: Array<String>,
    private val selectCallback: (Int) -> Unit
) : RecyclerView.Adapter<VoicePacketCategoryTitleAdapter.TitleVH>() {

    /**
     * Index of the highlighted title. It starts at 0, so the first title shows as selected before
     * any call to setSelectTab. An index outside titles matches no row and highlights nothing.
     */
    private var selectPosition = 0

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectTab(position: Int) {
        selectPosition = position
        // Rebinds every row because both the old and the new selected rows change. For example,
        // going from 0 to 2 restyles row 0 grey and row 2 in the accent colour.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleVH {
        return TitleVH(LayoutVoicePacketCategoryTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = titles.size

    override fun onBindViewHolder(holder: TitleVH, position: Int) {
        val selected = position == selectPosition
        holder.itemBinding.tvVoiceOneTitle.text = titles[position]
        holder.itemBinding.tvVoiceOneTitle.setTextColor(getIntColor(if (selected) R.color.colorAccent else R.color.grey_800))
        // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not shift
        // when the selection moves.
        holder.itemBinding.ivVoiceOneTabIndicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        holder.itemBinding.root.setOnClickListener {
            selectCallback.invoke(position)
        }
    }

    class TitleVH(val itemBinding: LayoutVoicePacketCategoryTitleBinding) : RecyclerView.ViewHolder(itemBinding.root)
}
