/*
 * Hosts the voice packet screen: a horizontal strip of category titles above a ViewPager2 of
 * category pages, plus a button that opens the audio repository. The title adapter and the pager
 * adapter are both built from the same activity-scoped categoryTitles list, so a title index and a
 * page index name the same category. Tapping a title only sets the pager's current item. The
 * pager's page-change callback then scrolls the strip and highlights that title, so the selected
 * tab always follows the pager. The callback is registered when the view is created and removed in
 * onDestroyView.
 */
package com.mz.voice.changer.page.main.fragment.packet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.mz.voice.changer.databinding.FragmentVoicePacketBinding
import com.mz.voice.changer.page.audiorepo.AudioRepoActivity
import com.mz.voice.changer.page.main.adapter.VoicePacketCategoryFragmentAdapter
import com.mz.voice.changer.page.main.adapter.VoicePacketCategoryTitleAdapter
import com.mz.voice.changer.page.main.vm.VoicePacketViewModel
import com.mz.voice.changer.utils.AnalyticsConfig

class VoicePacketFragment : Fragment() {

    internal lateinit var binding: FragmentVoicePacketBinding
    /**
     * Scoped to the activity; its categoryTitles feed the pager. Each category page holds its own
     * instance.
     */
    internal val viewModel: VoicePacketViewModel by lazy {
        ViewModelProvider(requireActivity()).get(VoicePacketViewModel::class.java)
    }
    /**
     * Lazy, so the view model is first read after the fragment is attached; the click lambda reads
     * binding at click time, so it targets the current view's pager.
     */
    private val titleAdapter: VoicePacketCategoryTitleAdapter by lazy {
        VoicePacketCategoryTitleAdapter(viewModel.categoryTitles) {
            binding.pagerVoiceChange.currentItem = it
        }
    }
    /**
     * Kept as one field so the same instance that is registered in onViewCreated can be
     * unregistered in onDestroyView.
     */
    private val pagerChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            binding.recycleVoiceOne.scrollToPosition(position)
            titleAdapter.setSelectTab(position)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVoicePacketBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycleVoiceOne.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = titleAdapter
        }
        binding.pagerVoiceChange.apply {
            // With state saving off, the pager does not restore its own saved state, such as the
            // current page, when the view is recreated.
            isSaveEnabled = false
            adapter = VoicePacketCategoryFragmentAdapter(this@VoicePacketFragment, viewModel.categoryTitles)
            registerOnPageChangeCallback(pagerChangeListener)
        }

        binding.imageAudioList.setOnClickListener {
            AnalyticsConfig.sendEvent("voicepacket_myvoice_click")
            startActivity(Intent(requireContext(), AudioRepoActivity::class.java))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here means the pager stops calling back into this fragment once its view
        // is gone.
        binding.pagerVoiceChange.unregisterOnPageChangeCallback(pagerChangeListener)
    }
}
