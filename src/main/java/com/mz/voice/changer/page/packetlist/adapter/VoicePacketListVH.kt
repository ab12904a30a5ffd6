/*
 * Holds the generated item binding so the adapter can reach each row's views directly.
 */
package com.mz.voice.changer.page.packetlist.adapter

import androidx.recyclerview.widget.RecyclerView

import com.mz.voice.changer.databinding.LayoutVoicePackerItemBinding

class VoicePacketListVH(val itemBinding: LayoutVoicePackerItemBinding) :
    RecyclerView.ViewHolder(itemBinding.root)
