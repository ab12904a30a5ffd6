/*
 * Shows sound-effect items in a list and keeps track of one selected id locally. setData replaces
 * the whole list, and updateItemLockState changes one item's lock flag in place. Each row click
 * passes its item to selectCallback, whether the item is locked or not.
 */
package com.mz.voice.changer.page.changer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.mz.voice.changer.databinding.LayoutVoiceChangeItemBinding
import com.mz.voice.changer.page.changer.model.ChangerModelItem

class VoiceChangeListAdapter(private val selectCallback: (item: ChangerModelItem) -> Unit) : RecyclerView.Adapter<VoiceChangeListVH>() {

    private val itemList = mutableListOf<ChangerModelItem>()

    /**
     * Id of the highlighted row. It stays -1 until a click on an unlocked item sets it.
     */
    private var selectId = -1

    fun setData(list: List<ChangerModelItem>) {
        itemList.run {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    fun updateItemLockState(data: ChangerModelItem) {
        var index = -1
        // Only the first item with a matching id changes, and the stored object is changed in
        // place rather than replaced. If no id matches, the list and the UI stay as they are.
        for (i in 0 until itemList.size) {
            val item = itemList[i]
            if (item.id == data.id) {
                item.lockStatus = data.lockStatus
                index = i
                break
            }
        }
        if (index > -1) {
            notifyItemChanged(index)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceChangeListVH {
        val itemBinding = LayoutVoiceChangeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VoiceChangeListVH(itemBinding)
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: VoiceChangeListVH, position: Int) {
        val data = itemList[position]
        with(holder.itemBinding) {
            textVoiceChangeName.setText(data.nameRes)
            imageVoiceChangeIcon.setImageResource(data.iconRes)
            ivSoundEffectLock.isVisible = data.lockStatus
            root.setOnClickListener {
                //选择
                if (!data.lockStatus) {
                    // Locked rows never move the highlight. A full refresh is used because the
                    // position of the row selected before is not stored.
                    selectId = data.id
                    notifyDataSetChanged()
                }
                // This runs for locked rows too, so the callback has to check lockStatus itself.
                selectCallback.invoke(data)
            }

            imageSelectVoiceChange.isVisible = data.id == selectId

        }
    }

}
