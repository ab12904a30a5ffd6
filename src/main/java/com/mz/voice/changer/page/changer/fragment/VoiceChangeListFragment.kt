/*
 * Shows one grid of sound effects, either voice effects or background effects, depending on the
 * list type passed to newInstance. Its data comes from the VoiceChangerVM shared through the
 * activity, so both pager pages observe one view model and filter unlock results by their own
 * type. Tapping an unlocked item records it as selected and sends an analytics event. Tapping a
 * locked item plays a video ad and then asks the view model to unlock it.
 */
package com.mz.voice.changer.page.changer.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.mz.voice.changer.common.ad.AdManager
import com.mz.voice.changer.databinding.FragmentVoiceChangeListBinding
import com.mz.voice.changer.page.changer.VoiceChangerVM
import com.mz.voice.changer.page.changer.adapter.VoiceChangeListAdapter
import com.mz.voice.changer.page.changer.model.ChangerModelItem
import com.mz.voice.changer.utils.AnalyticsConfig

class VoiceChangeListFragment : Fragment() {


    companion object {
        const val CHANGE_TYPE_VOICE = 1//变声
        const val CHANGE_TYPE_BACKGROUND = 2//背景音效

        private const val CHANGE_LIST_TYPE = "change_list_type"

        @JvmStatic
        fun newInstance(listType: Int): VoiceChangeListFragment {
            return VoiceChangeListFragment().apply {
                arguments = Bundle().apply {
                    putInt(CHANGE_LIST_TYPE, listType)
                }
            }
        }
    }

    /**
     * Falls back to CHANGE_TYPE_VOICE when arguments or the key are missing.
     */
    private val type: Int by lazy { arguments?.getInt(CHANGE_LIST_TYPE, CHANGE_TYPE_VOICE) ?: CHANGE_TYPE_VOICE }

    private lateinit var binding: FragmentVoiceChangeListBinding

    private lateinit var viewModel: VoiceChangerVM

    /**
     * Created with the fragment, not with the view, so it is set on each new RecyclerView in
     * onViewCreated. It receives every tap, locked or not, and branches on lockStatus.
     */
    private var voiceChangeListAdapter = VoiceChangeListAdapter { voiceChangeItem ->
        if (voiceChangeItem.lockStatus) {
            //广告
            showVideoAd(voiceChangeItem)
        } else {
            //选择
            selectChangerModelItem(voiceChangeItem)
        }
    }

    private lateinit var adManager: AdManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built here with the host activity, so it exists before any tap can reach showVideoAd.
        adManager = AdManager(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so both list fragments and the activity share one instance. With
        // no activity, the fragment fails at once with an exception.
        viewModel = activity?.let {
            ViewModelProvider(it)[VoiceChangerVM::class.java]
        } ?: throw Exception("Invalid Activity")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVoiceChangeListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerVoiceChange.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recyclerVoiceChange.adapter = voiceChangeListAdapter
        // Each type loads and observes its own list. The observers are tied to the view lifecycle,
        // so a recreated view registers new ones.
        if (type == CHANGE_TYPE_VOICE) {
            viewModel.getPeopleSoundEffects()
            viewModel.voiceChangeLists.observe(viewLifecycleOwner) { list ->
                voiceChangeListAdapter.setData(list)
            }
        } else {
            viewModel.getBgSoundEffects()
            viewModel.backgroundChangeLists.observe(viewLifecycleOwner) { list ->
                voiceChangeListAdapter.setData(list)
            }
        }
        //解锁结果
        viewModel.unlockType.observe(viewLifecycleOwner) {
            // The first value of the pair is the list type the unlock was requested for, so a
            // result for the other page is ignored. Code 4 rebinds every row so lock icons are
            // read again, and the other codes only show a toast.
            if (it.first == type) {
                when (it.second) {
                    4 -> {
                        Toast.makeText(requireContext(), "解锁成功", Toast.LENGTH_SHORT).show()
                        voiceChangeListAdapter.notifyDataSetChanged()
                    }
                    1 -> Toast.makeText(requireContext(), "未登录", Toast.LENGTH_SHORT).show()
                    2 -> Toast.makeText(requireContext(), "金币不足，请完成更多任务去赚取金币", Toast.LENGTH_SHORT).show()
                    else -> {
                        Toast.makeText(requireContext(), "解锁失败，请检查网络或重试", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun showVideoAd(changerModelItem: ChangerModelItem) {
        Toast.makeText(requireContext(), "小主，我在使劲准备中，请稍后点我...", Toast.LENGTH_SHORT).show()
        adManager.showVideo {
            // Runs only from the ad manager's callback. The type is passed so the result comes
            // back tagged for this page.
            viewModel.unlockSoundEffects(changerModelItem, type)
        }
    }

    //选择结果
    private fun selectChangerModelItem(voiceChangeItem: ChangerModelItem) {
        // The view model receives both the list type and the item id, so the selection is recorded
        // under this page's type.
        viewModel.setSelectId(type, voiceChangeItem.id)
        if (type == CHANGE_TYPE_BACKGROUND) {
            AnalyticsConfig.sendEvent("change_background_click", getString(voiceChangeItem.nameRes))
        } else {
            AnalyticsConfig.sendEvent("change_voice_click", getString(voiceChangeItem.nameRes))
        }
    }

}
