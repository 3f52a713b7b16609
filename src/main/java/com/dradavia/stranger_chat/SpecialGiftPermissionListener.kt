/*
 * Asks for storage write permission and, once granted, passes the gift list to the application's
 * detectiveDownload; a null list is passed on as is, and a denial only logs.
 */
package com.dradavia.stranger_chat

import android.Manifest
import cardiac.live.com.livecardiacandroid.bean.SpecialGiftBean
import cardiac.live.com.livecardiacandroid.config.requestPermissions
import timber.log.Timber

internal class SpecialGiftPermissionListener(val application: BaseApplication) : (List<SpecialGiftBean.DataBean>?) -> Unit {
    override fun invoke(t: List<SpecialGiftBean.DataBean>?) {
        requestPermissions({ application.detectiveDownload(t) }, {
            Timber.tag("TAG").d("权限判断失败")
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
