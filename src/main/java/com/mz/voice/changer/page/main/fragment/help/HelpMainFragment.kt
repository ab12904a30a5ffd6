/*
 * Shows help entries read from a bundled JSON asset in a vertical list. onCreateView sets the
 * binding before onViewCreated calls initData, which relies on it. Reading and parsing run on the
 * IO dispatcher inside lifecycleScope, and any failure is only printed.
 */
package com.mz.voice.changer.page.main.fragment.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.mz.voice.changer.App
import com.mz.voice.changer.common.model.HelpBean
import com.mz.voice.changer.databinding.FragmentHelpMainBinding
import com.mz.voice.changer.page.main.adapter.HelpAdapter
import com.mz.voice.changer.repo.AppRepository
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class HelpMainFragment : Fragment() {

    /**
     * Valid only after onCreateView has run.
     */
    private lateinit var binding: FragmentHelpMainBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHelpMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        lifecycleScope.launch {
            try {
                // Help entries are read from a bundled asset off the main thread
                val help = withContext(Dispatchers.IO) {
                    val json = App.app.assets.open("use_help.json").bufferedReader().use { it.readText() }
                    // Moshi needs an explicit parameterized type for List<HelpBean> because the
                    // element type is erased at runtime, and a null parse result becomes an empty
                    // list.
                    AppRepository.getInstance().moshi.adapter<List<HelpBean>>(
                        Types.newParameterizedType(List::class.java, HelpBean::class.java)
                    ).fromJson(json) ?: emptyList()
                }
                // This runs back on the main dispatcher after withContext returns, so the view can
                // be updated here.
                binding.helpRcv.adapter = HelpAdapter(help)
                binding.helpRcv.layoutManager = LinearLayoutManager(context)
            } catch (ex: Exception) {
                // A missing asset or malformed JSON ends here, and the list is then left without
                // an adapter.
                ex.printStackTrace()
            }
        }
    }

}
