package com.dradavia.stranger_chat

import cardiac.live.com.livecardiacandroid.bean.SpecialGiftBean
import cardiac.live.com.livecardiacandroid.config.CustomDownLoadManager
import cardiac.live.com.livecardiacandroid.config.getGiftRootDirecoty
import cardiac.live.com.livecardiacandroid.utils.Md5Util
import java.io.File

/**
 * A null gift list does nothing. Each gift's effect URL is checked and downloaded on its own.
 */
internal class DetectiveDownloadRunnable(val giftList:List<SpecialGiftBean.DataBean>?) : () -> Unit {
    override fun invoke() {
        val giftRootDirecoty = getGiftRootDirecoty()
        giftList?.forEach {
            //不同的礼物对应不同的下载目录,目录名为下载链接的md5
            val md5 = Md5Util.md5(it.fullAndroidSpecialEffectsUrl)
            // The same URL always gives the same md5 folder, so duplicate gifts share one
            // directory.
            val file = File(giftRootDirecoty, md5)
            // The folder is created before the download starts, so a later run skips that URL only
            // when the folder holds a finished file; a failed or cut download is fetched again.
            if (file.listFiles { f -> !f.name.endsWith(".tmp") }.isNullOrEmpty()) {
                file.mkdirs()
                CustomDownLoadManager.downloadGift(it.fullAndroidSpecialEffectsUrl)
            }
        }
    }
}
