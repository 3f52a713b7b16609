/*
 * Logs a fixed debug line on download failure, ignoring the error text.
 */
package com.dradavia.stranger_chat

import timber.log.Timber

internal object ChatEmojiDownloadErrorListener : (String?) -> Unit {
    override fun invoke(t: String?) {
        Timber.tag("TAG").d("特效礼物下载失败")
    }
}
