/*
 * RxJava error handler that only logs the throwable's message at error level.
 */
package com.dradavia.stranger_chat

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object FreshQiniuTokenErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.tag("TAG").e("刷新七牛token:${t.message}")
    }
}
