/*
 * Logs a fixed error line for a failed account request, ignoring its text.
 */
package com.dradavia.stranger_chat

import timber.log.Timber

internal object GetNewTouristAccountErrorListener : (String?) -> Unit {
    override fun invoke(t: String?) {
        Timber.tag("TAG").e("获取环信新账号报错")
    }
}
