/*
 * Shows a mixed list of help entries in two row kinds, chosen by the sign of each bean's itemType.
 * Negative values render as category headers, and zero and above render as tappable questions. A
 * question tap starts HelpDetailActivity with the bean's itemType and title as its only extras, so
 * the detail page works from those two values.
 */
package com.mz.voice.changer.page.main.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mz.voice.changer.common.model.HelpBean
import com.mz.voice.changer.databinding.ItemHelpCategoryBinding
import com.mz.voice.changer.databinding.ItemHelpItemBinding
import com.mz.voice.changer.page.helpdetail.HelpDetailActivity

/**
 * The help list: category titles, and questions that open their help page.
 */
internal class HelpAdapter(private val list: List<HelpBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class CategoryVH(val binding: ItemHelpCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    private class QuestionVH(val binding: ItemHelpItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * View type 0 is a category and 1 is a question. For example, itemType -1 gives 0 and itemType
     * 3 gives 1. onCreateViewHolder handles only these two values.
     */
    override fun getItemViewType(position: Int): Int = if (list[position].itemType < 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            CategoryVH(ItemHelpCategoryBinding.inflate(inflater, parent, false))
        } else {
            QuestionVH(ItemHelpItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list[position]
        when (holder) {
            is CategoryVH -> holder.binding.helpTvCategory.text = bean.title
            is QuestionVH -> {
                holder.binding.helpTvItem.text = bean.title
                // The listener is set again on every bind and replaces the one from the holder's
                // earlier position, so a recycled row opens the bean it now shows.
                holder.binding.helpItemWrapper.setOnClickListener {
                    val intent = Intent(it.context, HelpDetailActivity::class.java)
                    intent.putExtra("item_type", bean.itemType)
                    intent.putExtra("item_title", bean.title)
                    it.context.startActivity(intent)
                }
            }
        }
    }
}
