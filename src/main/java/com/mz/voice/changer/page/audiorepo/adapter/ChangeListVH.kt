/*
 * Row holder for ChangeListAdapter that keeps the item binding, so binding code reaches each row
 * view directly.
 */
package com.mz.voice.changer.page.audiorepo.adapter

import androidx.recyclerview.widget.RecyclerView
import com.mz.voice.changer.databinding.LayoutChangeListItemBinding

class ChangeListVH(val itemBinding: LayoutChangeListItemBinding) :
    RecyclerView.ViewHolder(itemBinding.root)
