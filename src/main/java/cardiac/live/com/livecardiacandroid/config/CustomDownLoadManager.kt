/*
 * Fetches files over HTTP into folders on disk and skips any file whose target already exists.
 * downloadGift names the folder after the MD5 of the URL and then hands off to download. download
 * streams the data to a temporary file and renames it when done.
 */
package cardiac.live.com.livecardiacandroid.config

import cardiac.live.com.livecardiacandroid.utils.Md5Util

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import timber.log.Timber

object CustomDownLoadManager {

    /** Downloads url on the calling thread (the app's download executor) into gift/<md5 of url>/<file name of url>. */
    fun downloadGift(url: String?) {
        if (url.isNullOrEmpty()) return
        // The same URL always hashes to the same folder, so a repeat call finds the file and
        // returns early.
        download(url, File(getGiftRootDirecoty(), Md5Util.md5(url)))
    }

    /** Downloads url on the calling thread into dir/<file name of url>; a present file is not fetched again. */
    fun download(url: String, dir: File) {
        try {
            dir.mkdirs()
            // Example: a/b/c.svga?v=2 gives c.svga. A URL ending in a slash gives an empty name,
            // which is replaced by gift.
            val name = url.substringBefore('?').substringAfterLast('/').ifEmpty { "gift" }
            val target = File(dir, name)
            if (target.exists()) return
            // Writing to name.tmp first keeps a half-finished download out from under the final
            // name, which the exists check above would take as complete.
            val temp = File(dir, "$name.tmp")
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.inputStream.use { input -> temp.outputStream().use { input.copyTo(it) } }
            connection.disconnect()
            temp.renameTo(target)
            Timber.tag("TAG").d("下载完成:${target.absolutePath}")
        } catch (e: Exception) {
            Timber.tag("TAG").e("下载失败:$url ${e.message}")
        }
    }
}
