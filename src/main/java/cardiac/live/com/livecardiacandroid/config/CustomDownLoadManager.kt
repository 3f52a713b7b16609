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
        run {
            try {
                val dir = File(getGiftRootDirecoty(), Md5Util.md5(url)).apply { mkdirs() }
                val name = url.substringBefore('?').substringAfterLast('/').ifEmpty { "gift" }
                val target = File(dir, name)
                val temp = File(dir, "$name.tmp")
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.inputStream.use { input -> temp.outputStream().use { input.copyTo(it) } }
                connection.disconnect()
                temp.renameTo(target)
                Timber.tag("TAG").d("礼物下载完成:${target.absolutePath}")
            } catch (e: Exception) {
                Timber.tag("TAG").e("礼物下载失败:$url ${e.message}")
            }
        }
    }
}
