package com.mz.voice.changer.utils

import java.io.File

/**
 * File helpers; each takes a path or a File and reports failure by its result instead of throwing.
 */
object FileUtils {

    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun createOrExistsDir(path: String): Boolean = createOrExistsDir(File(path))

    @JvmStatic
    fun createOrExistsDir(dir: File): Boolean = if (dir.exists()) dir.isDirectory else dir.mkdirs()

    /** Creates the file and its parent folders unless it already exists. */
    @JvmStatic
    fun createOrExistsFile(file: File): Boolean {
        // An existing folder at the path gives false, not a new file.
        if (file.exists()) return file.isFile
        val parent = file.parentFile
        // A bare name has no parent and is created relative to the working directory.
        if (parent != null && !createOrExistsDir(parent)) return false
        return file.createNewFile()
    }

    /** Deletes a file, or a folder with all it holds. */
    @JvmStatic
    fun delete(path: String?): Boolean = !path.isNullOrEmpty() && deleteFile(File(path))

    @JvmStatic
    fun deleteFile(file: File): Boolean = !file.exists() || file.deleteRecursively()

    /** Renames the file in its own folder; false when the name is empty, taken or unchanged. */
    @JvmStatic
    fun rename(path: String?, newName: String): Boolean {
        if (path.isNullOrEmpty() || newName.isEmpty()) return false
        val file = File(path)
        val dest = File(file.parentFile, newName)
        if (!file.exists() || dest.exists()) return false
        // renameTo reports failure by returning false and does not throw.
        return file.renameTo(dest)
    }
}
