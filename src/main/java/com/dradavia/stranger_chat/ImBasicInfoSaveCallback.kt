package com.dradavia.stranger_chat

import cardiac.live.com.livecardiacandroid.bean.ImBasicInfo
import org.litepal.crud.callback.SaveCallback
import timber.log.Timber

/**
 * The userId is read when the save finishes, not when this callback was built.
 */
internal class ImBasicInfoSaveCallback(val imBasicInfo: ImBasicInfo) : SaveCallback {
    override fun onFinish(success: Boolean) {
        Timber.tag("TAG").d("${imBasicInfo.userId}更改是否成功:${success}")
    }
}
