/*
 * Provides file helpers for the logger: building a directory path level by level, creating and
 * appending to files, reading sizes, and listing a directory newest first. Everything works
 * directly on java.io.File.
 */
package app.filelog

import android.os.Environment
import java.io.File

object FileUtils2 {

    /**
     * 将字符串写入目标文件中
     */
    fun writeFile(filePath: File, content: String) {

        /* 检查目标文件是否存在，不存在则创建该文件 */
        createFile(filePath)

        /* 将字符串写入文件中 */
        filePath.appendText(content)
    }

    /**
     * 检查目标文件是否存在,不存在则创建该文件
     */
    fun createFile(filePath: File) {
        if (!filePath.exists()) {
            filePath.createNewFile()
        }
    }

    /**
     * 在给定路径生成目标文件
     */
    fun createFileFromPath(filePath: String) {

        /* 根据文件名称生成该文件 */
        val file = File(filePath)

        /* 检查目标文件是否存在，不存在则创建该文件 */
        if (!file.exists()) {
            file.createNewFile()
        }
    }

    /**
     * 获取文件大小
     */
    fun getFileSize(filePath: File): Long {
        /* 检查目标文件是否存在，不存在则返回 -1 */
        return if (!filePath.exists()) {
            -1
        } else filePath.length()

    }

    /**
     * Returns the external storage root only when it is mounted; otherwise it returns an empty
     * string.
     */
    fun getExternalStoragePath(): String {
        //是否插入了SD卡
        var sdDir: File? = null
        val sdCardExist = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        return if (sdCardExist) {//获取跟目录
            sdDir = Environment.getExternalStorageDirectory()
            sdDir!!.absolutePath
        } else
            ""

    }

    fun createDirectories(dirPath: String) {
        // For an absolute path the first split element is empty, so the loop starts at 1. It
        // rebuilds the path one segment at a time, calling mkdir on each missing level. For
        // example, "/a/b" creates "/a" and then "/a/b".
        val fileSource = dirPath.split("/".toRegex())
        var path = ""
        /* 逐级创建目录 */
        for (i in 1 until fileSource.size) {
            path = path + "/" + fileSource[i]
            val file = File(fileSource[0] + path)
            if (!file.exists()) {
                val result = file.mkdir()
                println(result)
            }

        }

    }

    /**
     * Orders files by ascending last-modified time.
     */
    internal class LastModifiedComparator : Comparator<File> {

        override fun compare(o1: File, o2: File): Int {
            return compareValues(o1.lastModified(), o2.lastModified())
        }

    }

    /**
     * 按最后修改时间从新到旧列出目录下的文件，不存在或为空时返回 null
     */
    fun listSortedFiles(filePath: File): Array<File>? {
        var files: Array<File>
        if (!filePath.exists()) {
            return null
        } else {
            files = filePath.listFiles()
            if (files.isEmpty()) {
                return null
            }
            // Sorting ascending and then reversing leaves the newest file at index 0, which
            // FileLogger relies on. A single-file array needs no sort.
            if (files.size > 1) {
                files.sortWith(LastModifiedComparator())
            }
            files.reverse()

        }
        return files
    }

}
