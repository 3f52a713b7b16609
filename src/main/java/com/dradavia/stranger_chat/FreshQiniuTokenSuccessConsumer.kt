/*
 * Stores a refreshed token in shared preferences when the response status is 200; any other status
 * is only logged as an error.
 */
package com.dradavia.stranger_chat

import cardiac.live.com.livecardiacandroid.bean.RefreshQiNiuTokenBean
import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import io.reactivex.functions.Consumer
import timber.log.Timber

internal object FreshQiniuTokenSuccessConsumer : Consumer<RefreshQiNiuTokenBean> {
    override fun accept(t: RefreshQiNiuTokenBean) {
        if (t.statusCode == 200) {
            // commit writes synchronously on the calling thread, unlike apply.
            getSharePrefrences().edit().putString("qiniu_token", t.data).commit()
            Timber.tag("TAG").d("七牛token更新成功")
        } else {
            Timber.tag("TAG").e("刷新七牛token:${t.statusCode}")
        }
    }
}
