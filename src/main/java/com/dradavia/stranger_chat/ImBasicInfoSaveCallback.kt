package com.dradavia.stranger_chat

import cardiac.live.com.livecardiacandroid.bean.ImBasicInfo
import kotlin.jvm.internal.Ref
import org.litepal.crud.callback.SaveCallback
import timber.log.Timber

/**
 * The userId is read from the ref when the save finishes, not when this callback was built.
 */
internal class ImBasicInfoSaveCallback(val imBasicInfo: Ref.ObjectRef<ImBasicInfo?>) : SaveCallback {
    override fun onFinish(success: Boolean) {
        Timber.tag("TAG").d("${imBasicInfo.element?.userId}更改是否成功:${success}")
    }
}
