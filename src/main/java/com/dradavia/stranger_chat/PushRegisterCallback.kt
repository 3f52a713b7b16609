/*
 * Push registration callback that logs the success flag and message at debug level.
 */
package com.dradavia.stranger_chat

import com.umeng.message.UTrack
import timber.log.Timber

internal object PushRegisterCallback : UTrack.ICallBack {
    override fun onMessage(isSuccess: Boolean, message: String?) {
        Timber.tag("TAG").d("打印布尔值:$isSuccess 消息:$message")
    }
}
