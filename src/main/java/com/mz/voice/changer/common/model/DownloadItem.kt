package com.mz.voice.changer.common.model

import java.io.File

/**
 * A file to download from url into parentFile under fileName.
 */
data class DownloadItem(val url: String, val parentFile: File, val fileName: String)
