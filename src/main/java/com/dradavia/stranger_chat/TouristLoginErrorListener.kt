/*
 * Logs the received error text, null included, at error level.
 */
package com.dradavia.stranger_chat

import timber.log.Timber

internal object TouristLoginErrorListener : (String?) -> Unit {
    override fun invoke(t: String?) {
        Timber.tag("TAG").e("验证环信新账号是出错:${t}")
    }
}
