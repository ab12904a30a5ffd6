/*
 * Binds a list of voice packets to RecyclerView rows and tracks which row is playing. Tapping a
 * row stores its position in playPosition, sets playReady, rebinds every row and reports the bean
 * through the play callback. The caller then pushes progress, ready and collect changes back as
 * partial-update payloads that touch only the matching views. Click callbacks come from a
 * ListenerBuilder registered through setListener, and clicks before that registration are dropped.
 */
package com.mz.voice.changer.page.packetlist.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mz.voice.changer.R
import com.mz.voice.changer.databinding.LayoutVoicePackerItemBinding
import com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketBean
import com.mz.voice.changer.utils.getIntColor

class VoicePacketListAdapter : RecyclerView.Adapter<VoicePacketListVH>() {

    private lateinit var mListener: ListenerBuilder
    private val voicePacketList = ArrayList<VoicePacketBean>()
    /**
     * Adapter position of the row treated as playing; only this row shows the progress bar, the
     * accent-coloured name and the marquee.
     */
    private var playPosition = RecyclerView.NO_POSITION
    /**
     * True from a row tap until the first progress payload arrives; while it is true, the playing
     * row shows voicePlayLoading.
     */
    private var playReady = false

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<VoicePacketBean>) {
        // Copies the elements instead of keeping the caller's list, so later adds or removals
        // there reach the rows only through another setData call.
        voicePacketList.clear()
        voicePacketList.addAll(list)
        notifyDataSetChanged()
    }

    fun updatePlayProgress(playProgress: Int) {
        // Sends an Int payload so only the progress bar of the playing row is updated.
        // playPosition stays NO_POSITION until a row is tapped.
        notifyItemChanged(playPosition, playProgress)
    }

    fun updatePlayReady(ready: Boolean) {
        // Sends a Boolean payload, which the partial bind stores in playReady before showing or
        // hiding voicePlayLoading on the playing row.
        notifyItemChanged(playPosition, ready)
    }

    /**
     * @param collect 状态
     */
    fun updateCollectState(position: Int, collect: Boolean) {
        // Writes the state to the bean first, because the collect payload branch rereads
        // collectState and collectCount from the list.
        voicePacketList[position].collectState = if (collect) 1 else 0
        notifyItemChanged(position, "collect")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoicePacketListVH {
        val binding = LayoutVoicePackerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return VoicePacketListVH(binding)
    }

    override fun getItemCount(): Int {
        return voicePacketList.size
    }

    override fun onBindViewHolder(holder: VoicePacketListVH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // No payload means a full rebind; the base implementation forwards to the two-argument
            // onBindViewHolder below.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is inspected; if RecyclerView merges several pending payloads
            // for one row, the rest are ignored.
            when (val payload = payloads[0]) {
                is Int -> {
                    holder.itemBinding.progressVoicePacketPlay.progress = payload
                    // The first progress tick after a tap clears playReady and hides the spinner.
                    // For example, a tap sets playReady to true, then updatePlayProgress(5) sets
                    // the bar to 5 and hides the loading view.
                    if (playReady) {
                        playReady = false
                        holder.itemBinding.voicePlayLoading.visibility = View.GONE
                    }
                }
                is String -> {
                    val bean = voicePacketList[position]
                    when (payload) {
                        "collect" -> {
                            if (bean.collectState == 1) {
                                holder.itemBinding.ivVoiceCollect.setImageResource(R.drawable.ic_voice_collect_success)
                            } else {
                                holder.itemBinding.ivVoiceCollect.setImageResource(R.drawable.ic_voice_collect_failed)
                            }
                            holder.itemBinding.tvVoiceCollectPeopleNumber.text = bean.collectCount.toString()
                        }
                        "share" -> {
                            holder.itemBinding.tvVoiceSharePeopleNumber.text = bean.shareCount.toString()
                        }
                    }
                }
                is Boolean -> {
                    playReady = payload
                    holder.itemBinding.voicePlayLoading.visibility = if (playReady) View.VISIBLE else View.GONE
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: VoicePacketListVH, position: Int) {
        val data = voicePacketList[position]
        val itemBinding = holder.itemBinding
        // Rows are recycled, so a row that is not playing must reset every play-related view that
        // a previously playing row may have left set.
        if (playPosition != position) {
            itemBinding.progressVoicePacketPlay.visibility = View.GONE
            /**
             * 关闭控件走马灯
             */
            itemBinding.tvVoiceName.isSelected = false
            itemBinding.tvVoiceName.setTextColor(getIntColor(R.color.grey_800))

            itemBinding.voicePlayLoading.visibility = View.GONE
        } else {
            itemBinding.tvVoiceName.setTextColor(getIntColor(R.color.colorAccent))
            itemBinding.progressVoicePacketPlay.visibility = View.VISIBLE
            /**
             * 开启控件走马灯
             */
            itemBinding.tvVoiceName.isSelected = true
            if (playReady) {
                itemBinding.voicePlayLoading.visibility = View.VISIBLE
            } else {
                itemBinding.voicePlayLoading.visibility = View.GONE
            }
        }
        /**
         * 语音包名称
         */
        itemBinding.tvVoiceName.text = data.name
        itemBinding.tvVoiceCollectPeopleNumber.text = data.collectCount.toString()
        itemBinding.tvVoiceSharePeopleNumber.text = data.shareCount.toString()
        /**
         * 收藏选中状态
         */
        if (data.collectState == 1) {
            holder.itemBinding.ivVoiceCollect.setImageResource(R.drawable.ic_voice_collect_success)
        } else {
            holder.itemBinding.ivVoiceCollect.setImageResource(R.drawable.ic_voice_collect_failed)
        }
        /**
         * 分享
         */
        holder.itemBinding.ivVoiceShare.setOnClickListener {
            // Refreshes only the share count text from the bean, then the share callback runs.
            notifyItemChanged(position, "share")
            // Each callback is skipped when setListener was never called, or when its slot in the
            // builder was left null.
            if (::mListener.isInitialized) {
                mListener.mSelectShareCallbackAction?.invoke(data)
            }
        }

        holder.itemBinding.ivVoiceCollect.setOnClickListener {
            if (::mListener.isInitialized) {
                mListener.mSelectCollectCallbackAction?.invoke(position, data)
            }
        }

        holder.itemView.setOnClickListener {
            // The position captured at bind time becomes the playing row. notifyDataSetChanged
            // then rebinds all rows, so the old playing row resets and the new one shows the
            // accent colour, the progress bar and the spinner.
            playPosition = position
            /**
             * 显示加载转圈，直到收到首次播放进度。
             */
            playReady = true
            notifyDataSetChanged()
            if (::mListener.isInitialized) {
                mListener.mSelectPlayCallbackAction?.invoke(data)
            }
        }
    }

    /**
     * Each call builds a fresh ListenerBuilder that replaces the previous one, so any callback not
     * set in this call becomes null.
     */
    fun setListener(listenerBuilder: ListenerBuilder.() -> Unit) {
        val builder = ListenerBuilder()
        builder.listenerBuilder()
        mListener = builder
    }

    class ListenerBuilder {
        internal var mSelectShareCallbackAction: ((VoicePacketBean) -> Unit)? = null
        internal var mSelectCollectCallbackAction: ((Int, VoicePacketBean) -> Unit)? = null
        internal var mSelectPlayCallbackAction: ((VoicePacketBean) -> Unit)? = null

        /**
         * 收藏按钮
         */
        fun onSelectCollectCallback(action: (Int, VoicePacketBean) -> Unit) {
            mSelectCollectCallbackAction = action
        }

        fun onSelectShareCallback(action: (VoicePacketBean) -> Unit) {
            mSelectShareCallbackAction = action
        }

        fun onSelectPlayCallback(action: (VoicePacketBean) -> Unit) {
            mSelectPlayCallbackAction = action
        }
    }
}
