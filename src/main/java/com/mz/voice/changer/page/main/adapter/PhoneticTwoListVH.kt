package com.mz.voice.changer.page.main.adapter

import androidx.recyclerview.widget.RecyclerView
import com.mz.voice.changer.databinding.LayoutVoiceTwoItemBinding

/**
 * Holds the binding of a sub-category cell.
 */
internal class PhoneticTwoListVH(val itemBinding: LayoutVoiceTwoItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
