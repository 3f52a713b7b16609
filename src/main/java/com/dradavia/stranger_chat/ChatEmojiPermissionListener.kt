/*
 * Asks for storage write permission, then hands the received string to the application's
 * detectiveChatEmojiDownload; a denial just logs a debug message.
 */
package com.dradavia.stranger_chat

import android.Manifest
import cardiac.live.com.livecardiacandroid.config.requestPermissions
import timber.log.Timber

internal class ChatEmojiPermissionListener(val application: BaseApplication) : (String?) -> Unit {
    override fun invoke(t: String?) {
        requestPermissions({ application.detectiveChatEmojiDownload(t) }, {
            Timber.tag("TAG").d("权限被拒绝")
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
