/*
 * Shows the second-level voice packet entries of one category in a four-column grid and opens a
 * packet list when one is tapped. The category string arrives through the arguments set by
 * newInstance and is read lazily on first use. It is then passed to a view model scoped to this
 * fragment, and that view model's observable list is pushed into the grid adapter. The observer is
 * registered before the fetch is requested, so the request's result reaches the adapter.
 */
package com.mz.voice.changer.page.main.fragment.packet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.mz.voice.changer.common.model.VoicePacketCategoryFirstLevelResult
import com.mz.voice.changer.databinding.FragmentVoicePacketCategoryBinding
import com.mz.voice.changer.page.main.adapter.VoiceTwoListAdapter
import com.mz.voice.changer.page.main.vm.VoicePacketViewModel
import com.mz.voice.changer.page.packetlist.VoicePacketListActivity
import com.mz.voice.changer.utils.HLog

class VoicePacketCategoryFragment : Fragment() {

    companion object {
        private const val TAG = "VoicePacketCategoryFragment"
        private const val CATEGORY_KEY_NAME = "category_key"

        @JvmStatic
        fun newInstance(category: String) = VoicePacketCategoryFragment().apply {
            arguments = Bundle().apply {
                putString(CATEGORY_KEY_NAME, category)
            }
        }
    }

    private lateinit var binding: FragmentVoicePacketCategoryBinding
    /**
     * If the arguments or the key are missing, this gives an empty string, and the view model is
     * then asked for the empty category.
     */
    private val category: String by lazy {
        arguments?.getString(CATEGORY_KEY_NAME, "") ?: ""
    }
    private val viewModel by viewModels<VoicePacketViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVoicePacketCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Created with the fragment rather than the view, so one adapter instance is reused if the
     * view is recreated; item clicks go to selectAdapterItem.
     */
    private val voiceTwoListAdapter = VoiceTwoListAdapter {
        selectAdapterItem(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycleVoiceTwo.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = voiceTwoListAdapter
        }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.categoryFirstLevelResultObservable.observe(viewLifecycleOwner) { packetCategoryList ->
            HLog.i(TAG, "setData -- $category")
            voiceTwoListAdapter.setData(packetCategoryList)
        }
        viewModel.getCategoryFirstLevelList(category)
    }

    private fun selectAdapterItem(model: VoicePacketCategoryFirstLevelResult) {
        // The list path joins the category name and the item name with a slash; for example,
        // "Funny" and "Cat" give "Funny/Cat".
        VoicePacketListActivity.start(requireContext(),"${model.categoryName}/${model.name}")
    }

}
