/*
 * Shows a list of audio items in a float window. Tapping a row starts a countdown, then plays that
 * item's sound. The adapter keeps the list and the index of the row drawn as playing. Each view
 * holder handles its own tap and reports the position back through OnClickListener. It then waits
 * countdownTime seconds and plays the path stored in the title view's tag. When playback completes
 * or fails, the holder tells the CountdownListener to reset its view and the adapter clears the
 * playing index.
 */
package com.mz.voice.changer.common.floatwindow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mz.voice.changer.App
import com.mz.voice.changer.R
import com.mz.voice.changer.common.model.AudioAttribute
import com.mz.voice.changer.databinding.ItemFloatWindowVoiceBinding
import com.mz.voice.changer.repo.preference.PreRepository
import com.mz.voice.changer.utils.HLog
import com.mz.voice.changer.utils.OnSoundPlayListener
import com.mz.voice.changer.utils.SoundPlayerUtils
import com.mz.voice.changer.utils.formatTimeWithMinuteAndSecond
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList

class FloatWindowAdapter(val listener: MaxFloatWindowDelegate.CountdownListener) :
    RecyclerView.Adapter<FloatWindowAdapter.VoiceViewHolder>() {

    private val dataList = LinkedList<AudioAttribute>()
    /**
     * Read once when the adapter is created and passed to every holder, so a later change to the
     * stored delay is not seen by this adapter.
     */
    private var countdownTime = PreRepository(App.app).getDelayTimeInSecond()
    /**
     * Index of the row drawn with the pause icon; onBindViewHolder compares each position against
     * it.
     */
    private var currentPlayingPosition = RecyclerView.NO_POSITION
    /**
     * Replaces the contents and redraws all rows. currentPlayingPosition is not cleared here, so
     * it keeps pointing at the same index in the new list.
     */
    fun setData(list: List<AudioAttribute>) {
        this.dataList.clear()
        this.dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceViewHolder {
        return VoiceViewHolder(
            ItemFloatWindowVoiceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            countdownTime,
            listener,
            object : OnClickListener {
                override fun click(position: Int) {
                    // click is called from the holder's IO coroutine, so the state change and
                    // notify are posted to the main thread, where the RecyclerView is updated.
                    GlobalScope.launch(Dispatchers.Main) {
                        currentPlayingPosition = position
                        notifyDataSetChanged()
                    }
                }

                override fun reset() {
                    GlobalScope.launch(Dispatchers.Main) {
                        // NO_POSITION matches no row, so onBindViewHolder shows every row with the
                        // play icon.
                        currentPlayingPosition = RecyclerView.NO_POSITION
                        notifyDataSetChanged()
                    }
                }

            }
        )
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: VoiceViewHolder, position: Int) {
        // With currentPlayingPosition 2, only the row at position 2 gets the pause icon and all
        // others show play.
        holder.bind(dataList[position], currentPlayingPosition == position)
    }

    class VoiceViewHolder(
        private val binding: ItemFloatWindowVoiceBinding,
        private val countdownTime: Int,
        private val listener: MaxFloatWindowDelegate.CountdownListener,
        private val positionListener: OnClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Stops any sound and cancels any pending countdown first, so only one sound
                    // waits or plays at a time.
                    SoundPlayerUtils.stopMusic()
                    job?.cancel()
                    listener.countdownStart()
                    // Mark the item as playing, wait for the countdown, then play its sound
                    job = GlobalScope.launch(Dispatchers.IO) {

                        // adapterPosition is read when the coroutine runs. If the row is no longer
                        // in the adapter it is NO_POSITION, and no row shows the pause icon.
                        positionListener.click(adapterPosition)
                        // Seconds are converted to milliseconds, so 3 becomes 3000. Cancelling the
                        // job during this delay keeps the sound from starting.
                        delay(countdownTime.toLong() * 1000)
                        withContext(Dispatchers.Main){
                            // The path is read from the tag after the delay, so it is whichever
                            // item this holder is bound to at that moment.
                            HLog.e("loadFavoriteData", "click ${binding.tvVoice.tag as String}")
                            SoundPlayerUtils.playMusic(binding.tvVoice.tag as String, object :
                                OnSoundPlayListener {
                                // Completion and error end the same way: the countdown view is
                                // reset and every row goes back to the play icon.
                                override fun onComplete() {
                                    listener.resetCountdownView()
                                    positionListener.reset()
                                }

                                override fun onError() {
                                    listener.resetCountdownView()
                                    positionListener.reset()
                                }

                                override fun onPlayRemainDuration(time: Long) {
                                }

                                override fun onStart(time: Long) {
                                }

                            })
                        }
                    }
                }

            })
        }

        companion object {
            // One job for all rows, so a tap on any row cancels the countdown of the row tapped
            // before.
            private var job: Job? = null
        }

        fun bind(info: AudioAttribute, isPlaying: Boolean) {
            binding.tvVoice.text = info.mName
            binding.tvDuration.text = info.time.formatTimeWithMinuteAndSecond()
            // The path is stored on the view so the click handler can find which sound to play.
            binding.tvVoice.tag = info.path
            if (isPlaying) {
                binding.imgIc.setImageResource(R.drawable.baseline_pause_black)
            } else {
                binding.imgIc.setImageResource(R.drawable.baseline_play_arrow_black)
            }
        }

    }

    /**
     * Lets a holder report a tap or the end of playback back to the adapter that owns the playing
     * index.
     */
    interface OnClickListener {
        fun click(position: Int)
        fun reset()
    }

}
