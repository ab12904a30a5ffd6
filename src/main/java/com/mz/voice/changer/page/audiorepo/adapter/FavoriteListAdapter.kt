/*
 * Shows favorite voice packets in a list, tracks which row is playing, and hands user actions to
 * callbacks registered through setListener. The base adapter supplies the backing list. A row
 * click marks that position as playing and calls the play callback. The owner then reports
 * playback through setPlayStatus and setPlayProgress. Those calls refresh only the playing row
 * through partial-bind payloads: an Int for progress, or the strings "play", "collect" and "save".
 * A full rebind of a row always resets its play icon and duration text, so a payload-free notify
 * also serves as a reset.
 */
package com.mz.voice.changer.page.audiorepo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mz.voice.changer.R
import com.mz.voice.changer.databinding.LayoutFavoriteListItemBinding
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.db.DbRepository
import com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketBean
import com.mz.voice.changer.utils.HLog
import com.mz.voice.changer.utils.SoundPlayerUtils
import com.mz.voice.changer.utils.formatTime

class FavoriteListAdapter : BaseAudioListAdapter<VoicePacketBean, FavoriteListVH>() {
    private val TAG = "FavoriteListAdapter"

    private val favoriteDao = AppRepository.getInstance().getRepo(DbRepository::class.java).voicePacketDao()
    /**
     * Index of the row currently playing, or NO_POSITION when nothing plays.
     */
    private var playPosition = RecyclerView.NO_POSITION

    /**
     * True while nothing is playing; the Int and "play" payload branches read it to choose between
     * the stop and play icons.
     */
    var isFinishPlay = true

    fun stopPlay() {
        SoundPlayerUtils.stopMusic()
        isFinishPlay = true
        // Notifies before clearing playPosition so the old row, not NO_POSITION, gets the full
        // rebind that restores its play icon.
        notifyItemChanged(playPosition)
        playPosition = RecyclerView.NO_POSITION
    }

    fun setPlayStatus(status: Int) {
        // Status 1 means playing and any other value means finished; the row is notified while
        // playPosition still points at it.
        isFinishPlay = status != 1
        notifyItemChanged(playPosition, "play")
        if (isFinishPlay) playPosition = RecyclerView.NO_POSITION
    }

    fun setPlayProgress(playProgress: Int) {
        // An Int payload such as 3000 reaches the Int branch below, which shows 3000 as formatted
        // time on the playing row.
        notifyItemChanged(playPosition, playProgress)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteListVH {
        val binding = LayoutFavoriteListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavoriteListVH(binding)
    }

    override fun onBindViewHolder(holder: FavoriteListVH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = list[position]
            // Only the first payload is read; any further payloads are ignored.
            if (payloads[0] is Int) {
                val progress = payloads[0] as Int
                // A negative progress, or one arriving after playback finished, leaves the row
                // unchanged.
                if (progress >= 0 && !isFinishPlay) {
                    holder.itemBinding.textTimeFavoriteItem.text = progress.toLong().formatTime()
                    holder.itemBinding.btPlayFavoriteItem.setImageResource(R.drawable.baseline_stop_black)
                }
            } else if (payloads[0] is String) {
                val flag = payloads[0] as String
                if (flag == "collect") {
                    if (item.collectState == 1) {
                        holder.itemBinding.btFavoriteItem.setImageResource(R.drawable.ic_voice_collect_success)
                    } else {
                        holder.itemBinding.btFavoriteItem.setImageResource(R.drawable.ic_voice_collect_failed)
                    }
                } else if (flag == "save") {
                    // Refreshes only the duration text and leaves the name and icons as they are.
                    holder.itemBinding.textTimeFavoriteItem.text = item.voiceTime.formatTime()
                } else if (flag == "play") {
                    if (!isFinishPlay) {
                        holder.itemBinding.btPlayFavoriteItem.setImageResource(R.drawable.baseline_stop_black)
                    } else {
                        holder.itemBinding.btPlayFavoriteItem.setImageResource(R.drawable.baseline_play_arrow_black)
                        // When playback ends, the progress text is replaced by the item's full
                        // duration.
                        holder.itemBinding.textTimeFavoriteItem.text = item.voiceTime.formatTime()
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: FavoriteListVH, position: Int) {
        // A failure while binding is logged, and the row may be left partly bound.
        try {
            val data = list[position]
            holder.itemBinding.textNameFavoriteItem.text = data.name
            holder.itemBinding.textTimeFavoriteItem.text = data.voiceTime.formatTime()
            if (data.collectState == 1) {
                holder.itemBinding.btFavoriteItem.setImageResource(R.drawable.ic_voice_collect_success)
            } else {
                holder.itemBinding.btFavoriteItem.setImageResource(R.drawable.ic_voice_collect_failed)
            }
            // A full bind always shows the play icon, so any row rebound without a payload stops
            // looking like it is playing.
            holder.itemBinding.btPlayFavoriteItem.setImageResource(R.drawable.baseline_play_arrow_black)

            holder.itemBinding.root.setOnClickListener {
                HLog.i(TAG, "url -- ${data.urlCloud}, file -- ${data.pathLocal}")
                // Clicking the playing row again stops the music and resets that row without
                // calling the play callback.
                if (playPosition == position) {
                    SoundPlayerUtils.stopMusic()
                    notifyItemChanged(playPosition)
                    playPosition = RecyclerView.NO_POSITION
                    return@setOnClickListener
                }
                playPosition = position
                // Rebinding every row returns the previously playing row to the play icon before
                // the new one starts.
                notifyDataSetChanged()
                // Clicks that arrive before setListener has been called are ignored rather than
                // throwing.
                if (this::mListener.isInitialized) {
                    mListener.mPlayCallbackAction?.invoke(data, position)
                }
            }

            holder.itemBinding.btFavoriteItem.setOnClickListener {
                // Flips the state, so 0 becomes 1 and 1 becomes 0; any other value becomes 0.
                data.collectState = if (data.collectState == 0) 1 else 0
                // The icon updates through the "collect" payload before the callback runs.
                notifyItemChanged(position, "collect")
                if (this::mListener.isInitialized) {
                    mListener.mCollectCallbackAction?.invoke(data, position)
                }
            }

            holder.itemBinding.btShareFavoriteItem.setOnClickListener {
                if (this::mListener.isInitialized) {
                    mListener.mShareCallbackAction?.invoke(data, position)
                }
            }

        } catch (e: Exception) {
            HLog.e(TAG, "bind favorite list adapter view error", e)
        }
    }

    private lateinit var mListener: ListenerBuilder
    fun setListener(listenerBuilder: ListenerBuilder.() -> Unit) {
        // Each call replaces the whole builder, so any callback not set in the new block stays
        // null and is skipped.
        mListener = ListenerBuilder().apply(listenerBuilder)
    }

    /**
     * Holds the optional collect, play and share callbacks, each of which receives the item and
     * its bound position.
     */
    inner class ListenerBuilder {
        internal var mCollectCallbackAction: ((item: VoicePacketBean, position: Int) -> Unit)? = null
        internal var mPlayCallbackAction: ((item: VoicePacketBean, position: Int) -> Unit)? = null
        internal var mShareCallbackAction: ((item: VoicePacketBean, position: Int) -> Unit)? = null

        fun onCollectCallback(action: (item: VoicePacketBean, position: Int) -> Unit) {
            this.mCollectCallbackAction = action
        }

        fun onPlayCallback(action: (item: VoicePacketBean, position: Int) -> Unit) {
            this.mPlayCallbackAction = action
        }

        fun onShareCallback(action: (item: VoicePacketBean, position: Int) -> Unit) {
            this.mShareCallbackAction = action
        }
    }
}
