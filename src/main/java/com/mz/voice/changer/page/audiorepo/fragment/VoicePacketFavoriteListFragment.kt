/*
 * Shows the user's favorite voice packets in a pull-to-refresh list, loading them through
 * FavoriteListVM and pushing each LiveData result into FavoriteListAdapter. Adapter callbacks for
 * collect, play and share go to the view model, and observed play progress, play status and save
 * results go back into the adapter. Adapter playback is stopped on every pause.
 */
package com.mz.voice.changer.page.audiorepo.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.mz.voice.changer.common.ThirdRecordingMonitor
import com.mz.voice.changer.databinding.FragmentFavoriteListBinding
import com.mz.voice.changer.page.audiorepo.adapter.FavoriteListAdapter
import com.mz.voice.changer.page.audiorepo.vm.FavoriteListVM
import com.mz.voice.changer.page.changer.model.ShareVoice

class VoicePacketFavoriteListFragment : Fragment() {
    /**
     * Assigned in onCreateView, so it must not be read before that call.
     */
    private lateinit var binding: FragmentFavoriteListBinding
    private val viewModel: FavoriteListVM by viewModels()
    /**
     * Created once per fragment instance, not per view, so the same adapter is reattached if the
     * view is recreated.
     */
    private val adapter = FavoriteListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFavoriteListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerFavorite.layoutManager = LinearLayoutManager(activity)
        binding.recyclerFavorite.adapter = adapter

        viewModel.favoriteList.observe(viewLifecycleOwner) {
            adapter.setData(it)
            // Clears the spinner only if a pull-to-refresh started it; the initial load also
            // arrives here, with the spinner off.
            if (binding.refreshFavoriteList.isRefreshing) {
                binding.refreshFavoriteList.isRefreshing = false
            }
        }
        binding.refreshFavoriteList.setOnRefreshListener {
            viewModel.refresh()
        }

        // Runs after the observer is registered, so the first result reaches the adapter.
        viewModel.refresh()
        adapter.setListener {
            onCollectCallback { bean, position ->
                viewModel.updateCollect(bean, position)
            }
            onPlayCallback { bean, position ->
                viewModel.playVoicePacket(bean, position)
            }
            onShareCallback { bean, position ->
                viewModel.shareVoicePacket(bean, position)
                // Prefers the local file; a null or empty pathLocal falls back to urlCloud.
                val path = if (TextUtils.isEmpty(bean.pathLocal)) {
                    bean.urlCloud
                } else {
                    bean.pathLocal
                }
                ThirdRecordingMonitor.getInstance().shareVoice(path)
                // Skipped when the fragment is detached and activity is null.
                activity?.let {
                    ShareVoice().shareVoice(it, binding.recyclerFavorite)
                }
            }
        }
        viewModel.voiceShareFileSuccess.observe(viewLifecycleOwner) { fileUrl ->
            if (!fileUrl.isNullOrEmpty()) {
                ThirdRecordingMonitor.getInstance().shareVoice(fileUrl)
            }
        }
        viewModel.voiceFileSuccess.observe(viewLifecycleOwner) {
            // A null position is dropped; otherwise the item is rebound with the "save" payload as
            // a partial update.
            adapter.notifyItemChanged(it ?: return@observe, "save")
        }

        viewModel.voicePlayProgress.observe(viewLifecycleOwner) {
            adapter.setPlayProgress(it ?: return@observe)
        }
        viewModel.playStatus.observe(viewLifecycleOwner){
            adapter.setPlayStatus(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops playback so audio does not continue while the fragment is not in the foreground.
        adapter.stopPlay()
    }
}
