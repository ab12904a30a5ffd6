/*
 * Shows audio entries as rows with play/stop, rename, delete and share actions. One playingItem
 * index is shared by all rows: binding draws the stop icon for it, a row tap stops the current
 * sound before starting the tapped one through SoundPlayerUtils, and the player callbacks set or
 * clear the index. Delete removes the file and the entry and shifts the index to match. Rename
 * goes through a dialog that keeps the extension, and share is handed to the callback passed in.
 */
package com.mz.voice.changer.page.audiorepo.adapter

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mz.voice.changer.R
import com.mz.voice.changer.common.model.AudioAttribute
import com.mz.voice.changer.databinding.LayoutChangeListItemBinding
import com.mz.voice.changer.utils.FileUtils
import com.mz.voice.changer.utils.OnSoundPlayListener
import com.mz.voice.changer.utils.SoundPlayerUtils
import com.mz.voice.changer.utils.formatTime

class ChangeListAdapter(private val shareCallback: (audio: AudioAttribute) -> Unit) :
    BaseAudioListAdapter<AudioAttribute, ChangeListVH>() {
    /**
     * Adapter position of the row now playing, or NO_POSITION when nothing is playing.
     */
    var playingItem = RecyclerView.NO_POSITION

    /**
     * The old index is notified before it is cleared; the rebind runs later and reads NO_POSITION,
     * so that row redraws with the play icon.
     */
    fun stopPlay() {
        SoundPlayerUtils.stopMusic()
        notifyItemChanged(playingItem)
        playingItem = RecyclerView.NO_POSITION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangeListVH {
        val binding = LayoutChangeListItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ChangeListVH(binding)
    }

    /**
     * Click handlers below capture this bind's position, which is why list changes end in a full
     * refresh that rebinds every row.
     */
    override fun onBindViewHolder(holder: ChangeListVH, position: Int) {
        val data = list[position]
        holder.itemBinding.textNameVoice.text = data.mName
        holder.itemBinding.textTimeVoice.text = data.time.formatTime()
        // The icon is chosen from playingItem on every bind, so a recycled view never keeps a
        // stale stop icon.
        if (playingItem == position) {
            holder.itemBinding.imagePlayVoice
                .setImageResource(R.drawable.baseline_stop_black)
        } else
            holder.itemBinding.imagePlayVoice
                .setImageResource(R.drawable.baseline_play_arrow_black)
        holder.itemBinding.btEditVoiceName.setOnClickListener {
            showEditDialog(it.context, data)
        }
        holder.itemBinding.btDeleteVoice.setOnClickListener {
            // Deleting the playing row also stops its sound; deleting a row above it moves it up.
            if (playingItem == position) {
                SoundPlayerUtils.stopMusic()
                playingItem = RecyclerView.NO_POSITION
            } else if (playingItem > position) playingItem--
            FileUtils.delete(data.path)
            list.removeAt(position)
            // A full refresh is needed because every row after the removed one shifts and its
            // handlers hold old positions.
            notifyDataSetChanged()
        }
        holder.itemBinding.btShareVoiceName.setOnClickListener {
            shareCallback(data)
        }
        holder.itemBinding.llContainerChangeList.setOnClickListener {
            // Tapping the playing row only stops it and returns without starting anything.
            if (playingItem == position) {
                SoundPlayerUtils.stopMusic()
                // The index is cleared before notifying, so the rebind of the saved row draws the
                // play icon.
                val previousItem = playingItem
                playingItem = RecyclerView.NO_POSITION
                notifyItemChanged(previousItem)
                return@setOnClickListener
            }
            // A non-negative index means a different row is playing; it is stopped and redrawn
            // before the new sound starts.
            if (playingItem >= 0) {
                SoundPlayerUtils.stopMusic()
                val previousItem = playingItem
                playingItem = RecyclerView.NO_POSITION
                notifyItemChanged(previousItem)
            }
            // playingItem is set only once onStart fires; onComplete and onError reset the icon,
            // the index and the duration text.
            SoundPlayerUtils.playMusic(data.path, object : OnSoundPlayListener {
                override fun onStart(time: Long) {
                    holder.itemBinding.imagePlayVoice
                        .setImageResource(R.drawable.baseline_stop_black)
                    playingItem = position
                }

                override fun onComplete() {
                    holder.itemBinding
                        .imagePlayVoice.setImageResource(R.drawable.baseline_play_arrow_black)
                    playingItem = RecyclerView.NO_POSITION
                    holder.itemBinding.textTimeVoice.text = data.time.formatTime()
                }

                override fun onError() {
                    holder.itemBinding.imagePlayVoice
                        .setImageResource(R.drawable.baseline_play_arrow_black)
                    playingItem = RecyclerView.NO_POSITION
                    holder.itemBinding.textTimeVoice.text = data.time.formatTime()
                }

                // Each tick replaces the duration text with the remaining time; onComplete and
                // onError restore the full duration.
                override fun onPlayRemainDuration(time: Long) {
                    holder.itemBinding.textTimeVoice.text = time.formatTime()
                }
            })
        }
    }

    private fun showEditDialog(context: Context, data: AudioAttribute) {
        // Only the base name is editable; the file extension is kept as is
        var prefixName = data.mName
        var suffixName = ""
        // mName must not be null here, or the !! throws. For example, "song.mp3" shows "song" with
        // ".mp3" kept; "voice" or ".wav" (dot at 0) keeps the whole name and an empty suffix.
        val dotIndex = data.mName!!.lastIndexOf(".")
        if (dotIndex > 0) {
            prefixName = data.mName!!.substring(0, dotIndex)
            suffixName = data.mName!!.substring(dotIndex)
        }
        val editText = EditText(context)
        editText.setText(prefixName)
        val dialog = AlertDialog.Builder(context).setTitle("编辑名称")
            .setView(editText)
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val editName = editText.text.trim().toString()
                // Input that is empty after trimming is ignored, leaving the name unchanged.
                if (!TextUtils.isEmpty(editName)) {
                    val newName = "$editName$suffixName"
                    val renamed = FileUtils.rename(data.path, newName)
                    // The entry's name changes only when the file rename succeeds, so the shown
                    // name matches the file.
                    if (renamed) {
                        data.mName = newName
                        notifyDataSetChanged()
                    }
                }
            }.create()
        // Button colours are set on show because AlertDialog returns its buttons only once the
        // dialog has been shown.
        dialog.setOnShowListener {
            val blue = ContextCompat.getColor(dialog.context, R.color.colorAccent)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(blue)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(blue)
        }
        dialog.show()
    }
}
