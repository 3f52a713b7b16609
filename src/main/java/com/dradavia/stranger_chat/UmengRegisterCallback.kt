/*
 * Logs push registration results under the umeng tag: the device token at debug level on success,
 * the error code and message at error level on failure.
 */
package com.dradavia.stranger_chat

import com.umeng.message.IUmengRegisterCallback
import timber.log.Timber

class UmengRegisterCallback internal constructor() : IUmengRegisterCallback {
    override fun onSuccess(deviceToken: String?) {
        Timber.tag("umeng").d("register onSuccess打印友盟设备号:$deviceToken")
    }

    override fun onFailure(errorCode: String?, errorMessage: String?) {
        Timber.tag("umeng").e("register onFailure第一个参数:$errorCode" + "  第二个参数:$errorMessage")
    }
}
