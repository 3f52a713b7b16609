/*
 * The view's keyed tag links the caller and the worker thread. loadImage writes the requested URL
 * into the tag, and the main-thread post sets the bitmap only if the tag still matches. Downloads
 * share a pool of three threads, and loadAvatarImage takes the same path.
 */
package cardiac.live.com.livecardiacandroid.utils

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView

import cardiac.live.com.baseconfig.R

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

import timber.log.Timber

/**
 * Loads a URL's bitmap on a background thread and sets it on the main thread, unless the view
 * has been given another URL meanwhile.
 */
object ImageUtil {
    /**
     * At most three downloads run at once; further ones wait in the queue.
     */
    private val executor = Executors.newFixedThreadPool(3)
    private val mainHandler = Handler(Looper.getMainLooper())

    fun loadImage(url: String?, view: ImageView) {
        // An empty url clears the picture of an earlier url (recycled rows); a layout's own stays
        if (url.isNullOrEmpty() && !(view.getTag(R.id.base_image_url) as String?).isNullOrEmpty()) view.setImageDrawable(null)
        // Runs on the main thread, as it touches the view. Example: a row gets URL A and is then
        // reused for B. When A's bitmap arrives, the tag reads B, so the bitmap is dropped.
        view.setTag(R.id.base_image_url, url)
        if (url.isNullOrEmpty()) return
        executor.execute {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                // Ten seconds each for connecting and for reading.
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                val bitmap = connection.inputStream.use { BitmapFactory.decodeStream(it) }
                connection.disconnect()
                // decodeStream gives null for data that is not an image, and then the view keeps
                // what it had.
                if (bitmap != null) mainHandler.post {
                    if (view.getTag(R.id.base_image_url) == url) view.setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                Timber.tag("TAG").e("图片加载失败:$url ${e.message}")
            }
        }
    }

    fun loadAvatarImage(url: String?, view: ImageView) {
        // Same download and tag check as loadImage, with nothing avatar-specific.
        loadImage(url, view)
    }
}
