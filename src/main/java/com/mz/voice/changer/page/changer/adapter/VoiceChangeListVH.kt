/*
 * Holds the inflated item binding so the list adapter can set each row's views directly.
 */
package com.mz.voice.changer.page.changer.adapter

import androidx.recyclerview.widget.RecyclerView
import com.mz.voice.changer.databinding.LayoutVoiceChangeItemBinding

class VoiceChangeListVH(val itemBinding: LayoutVoiceChangeItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
