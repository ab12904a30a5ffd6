/*
 * Lists saved voice-changer recordings with pull-to-refresh and shares whichever recording the
 * adapter reports. onCreateView inflates the binding, and onViewCreated wires the list, subscribes
 * to the view model's audio list and requests the first load. Each emitted list replaces the
 * adapter data and ends any pull-to-refresh spinner. Playback in the adapter is halted whenever
 * the fragment pauses.
 */
package com.mz.voice.changer.page.audiorepo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.mz.voice.changer.common.ThirdRecordingMonitor
import com.mz.voice.changer.common.model.AudioAttribute
import com.mz.voice.changer.databinding.FragmentChangeListBinding
import com.mz.voice.changer.page.audiorepo.adapter.ChangeListAdapter
import com.mz.voice.changer.page.audiorepo.vm.ChangeListVM
import com.mz.voice.changer.page.changer.model.ShareVoice

class VoiceChangerSaveListFragment : Fragment() {

    private lateinit var binding: FragmentChangeListBinding
    private val viewModel: ChangeListVM by viewModels()

    // Shares the selected saved recording
    private val adapter = ChangeListAdapter { audioAttribute: AudioAttribute ->

        ThirdRecordingMonitor.getInstance().shareVoice(audioAttribute.path)
        // A detached fragment has no activity, so the share sheet is skipped even though the
        // monitor call above has already run.
        activity?.let { activity ->
            ShareVoice().shareVoice(activity, binding.recyclerChange)
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentChangeListBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerChange.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerChange.adapter = adapter
        // Bound to viewLifecycleOwner so updates stop once the view, and with it this binding, is
        // destroyed.
        viewModel.audioList.observe(viewLifecycleOwner) { list ->
            adapter.setData(list)
            if (binding.refreshChangeList.isRefreshing) {
                binding.refreshChangeList.isRefreshing = false
            }
        }
        binding.refreshChangeList.setOnRefreshListener {
            viewModel.refresh()
        }
        // Loads the list on first display without any swipe gesture.
        viewModel.refresh()
    }

    override fun onPause() {
        super.onPause()
        adapter.stopPlay()
    }


}
