/*
 * On status 200, stores the sensitive-word list as JSON in shared preferences; any other status is
 * logged as an error.
 */
package com.dradavia.stranger_chat

import cardiac.live.com.livecardiacandroid.bean.SensitiveBean
import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import cardiac.live.com.livecardiacandroid.utils.GsonUtil
import io.reactivex.functions.Consumer
import timber.log.Timber

internal object SensitiveWordsSuccessConsumer : Consumer<SensitiveBean> {
    override fun accept(t: SensitiveBean) {
        if (t.statusCode == 200) {
            // A null or empty list keeps the previously stored words, yet success is still logged
            // below.
            if (t.data != null && !t.data.isEmpty()) {
                getSharePrefrences().edit().putString("sensitive_word", GsonUtil.toJsonStr(t.data)).commit()
            }
            Timber.tag("TAG").d("关键字获取成功")
        } else {
            Timber.tag("TAG").e("关键字获取失败:${t.statusCode}")
        }
    }
}
