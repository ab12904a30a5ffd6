/*
 * Shows first-level voice packet categories as rows, each with the item's name and a round logo
 * loaded by Glide, and reports a tapped row's item back to the caller through selectCallback.
 * setData replaces the whole backing list and redraws every row; onBindViewHolder reads the item
 * at the bound position and sets up its views and click each time a holder is reused.
 */
package com.mz.voice.changer.page.main.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.mz.voice.changer.R
import com.mz.voice.changer.common.model.VoicePacketCategoryFirstLevelResult
import com.mz.voice.changer.databinding.LayoutVoiceTwoItemBinding

internal class VoiceTwoListAdapter(private val selectCallback: (VoicePacketCategoryFirstLevelResult) -> Unit) : RecyclerView.Adapter<PhoneticTwoListVH>() {

    /**
     * The adapter's own list, changed only by setData, so later changes to the caller's list do
     * not show here until setData runs again.
     */
    private val phoneticTwoList = mutableListOf<VoicePacketCategoryFirstLevelResult>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<VoicePacketCategoryFirstLevelResult>) {
        phoneticTwoList.clear()
        phoneticTwoList.addAll(list)
        // A full refresh is used because the new list may differ from the old one in any way and
        // no per-item diff is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneticTwoListVH {
        val itemBinding = LayoutVoiceTwoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhoneticTwoListVH(itemBinding)
    }

    override fun getItemCount(): Int {
        return phoneticTwoList.size
    }

    override fun onBindViewHolder(holder: PhoneticTwoListVH, position: Int) {
        val phoneticBean = phoneticTwoList[position]
        holder.itemBinding.textVoiceChangeName.text = phoneticBean.name
        // The logo value is appended as a path after a fixed host, and every image request carries
        // the same extra header.
        val glideUrl = GlideUrl("http://www.voiceapp.example" + phoneticBean.logo, LazyHeaders.Builder()
            .addHeader("valid", "voiceapp").build())
        // The placeholder shows while the image loads, and CircleCrop makes the result round.
        Glide.with(holder.itemView.context).load(glideUrl).apply(RequestOptions.bitmapTransform(
            CircleCrop()).placeholder(R.drawable.ic_voice_packet_default)).into(holder.itemBinding.ivVoiceTwo)
        // Set on every bind because views are recycled, so no row keeps a lock icon from an
        // earlier item.
        holder.itemBinding.ivVoiceTwoLock.visibility = View.GONE
        holder.itemBinding.root.setOnClickListener {
            // The listener captures this bind's item, and binding the holder to another item
            // installs a new listener.
            selectCallback.invoke(phoneticBean)
        }
    }
}
