/*
 * Loads the first-level voice packet categories for a category name and publishes them through
 * LiveData. A JSON file in the config directory, named after the category, is tried first. If it
 * yields nothing, the list is fetched from the network, posted, and then written back as the new
 * cache. Read and parse errors are logged and treated as an empty cache, so they fall back to the
 * network.
 */
package com.mz.voice.changer.page.main.vm

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mz.voice.changer.base.BaseViewModel
import com.mz.voice.changer.common.model.VoicePacketCategoryFirstLevelResult
import com.mz.voice.changer.utils.FileUtils
import com.mz.voice.changer.utils.HLog
import com.mz.voice.changer.utils.RecordFileUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.io.File
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VoicePacketViewModel : BaseViewModel() {

    private val TAG: String = "VoicePacketViewModel"

    val categoryTitles: Array<String> = arrayOf("吃鸡专用", "王者荣耀", "女声日常", "男声日常", "偶像明星",
            "动漫卡通", "影视人物", "搞怪鬼畜", "网红主播")

    /**
     * 一级分类数据列表
     */
    private val categoryFirstLevelResultLiveData: MutableLiveData<List<VoicePacketCategoryFirstLevelResult>> = MutableLiveData()

    /**
     * Read-only view for observers; values are only posted from getCategoryFirstLevelList.
     */
    val categoryFirstLevelResultObservable: LiveData<List<VoicePacketCategoryFirstLevelResult>> = categoryFirstLevelResultLiveData

    /**
     * 获取一级分类列表，优先使用本地缓存
     */
    fun getCategoryFirstLevelList(category: String) {
        launchUI {
            val data: List<VoicePacketCategoryFirstLevelResult> = loadLocalCategoryConfig(category)
            //数据是否存在
            if (data.isNotEmpty()) {
                categoryFirstLevelResultLiveData.postValue(data)
                return@launchUI
            }
            //从服务器加载数据
            val result: List<VoicePacketCategoryFirstLevelResult> = netRepo.getApi().voicePacketCategoryFirstLevel(category)
            //显示
            categoryFirstLevelResultLiveData.postValue(result)
            //保存配置
            saveConfig(category, result)
        }
    }

    /**
     * 加载本地配置
     */
    private suspend fun loadLocalCategoryConfig(category: String): List<VoicePacketCategoryFirstLevelResult> {
        try {
            return withContext(Dispatchers.IO) {
                val file = File(RecordFileUtil.getConfigDir(), category)
                // A missing file becomes an empty string, which the check below turns into an
                // empty list.
                val content: String = if (file.exists()) file.readText() else ""
                if (TextUtils.isEmpty(content)) {
                    return@withContext emptyList()
                }
                val type: Type = Types.newParameterizedType(List::class.java, VoicePacketCategoryFirstLevelResult::class.java)
                val adapter: JsonAdapter<List<VoicePacketCategoryFirstLevelResult>> = moshi.adapter(type);
                // fromJson returns null for the JSON literal null; that is mapped to an empty
                // list.
                return@withContext adapter.fromJson(content) ?: emptyList()
            }
        } catch (e: Exception) {
            // Any exception here, including malformed JSON, is logged and not rethrown, so the
            // caller falls back to the network.
            HLog.e(TAG, "loadLocalCategoryConfig:$category", e)
        }
        return emptyList()
    }

    /**
     * 保存配置
     */
    private suspend fun saveConfig(category: String, config: List<VoicePacketCategoryFirstLevelResult>) {
        withContext(Dispatchers.IO) {
            val file = File(RecordFileUtil.getConfigDir(), category)
            FileUtils.createOrExistsFile(file)
            val type: Type = Types.newParameterizedType(List::class.java, VoicePacketCategoryFirstLevelResult::class.java)
            val adapter: JsonAdapter<List<VoicePacketCategoryFirstLevelResult>> = moshi.adapter(type);
            // writeText replaces the whole file content, so the cache always holds only the latest
            // list for this category.
            file.writeText(adapter.toJson(config))
        }
    }
}
