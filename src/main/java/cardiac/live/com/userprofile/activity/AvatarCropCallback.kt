/*
 * Reads the chosen avatar image fully into memory, uploads it to Qiniu storage at the configured
 * image host, and passes the stored key on. An empty path stops silently, while unreadable input
 * or a failed upload ends in a toast.
 */
package cardiac.live.com.userprofile.activity

import android.net.Uri
import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import cardiac.live.com.livecardiacandroid.constants.NetConstant
import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import com.qiniu.android.collect.Config
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.yiqihudong.imageutil.view.ImageCropCallback
import timber.log.Timber
import java.io.File
import java.util.UUID

/**
 * 选好的头像（文件路径或 uri）上传到七牛，上传地址取 NetConstant.imageHost；成功后把 key 交给 AvatarUrlCallback
 */
class AvatarCropCallback(val activity: ProfileEditUserInfoActivity) : ImageCropCallback {

    override fun call(path: String?) {
        if (path.isNullOrEmpty()) return
        // A bare path such as /a/b.jpg has no scheme and becomes a file Uri; a content or file Uri
        // is kept as it is.
        val uri = Uri.parse(path).let { if (it.scheme == null) Uri.fromFile(File(path)) else it }
        // Any exception while opening or reading becomes null, and so does a null stream; both
        // lead to the toast below.
        val bytes = runCatching { activity.contentResolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
        if (bytes == null) {
            ToastUtils.showToast(activity, "无法读取图片")
            return
        }
        //关闭 SDK 自带的上传日志（会发往七牛的公网地址）
        Config.isUpload = false
        Config.isRecord = false
        val host = NetConstant.imageHost
        val config = Configuration.Builder()
            .zone(FixedZone(arrayOf(host.substringAfter("://").trimEnd('/'))))
            .useHttps(host.startsWith("https://"))
            .build()
        val token = getSharePrefrences().getString("qiniu_token", "")
        // A random UUID under avatar/ gives every upload its own key.
        val key = "avatar/${UUID.randomUUID()}.jpg"
        UploadManager(config).put(bytes, key, token, { resultKey, info, _ ->
            if (info.isOK) {
                // The key returned by the server wins; the generated key is the fallback.
                AvatarUrlCallback(this)(resultKey ?: key)
            } else {
                Timber.tag("TAG").e("头像上传失败:${info.error}")
                ToastUtils.showToast(activity, "头像上传失败")
            }
        }, null)
    }
}
