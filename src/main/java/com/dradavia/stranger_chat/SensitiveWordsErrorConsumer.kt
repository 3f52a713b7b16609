/*
 * RxJava error handler that logs the failure message of the sensitive-word fetch.
 */
package com.dradavia.stranger_chat

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object SensitiveWordsErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.tag("TAG").e("关键字获取失败:${t.message}")
    }
}
