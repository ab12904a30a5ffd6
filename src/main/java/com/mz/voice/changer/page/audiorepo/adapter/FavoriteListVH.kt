/*
 * Holds the item-layout binding so the adapter can reach each row's views directly.
 */
package com.mz.voice.changer.page.audiorepo.adapter

import androidx.recyclerview.widget.RecyclerView
import com.mz.voice.changer.databinding.LayoutFavoriteListItemBinding

class FavoriteListVH(val itemBinding: LayoutFavoriteListItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
